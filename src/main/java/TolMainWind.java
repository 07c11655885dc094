/*
 * Implements a dialog, built on the Microsoft WFC form library, for placing one form-and-position
 * tolerance sign. The user ticks symbol check boxes, types tolerance text and base letters on the
 * first tab, and sets color, font, line width, arrow length and attachment point on the second.
 * The constructor builds the controls and loads the last settings from FA_Tolerance.ini. The same
 * settings are saved back on closing and on Escape. The insert button turns the current controls
 * into a DataTolINI snapshot and passes it, with the stored context value, to ToleranceDraw while
 * the form is hidden. The chBoxEn and edtDEn flags together decide whether that button is enabled,
 * and the root-window flags make sure the form registers with bCAD once and unregisters once.
 */
import FlatControl.FlatBut;
import FlatControl.FlatButton;

import cbut.ColorButton;
import cbut.ColorChangedHandler;
import cbut.ColorEvent;

import com.ms.wfc.app.Application;
import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Container;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.core.IResourceManager;
import com.ms.wfc.core.ResourceManager;
import com.ms.wfc.ui.Button;
import com.ms.wfc.ui.CheckBox;
import com.ms.wfc.ui.Color;
import com.ms.wfc.ui.ComboBox;
import com.ms.wfc.ui.ContextMenu;
import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;
import com.ms.wfc.ui.Form;
import com.ms.wfc.ui.GroupBox;
import com.ms.wfc.ui.Help;
import com.ms.wfc.ui.Icon;
import com.ms.wfc.ui.ImageList;
import com.ms.wfc.ui.ImageListStreamer;
import com.ms.wfc.ui.KeyEvent;
import com.ms.wfc.ui.KeyEventHandler;
import com.ms.wfc.ui.Label;
import com.ms.wfc.ui.MenuItem;
import com.ms.wfc.ui.MessageBox;
import com.ms.wfc.ui.MouseEvent;
import com.ms.wfc.ui.Panel;
import com.ms.wfc.ui.PictureBox;
import com.ms.wfc.ui.Point;
import com.ms.wfc.ui.RadioButton;
import com.ms.wfc.ui.TabControl;
import com.ms.wfc.ui.TabPage;
import com.ms.wfc.ui.ToolTip;
import com.ms.wfc.util.Value;
import com.ms.win32.User32;

public class TolMainWind extends Form {

   /**
    * Context value taken from the constructor argument and passed unchanged to ToleranceDraw, both
    * to its constructor and to drawToleranceSign.
    */
   private  long ctxt;
   /**
    * Color number of the sign. It is set from the INI file in readAppINI, updated whenever
    * butColor reports a change, and copied into DataTolINI.color by createAppParam.
    */
   private  int color;
   /**
    * Rectangle of the first tab header in form coordinates, filled by the constructor from
    * tabCtrl's location and item size. With the values set in initForm, x1=4, xC=154, y1=4 and
    * yC=25. onMouseDown and onMouseMove compare mouse positions against these bounds.
    */
   int xC,x1,yC,y1;
      
   /**
    * Current line width. The two edit-leave handlers and onMouseDown accept a new value only after
    * convert has passed it as greater than 0.0. toEdit writes the value back into edtLW, and
    * readAppINI replaces it with the stored setting.
    */
   double lineWidth = 0.1;
   /**
    * Current arrow length, kept in step with edtALen under the same rules as lineWidth.
    */
   double arLen = 5;
   
   /**
    * chBoxEn is true while at least one tolerance check box is ticked, and edtDEn is true while
    * edtData holds any text. butFinish is enabled only when both are true. The three m_ flags let
    * onActivate register the window handle with bCAD once, and let onClosing undo that
    * registration once.
    */
   private  boolean chBoxEn = false, edtDEn = false, m_registered = false, m_topWindow, m_inited = false;
      
   /**
    * Owner container for components created against it, such as toolTip. dispose releases it after
    * the form itself.
    */
   Container components = new Container();
   /**
    * Two pages: tabPage1 holds the symbol check boxes and text fields, and tabPage2 holds color,
    * font, line and attachment settings.
    */
   TabControl tabCtrl = new TabControl();
   TabPage tabPage1 = new TabPage();
   TabPage tabPage2 = new TabPage();
   /**
    * Group of 12 check boxes, each paired with a disabled 32x32 icon (pictureBox1 to pictureBox12)
    * placed just to its left.
    */
   GroupBox grBoxFA_T = new GroupBox();
   /**
    * The icons are disabled and are not tab stops, so they only show images and never take input
    * or focus.
    */
   PictureBox pictureBox1 = new PictureBox();
   /**
    * Group of 4 check boxes with icons pictureBox13 to pictureBox16. Their coordinates repeat
    * those of the first group because positions are relative to each group box.
    */
   GroupBox grBoxSum_T = new GroupBox();
   PictureBox pictureBox2 = new PictureBox();
   PictureBox pictureBox3 = new PictureBox();
   PictureBox pictureBox4 = new PictureBox();
   PictureBox pictureBox5 = new PictureBox();
   PictureBox pictureBox6 = new PictureBox();
   PictureBox pictureBox7 = new PictureBox();
   PictureBox pictureBox8 = new PictureBox();
   PictureBox pictureBox9 = new PictureBox();
   PictureBox pictureBox10 = new PictureBox();
   PictureBox pictureBox11 = new PictureBox();
   PictureBox pictureBox12 = new PictureBox();
   PictureBox pictureBox13 = new PictureBox();
   PictureBox pictureBox14 = new PictureBox();
   PictureBox pictureBox15 = new PictureBox();
   PictureBox pictureBox16 = new PictureBox();
   CheckBox chBox_Staigthness = new CheckBox();
   CheckBox chBox_Plane = new CheckBox();
   CheckBox chBox_Round = new CheckBox();
   CheckBox chBox_Cilinder = new CheckBox();
   CheckBox chBox_Profile = new CheckBox();
   CheckBox chBox_Parallel = new CheckBox();
   CheckBox chBox_Ortogonal = new CheckBox();
   CheckBox chBox_Slope = new CheckBox();
   CheckBox chBox_Axes = new CheckBox();
   CheckBox chBox_Symetrical = new CheckBox();
   CheckBox chBox_CrossAxes = new CheckBox();
   CheckBox chBox_Positional = new CheckBox();
   CheckBox chBox_Beating = new CheckBox();
   CheckBox chBox_RadialBeating = new CheckBox();
   CheckBox chBox_CurSurface = new CheckBox();
   CheckBox chBox_CurProfile = new CheckBox();
   GroupBox groupBox1 = new GroupBox();
   /**
    * Multiline tolerance text. Each line becomes one entry of DataTolINI.data. Text reaches it
    * both by typing and through the cMenu items, which insert short backslash strings at the
    * caret.
    */
   Edit edtData = new Edit();
   /**
    * Small flat button beside edtBase. Clicking it opens cMenu1 below the button.
    */
   FlatBut butBase = new FlatBut();
   /**
    * Small flat button beside edtData. Clicking it opens cMenu with its three insert items.
    */
   FlatBut butData = new FlatBut();
   MenuItem mnuDiameter = new MenuItem();
   ContextMenu cMenu = new ContextMenu();
   MenuItem mnuDepTol = new MenuItem();
   MenuItem mnuOutTol = new MenuItem();
   Label label1 = new Label();
   /**
    * Base-letter field. Its text is always stored as the last element of DataTolINI.data, after
    * all lines of edtData.
    */
   Edit edtBase = new Edit();
   Panel panel2 = new Panel();
   Panel panel1 = new Panel();
   ContextMenu cMenu1 = new ContextMenu();
   /**
    * Insert button. It is enabled or disabled only by butFinishSetState.
    */
   Button butFinish = new Button();
   /**
    * 9x9 image list shared by butBase and butData. Both show image 0 from it.
    */
   ImageList imListS = new ImageList();
   MenuItem mnuDepTol1 = new MenuItem();
   ToolTip toolTip = new ToolTip(components);
   GroupBox grBoxColor = new GroupBox();
   /**
    * Color picker. Its colorChanged event keeps the color field current.
    */
   ColorButton butColor = new ColorButton();
   GroupBox grBoxFL = new GroupBox();
   /**
    * Drop-down list of seven font heights. The selected position (0 to 6), not the text in
    * millimetres, is what gets saved as fontHeight.
    */
   ComboBox cboFH = new ComboBox();
   RadioButton rButItal = new RadioButton();
   RadioButton rButNorm = new RadioButton();
   PictureBox picBoxNorm = new PictureBox();
   /**
    * Line-width field. Its placeholder text is replaced by toEdit when readAppINI runs in the
    * constructor.
    */
   Edit edtLW = new Edit();
   PictureBox picBoxItal = new PictureBox();
   PictureBox picBoxFLW = new PictureBox();
   PictureBox picBoxFH = new PictureBox();
   GroupBox groupBox2 = new GroupBox();
   PictureBox pictureBox17 = new PictureBox();
   PictureBox pictureBox18 = new PictureBox();
   PictureBox pictureBox19 = new PictureBox();
   PictureBox pictureBox20 = new PictureBox();
   PictureBox pictureBox21 = new PictureBox();
   PictureBox pictureBox22 = new PictureBox();
   /**
    * Six attachment radio buttons. createAppParam and readAppINI map TL, CL, DL, TR, CR and DR to
    * the numbers 1 to 6, in that order.
    */
   RadioButton rButTL = new RadioButton();
   RadioButton rButCL = new RadioButton();
   RadioButton rButDL = new RadioButton();
   RadioButton rButCR = new RadioButton();
   RadioButton rButTR = new RadioButton();
   RadioButton rButDR = new RadioButton();
   PictureBox picBoxALen = new PictureBox();
   /**
    * Arrow-length field. It is validated on leave in the same way as edtLW.
    */
   Edit edtALen = new Edit();
   FlatButton butHelp = new FlatButton();
   ImageList imageList = new ImageList();


   /**
    * Runs when focus leaves edtLW. Valid input is parsed into lineWidth and then redisplayed
    * through toEdit, so "1" becomes lineWidth 1.0 and is shown as "1.0". Invalid input, such as
    * "0", "-2" or text, leaves lineWidth unchanged, puts focus back in the field with its text
    * selected, and shows an error box.
    */
   private void edtLW_leave(Object sender, Event e) {

      String data = edtLW.getText();

      // convert with bound 0.0 and the flag set rejects anything that is not a number, negative
      // values, and zero itself.
      if (convert(data,0.0,true)) {
      
         lineWidth = Value.toDouble(data);
         
         toEdit();
         
      } else {
      
         this.setActiveControl(edtLW);
         edtLW.selectAll();

		   MessageBox.show(this,"Введите число больше 0.0","Ошибка ввода",48);
   
      }

   }


   /**
    * Same validation as edtLW_leave, but for the arrow length stored in arLen.
    */
   private void edtALen_leave(Object sender, Event e) {
   
      String data = edtALen.getText();

      if (convert(data,0.0,true)) {
      
         arLen = Value.toDouble(data);
         toEdit();
         
      } else {
      
         this.setActiveControl(edtALen);
         edtALen.selectAll();

		   MessageBox.show(this,"Введите число больше 0.0","Ошибка ввода",48);
   
      }

   }


   /**
    * Single place that sets the enabled state of butFinish. Every handler that changes chBoxEn or
    * edtDEn calls it afterwards.
    */
   private void butFinishSetState() {
      
      if (chBoxEn && edtDEn) {
      
         butFinish.setEnabled(true);

      } else {
      
         butFinish.setEnabled(false);

      }
   
   }


   /**
    * Overrides the ClosingWindow event of the base class.
    */
   protected void onClosing(CancelEvent e) {

      // Settings are written before anything else, so closing through the window always stores the
      // current controls to the INI file.
      saveAppINI();

	   // Only a form that registered itself as the root window in onActivate unregisters. Reaching
	   // this point as the top window without the registered flag is treated as a broken invariant
	   // and raises an Error.
	   if (m_topWindow) {

         if (!m_registered)
	         throw new Error("Error in bCADForm");
         // The flag is cleared before unregistering, so a second closing pass cannot unregister
         // the same handle twice.
         m_registered = false;
         bCAD.unregisterRootWindow(this.getHandle());
      }

      super.onClosing(e);

   }


 
   // КОНСТРУКТОР
   public TolMainWind(long aCTXT) {
   
      // initialize the component objects.
      initForm();
      
      // The context is only stored here. It is first used when butFinish_click creates the
      // ToleranceDraw.
      ctxt = aCTXT;

      
      // The rectangle is taken after initForm because the tab control's location and item size are
      // assigned there. For example, 4 + 150 gives xC = 154.
      x1 = tabCtrl.getLocation().x;
      xC = x1 + tabCtrl.getItemSize().x;
      y1 = tabCtrl.getLocation().y;
      yC = y1 + tabCtrl.getItemSize().y;
      
      // Loading settings must come after initForm, since readAppINI writes into the controls and
      // calls toEdit and edtData_textChanged, which read those controls.
      readAppINI();
     
   } // Constructor


   /**
    * Shared handler attached to all 16 check boxes. The else-if chain only answers whether any box
    * is ticked, so the order of the tests does not change the result. Only when every box is clear
    * does chBoxEn become false.
    */
   private void chBox_checkedChanged(Object sender, Event e) {
      
      if (chBox_Positional.getChecked()) {
      
         chBoxEn = true;
      
      } else if (chBox_CrossAxes.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Symetrical.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Axes.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Slope.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Ortogonal.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Parallel.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Profile.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Cilinder.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Round.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Plane.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Staigthness.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_CurProfile.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_CurSurface.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_RadialBeating.getChecked()) {
     
         chBoxEn = true;
     
      } else if (chBox_Beating.getChecked()) {
     
         chBoxEn = true;
     
      } else {
     
         chBoxEn = false;
     
      }

      butFinishSetState();
      
   }


   /**
    * Copies the picker's current color number, so createAppParam always sees the last color
    * chosen.
    */
   private void butColor_colorChanged(Object sender, ColorEvent e) {
      
      color = butColor.getColorNumber();
      
   }


   private boolean convert(String number, double loValue, boolean alowEquals) {
   
      double convertedValue = 0.0;
   
      try {
         
         convertedValue = Value.toDouble(number);
      
      } catch (ArrayIndexOutOfBoundsException e) {
         
         return false;
      
      } catch (NumberFormatException e) {
         
         return false;
      
      }
      
      // The flag enables the bound check at all. Values below loValue are rejected only when it is
      // set.
      if ((alowEquals) && (convertedValue < loValue)) {
        
         return false;
        
      } else if ((alowEquals) && (loValue == 0.0) && (convertedValue == 0.0)) {
        
         return false;
      
      }
        
      return true;

   }
         
   // сохранение настроечного файла
   private void saveAppINI() {
      
      // The snapshot is built the same way as for drawing, so the file stores exactly what the
      // next insertion would use.
      DataTolINI datOut = createAppParam();
      
      // Relative file name, so it resolves against the process working directory. readAppINI reads
      // the same name.
      ReadSaveTolINI.saveINI("FA_Tolerance.ini",datOut);
      
   }

   /**
    * Creates and lays out every control, wires event handlers by method name, and finally builds
    * the parent-child tree. All locations are relative to the parent set in the setNewControls
    * calls at the end.
    */
   private void initForm() {

		// Icons and image streams are looked up by key from the resources named after this class.
		IResourceManager resources = new ResourceManager(this,"TolMainWind");
      
      this.setText("Допуски формы и расположения");
		this.setAutoScaleBaseSize(new Point(5, 13));
		this.setBorderStyle(1);
		this.setClientSize(new Point(440, 318));
		this.setIcon((Icon)resources.getObject("this_icon"));
		this.setMaximizeBox(false);
		this.setMinimizeBox(false);
		this.setStartPosition(1);
		// Key-down on the form, the tab control and butFinish all route to app_keyDown, so Escape
		// works from those controls.
		this.addOnKeyDown(new KeyEventHandler(this, "app_keyDown"));
		tabCtrl.setLocation(new Point(4, 4));
		tabCtrl.setSize(new Point(432, 280));
		tabCtrl.setTabIndex(1);
		tabCtrl.setText("tabControl1");
		// This item size also defines the xC/yC rectangle computed in the constructor.
		tabCtrl.setItemSize(new Point(150, 21));
		tabCtrl.setSelectedIndex(0);
		tabCtrl.setSizeMode(2);
		tabCtrl.addOnKeyDown(new KeyEventHandler(this, "app_keyDown"));
		// Mouse entering the tab control may disable it; see tabCtrl_mouseEnter.
		tabCtrl.addOnMouseEnter(new EventHandler(this, "tabCtrl_mouseEnter"));
		tabPage1.setLocation(new Point(4, 25));
		tabPage1.setSize(new Point(424, 251));
		tabPage1.setTabIndex(0);
		tabPage1.setText("Вид");
		tabPage2.setLocation(new Point(4, 25));
		tabPage2.setSize(new Point(424, 251));
		tabPage2.setTabIndex(1);
		tabPage2.setText("Параметры");
		grBoxFA_T.setLocation(new Point(8, 0));
		grBoxFA_T.setSize(new Point(408, 120));
		grBoxFA_T.setTabIndex(0);
		grBoxFA_T.setTabStop(false);
		grBoxFA_T.setText("Допуски формы и расположения");
		pictureBox1.setEnabled(false);
		pictureBox1.setLocation(new Point(10, 24));
		pictureBox1.setSize(new Point(32, 32));
		pictureBox1.setTabIndex(0);
		pictureBox1.setTabStop(false);
		pictureBox1.setText("pictureBox1");
		pictureBox1.setImage((Icon)resources.getObject("pictureBox1_image"));
		pictureBox1.setSizeMode(3);
		grBoxSum_T.setLocation(new Point(8, 124));
		grBoxSum_T.setSize(new Point(144, 120));
		grBoxSum_T.setTabIndex(1);
		grBoxSum_T.setTabStop(false);
		grBoxSum_T.setText("Суммарные допуски");
		pictureBox2.setEnabled(false);
		pictureBox2.setLocation(new Point(76, 24));
		pictureBox2.setSize(new Point(32, 32));
		pictureBox2.setTabIndex(2);
		pictureBox2.setTabStop(false);
		pictureBox2.setText("pictureBox2");
		pictureBox2.setImage((Icon)resources.getObject("pictureBox2_image"));
		pictureBox2.setSizeMode(3);
		pictureBox3.setEnabled(false);
		pictureBox3.setLocation(new Point(142, 24));
		pictureBox3.setSize(new Point(32, 32));
		pictureBox3.setTabIndex(4);
		pictureBox3.setTabStop(false);
		pictureBox3.setText("pictureBox1");
		pictureBox3.setImage((Icon)resources.getObject("pictureBox3_image"));
		pictureBox3.setSizeMode(3);
		pictureBox4.setEnabled(false);
		pictureBox4.setLocation(new Point(208, 24));
		pictureBox4.setSize(new Point(32, 32));
		pictureBox4.setTabIndex(6);
		pictureBox4.setTabStop(false);
		pictureBox4.setText("pictureBox2");
		pictureBox4.setImage((Icon)resources.getObject("pictureBox4_image"));
		pictureBox4.setSizeMode(3);
		pictureBox5.setEnabled(false);
		pictureBox5.setLocation(new Point(274, 24));
		pictureBox5.setSize(new Point(32, 32));
		pictureBox5.setTabIndex(8);
		pictureBox5.setTabStop(false);
		pictureBox5.setText("pictureBox1");
		pictureBox5.setImage((Icon)resources.getObject("pictureBox5_image"));
		pictureBox5.setSizeMode(3);
		pictureBox6.setEnabled(false);
		pictureBox6.setLocation(new Point(340, 24));
		pictureBox6.setSize(new Point(32, 32));
		pictureBox6.setTabIndex(10);
		pictureBox6.setTabStop(false);
		pictureBox6.setText("pictureBox2");
		pictureBox6.setImage((Icon)resources.getObject("pictureBox6_image"));
		pictureBox6.setSizeMode(3);
		pictureBox7.setEnabled(false);
		pictureBox7.setLocation(new Point(274, 72));
		pictureBox7.setSize(new Point(32, 32));
		pictureBox7.setTabIndex(20);
		pictureBox7.setTabStop(false);
		pictureBox7.setText("pictureBox1");
		pictureBox7.setImage((Icon)resources.getObject("pictureBox7_image"));
		pictureBox7.setSizeMode(3);
		pictureBox8.setEnabled(false);
		pictureBox8.setLocation(new Point(340, 72));
		pictureBox8.setSize(new Point(32, 32));
		pictureBox8.setTabIndex(22);
		pictureBox8.setTabStop(false);
		pictureBox8.setText("pictureBox2");
		pictureBox8.setImage((Icon)resources.getObject("pictureBox8_image"));
		pictureBox8.setSizeMode(3);
		pictureBox9.setEnabled(false);
		pictureBox9.setLocation(new Point(10, 72));
		pictureBox9.setSize(new Point(32, 32));
		pictureBox9.setTabIndex(12);
		pictureBox9.setTabStop(false);
		pictureBox9.setText("pictureBox1");
		pictureBox9.setImage((Icon)resources.getObject("pictureBox9_image"));
		pictureBox9.setSizeMode(3);
		pictureBox10.setEnabled(false);
		pictureBox10.setLocation(new Point(76, 72));
		pictureBox10.setSize(new Point(32, 32));
		pictureBox10.setTabIndex(14);
		pictureBox10.setTabStop(false);
		pictureBox10.setText("pictureBox2");
		pictureBox10.setImage((Icon)resources.getObject("pictureBox10_image"));
		pictureBox10.setSizeMode(3);
		pictureBox11.setEnabled(false);
		pictureBox11.setLocation(new Point(142, 72));
		pictureBox11.setSize(new Point(32, 32));
		pictureBox11.setTabIndex(16);
		pictureBox11.setTabStop(false);
		pictureBox11.setText("pictureBox1");
		pictureBox11.setImage((Icon)resources.getObject("pictureBox11_image"));
		pictureBox11.setSizeMode(3);
		pictureBox12.setEnabled(false);
		pictureBox12.setLocation(new Point(208, 72));
		pictureBox12.setSize(new Point(32, 32));
		pictureBox12.setTabIndex(18);
		pictureBox12.setTabStop(false);
		pictureBox12.setText("pictureBox2");
		pictureBox12.setImage((Icon)resources.getObject("pictureBox12_image"));
		pictureBox12.setSizeMode(3);
		pictureBox13.setEnabled(false);
		pictureBox13.setLocation(new Point(10, 24));
		pictureBox13.setSize(new Point(32, 32));
		pictureBox13.setTabIndex(0);
		pictureBox13.setTabStop(false);
		pictureBox13.setText("pictureBox13");
		pictureBox13.setImage((Icon)resources.getObject("pictureBox13_image"));
		pictureBox13.setSizeMode(3);
		pictureBox14.setEnabled(false);
		pictureBox14.setLocation(new Point(76, 24));
		pictureBox14.setSize(new Point(32, 32));
		pictureBox14.setTabIndex(2);
		pictureBox14.setTabStop(false);
		pictureBox14.setText("pictureBox13");
		pictureBox14.setImage((Icon)resources.getObject("pictureBox14_image"));
		pictureBox14.setSizeMode(3);
		pictureBox15.setEnabled(false);
		pictureBox15.setLocation(new Point(8, 72));
		pictureBox15.setSize(new Point(32, 32));
		pictureBox15.setTabIndex(4);
		pictureBox15.setTabStop(false);
		pictureBox15.setText("pictureBox13");
		pictureBox15.setImage((Icon)resources.getObject("pictureBox15_image"));
		pictureBox15.setSizeMode(3);
		pictureBox16.setEnabled(false);
		pictureBox16.setLocation(new Point(76, 72));
		pictureBox16.setSize(new Point(32, 32));
		pictureBox16.setTabIndex(6);
		pictureBox16.setTabStop(false);
		pictureBox16.setText("pictureBox13");
		pictureBox16.setImage((Icon)resources.getObject("pictureBox16_image"));
		pictureBox16.setSizeMode(3);
		chBox_Staigthness.setLocation(new Point(44, 32));
		chBox_Staigthness.setSize(new Point(22, 16));
		chBox_Staigthness.setTabIndex(1);
		chBox_Staigthness.setText(" ");
		// Each of the 16 check boxes uses this same handler name, so any tick or untick recomputes
		// chBoxEn.
		chBox_Staigthness.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Plane.setLocation(new Point(110, 32));
		chBox_Plane.setSize(new Point(22, 16));
		chBox_Plane.setTabIndex(3);
		chBox_Plane.setText(" ");
		chBox_Plane.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Round.setLocation(new Point(176, 32));
		chBox_Round.setSize(new Point(22, 16));
		chBox_Round.setTabIndex(5);
		chBox_Round.setText(" ");
		chBox_Round.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Cilinder.setLocation(new Point(242, 32));
		chBox_Cilinder.setSize(new Point(22, 16));
		chBox_Cilinder.setTabIndex(7);
		chBox_Cilinder.setText(" ");
		chBox_Cilinder.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Profile.setLocation(new Point(308, 32));
		chBox_Profile.setSize(new Point(22, 16));
		chBox_Profile.setTabIndex(9);
		chBox_Profile.setText(" ");
		chBox_Profile.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Parallel.setLocation(new Point(374, 32));
		chBox_Parallel.setSize(new Point(22, 16));
		chBox_Parallel.setTabIndex(11);
		chBox_Parallel.setText(" ");
		chBox_Parallel.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Ortogonal.setLocation(new Point(44, 80));
		chBox_Ortogonal.setSize(new Point(22, 16));
		chBox_Ortogonal.setTabIndex(13);
		chBox_Ortogonal.setText(" ");
		chBox_Ortogonal.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Slope.setLocation(new Point(110, 80));
		chBox_Slope.setSize(new Point(22, 16));
		chBox_Slope.setTabIndex(15);
		chBox_Slope.setText(" ");
		chBox_Slope.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Axes.setLocation(new Point(176, 80));
		chBox_Axes.setSize(new Point(22, 16));
		chBox_Axes.setTabIndex(17);
		chBox_Axes.setText(" ");
		chBox_Axes.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Symetrical.setLocation(new Point(242, 80));
		chBox_Symetrical.setSize(new Point(22, 16));
		chBox_Symetrical.setTabIndex(19);
		chBox_Symetrical.setText(" ");
		chBox_Symetrical.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_CrossAxes.setLocation(new Point(308, 80));
		chBox_CrossAxes.setSize(new Point(22, 16));
		chBox_CrossAxes.setTabIndex(21);
		chBox_CrossAxes.setText(" ");
		chBox_CrossAxes.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Positional.setLocation(new Point(374, 80));
		chBox_Positional.setSize(new Point(22, 16));
		chBox_Positional.setTabIndex(23);
		chBox_Positional.setText(" ");
		chBox_Positional.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_Beating.setLocation(new Point(44, 32));
		chBox_Beating.setSize(new Point(22, 16));
		chBox_Beating.setTabIndex(1);
		chBox_Beating.setText(" ");
		chBox_Beating.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_RadialBeating.setLocation(new Point(110, 32));
		chBox_RadialBeating.setSize(new Point(22, 16));
		chBox_RadialBeating.setTabIndex(3);
		chBox_RadialBeating.setText(" ");
		chBox_RadialBeating.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_CurSurface.setLocation(new Point(110, 80));
		chBox_CurSurface.setSize(new Point(22, 16));
		chBox_CurSurface.setTabIndex(7);
		chBox_CurSurface.setText(" ");
		chBox_CurSurface.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		chBox_CurProfile.setLocation(new Point(44, 80));
		chBox_CurProfile.setSize(new Point(22, 16));
		chBox_CurProfile.setTabIndex(5);
		chBox_CurProfile.setText(" ");
		chBox_CurProfile.addOnCheckedChanged(new EventHandler(this, "chBox_checkedChanged"));
		groupBox1.setLocation(new Point(160, 124));
		groupBox1.setSize(new Point(256, 120));
		groupBox1.setTabIndex(2);
		groupBox1.setTabStop(false);
		groupBox1.setText("Значение допуска и наименование баз");
		edtData.setLocation(new Point(40, 28));
		edtData.setSize(new Point(200, 32));
		edtData.setTabIndex(0);
		edtData.setText("");
		edtData.setMultiline(true);
		edtData.setScrollBars(2);
		edtData.setWordWrap(false);
		// Any change to the tolerance text re-evaluates edtDEn and the insert button.
		edtData.addOnTextChanged(new EventHandler(this, "edtData_textChanged"));
		mnuDiameter.setText("Диаметр");
		mnuDiameter.addOnClick(new EventHandler(this, "mnuDiameter_click"));
		mnuDepTol.setText("Зависимый допуск");
		mnuDepTol.addOnClick(new EventHandler(this, "mnuDepTol_click"));
		mnuOutTol.setText("Выступающее поле допуска");
		mnuOutTol.addOnClick(new EventHandler(this, "mnuOutTol_click"));
		// Menu item order here is the order shown when butData opens cMenu.
		cMenu.setMenuItems(new MenuItem[]{mnuDiameter, mnuDepTol, mnuOutTol});
		label1.setLocation(new Point(16, 80));
		label1.setSize(new Point(100, 16));
		label1.setTabIndex(1);
		label1.setTabStop(false);
		label1.setText("Базы (поверхности)");
		edtBase.setLocation(new Point(144, 76));
		edtBase.setSize(new Point(96, 23));
		edtBase.setTabIndex(2);
		edtBase.setText("");
		edtBase.setAutoSize(false);
		edtBase.setCharacterCasing(1);
		edtBase.setWordWrap(false);
		panel2.setLocation(new Point(127, 76));
		panel2.setSize(new Point(19, 23));
		panel2.setTabIndex(4);
		panel2.setText("panel2");
		panel2.setBorderStyle(2);
		panel1.setLocation(new Point(23, 28));
		panel1.setSize(new Point(19, 32));
		panel1.setTabIndex(3);
		panel1.setText("panel1");
		panel1.setBorderStyle(2);
		butFinish.setLocation(new Point(24, 288));
		butFinish.setSize(new Point(120, 24));
		butFinish.setTabIndex(0);
		butFinish.setTabStop(false);
		butFinish.setText("Вставить");
		// Insert action. It hides the form, draws the sign, then shows the form again.
		butFinish.addOnClick(new EventHandler(this, "butFinish_click"));
		butFinish.addOnKeyDown(new KeyEventHandler(this, "app_keyDown"));
		imListS.setImageSize(new Point(9, 9));
		imListS.setBackColor(Color.LIGHTGRAY);
		imListS.setImageStream((ImageListStreamer)resources.getObject("imListS_imageStream"));
		butBase.setLocation(new Point(129, 78));
		butBase.setSize(new Point(17, 19));
		butBase.setTabIndex(6);
		butBase.setText("");
		butBase.setTextAlign(18);
		butBase.setImageAlign(18);
		butBase.setImageIndex(0);
		butBase.setImageList(imListS);
		butBase.addOnClick(new EventHandler(this, "butBase_Click"));
		butData.setLocation(new Point(25, 30));
		butData.setSize(new Point(17, 28));
		butData.setTabIndex(5);
		butData.setText("");
		butData.setTextAlign(18);
		butData.setImageAlign(18);
		butData.setImageIndex(0);
		butData.setImageList(imListS);
		butData.addOnClick(new EventHandler(this, "butData_Click"));
		mnuDepTol1.setText("Зависимый допуск");
		mnuDepTol1.addOnClick(new EventHandler(this, "mnuDepTol1_click"));
		// Base menu with its single insert item, opened by butBase.
		cMenu1.setMenuItems(new MenuItem[]{mnuDepTol1});
		toolTip.setAutoPopDelay(5000);
		toolTip.setInitialDelay(500);
		toolTip.setReshowDelay(500);
		toolTip.setActivate(true);
		toolTip.setToolTip(chBox_Staigthness, "Допуск прямолинейности");
		toolTip.setToolTip(chBox_Plane, "Допуск плоскостности");
		toolTip.setToolTip(chBox_Round, "Допуск круглости");
		toolTip.setToolTip(chBox_Cilinder, "Допуск цилиндричности");
		toolTip.setToolTip(chBox_Profile, "Допуск профиля продольного сечения");
		toolTip.setToolTip(chBox_Parallel, "Допуск параллельности");
		toolTip.setToolTip(chBox_Ortogonal, "Допуск перпендикулярности");
		toolTip.setToolTip(chBox_Slope, "Допуск наклона");
		toolTip.setToolTip(chBox_Axes, "Допуск соосности");
		toolTip.setToolTip(chBox_Symetrical, "Допуск симметричности");
		toolTip.setToolTip(chBox_CrossAxes, "Допуск пересечения осей");
		toolTip.setToolTip(chBox_Positional, "Позиционный допуск");
		toolTip.setToolTip(chBox_Beating, "Допуск радиального, торцевого биения\r\nили биения в заданном направлении");
		toolTip.setToolTip(chBox_RadialBeating, "Допуск полного радиального или торцевого биения");
		toolTip.setToolTip(chBox_CurSurface, "Допуск формы заданной поверхности");
		toolTip.setToolTip(chBox_CurProfile, "Допуск формы заданного профиля");
		grBoxColor.setLocation(new Point(32, 16));
		grBoxColor.setSize(new Point(144, 96));
		grBoxColor.setTabIndex(0);
		grBoxColor.setTabStop(false);
		grBoxColor.setText("Цвет");
		butColor.setLocation(new Point(16, 32));
		butColor.setSize(new Point(112, 32));
		butColor.setTabIndex(0);
		butColor.setText("");
		butColor.addOnColorChanged(new ColorChangedHandler(this, "butColor_colorChanged"));
		grBoxFL.setLocation(new Point(32, 112));
		grBoxFL.setSize(new Point(360, 104));
		grBoxFL.setTabIndex(1);
		grBoxFL.setTabStop(false);
		grBoxFL.setText("Шрифт и линии");
		cboFH.setLocation(new Point(232, 24));
		cboFH.setSize(new Point(58, 21));
		cboFH.setTabIndex(2);
		cboFH.setText("");
		cboFH.setStyle(2);
		// The positions of these seven strings (0 to 6) are the values saved and restored as
		// fontHeight.
		cboFH.setItems(new Object[]{"2.5 мм", "3.5 мм", "5.0 мм", "7.0 мм", "10  мм", "14  мм", "20  мм"});
		rButItal.setLocation(new Point(160, 28));
		rButItal.setSize(new Point(24, 16));
		rButItal.setTabIndex(1);
		rButItal.setText(" ");
		rButNorm.setLocation(new Point(96, 28));
		rButNorm.setSize(new Point(24, 16));
		rButNorm.setTabIndex(0);
		rButNorm.setTabStop(true);
		rButNorm.setText(" ");
		// Normal style is the initial choice. readAppINI may switch it to italic.
		rButNorm.setChecked(true);
		picBoxNorm.setEnabled(false);
		picBoxNorm.setLocation(new Point(64, 24));
		picBoxNorm.setSize(new Point(24, 24));
		picBoxNorm.setTabIndex(8);
		picBoxNorm.setTabStop(false);
		picBoxNorm.setText("pictureBox16");
		picBoxNorm.setImage((Icon)resources.getObject("picBoxNorm_image"));
		edtLW.setLocation(new Point(232, 64));
		edtLW.setSize(new Point(56, 20));
		edtLW.setTabIndex(4);
		edtLW.setText("DATA");
		edtLW.setAcceptsReturn(false);
		edtLW.setCharacterCasing(1);
		// Validation runs when focus leaves the field, not on each keystroke.
		edtLW.addOnLeave(new EventHandler(this, "edtLW_leave"));
		picBoxItal.setEnabled(false);
		picBoxItal.setLocation(new Point(128, 24));
		picBoxItal.setSize(new Point(24, 24));
		picBoxItal.setTabIndex(7);
		picBoxItal.setTabStop(false);
		picBoxItal.setText("pictureBox17");
		picBoxItal.setImage((Icon)resources.getObject("picBoxItal_image"));
		picBoxFLW.setEnabled(false);
		picBoxFLW.setLocation(new Point(200, 64));
		picBoxFLW.setSize(new Point(24, 24));
		picBoxFLW.setTabIndex(6);
		picBoxFLW.setTabStop(false);
		picBoxFLW.setText("pictureBox14");
		picBoxFLW.setImage((Icon)resources.getObject("picBoxFLW_image"));
		picBoxFLW.setSizeMode(3);
		picBoxFH.setEnabled(false);
		picBoxFH.setLocation(new Point(196, 24));
		picBoxFH.setSize(new Point(28, 24));
		picBoxFH.setTabIndex(5);
		picBoxFH.setTabStop(false);
		picBoxFH.setText("pictureBox13");
		picBoxFH.setImage((Icon)resources.getObject("picBoxFH_image"));
		groupBox2.setLocation(new Point(184, 16));
		groupBox2.setSize(new Point(208, 96));
		groupBox2.setTabIndex(2);
		groupBox2.setTabStop(false);
		groupBox2.setText("Привязка");
		pictureBox17.setEnabled(false);
		pictureBox17.setLocation(new Point(56, 20));
		pictureBox17.setSize(new Point(32, 32));
		pictureBox17.setTabIndex(9);
		pictureBox17.setTabStop(false);
		pictureBox17.setText("pictureBox17");
		pictureBox17.setImage((Icon)resources.getObject("pictureBox17_image"));
		pictureBox18.setEnabled(false);
		pictureBox18.setLocation(new Point(56, 52));
		pictureBox18.setSize(new Point(32, 32));
		pictureBox18.setTabIndex(11);
		pictureBox18.setTabStop(false);
		pictureBox18.setText("pictureBox18");
		pictureBox18.setImage((Icon)resources.getObject("pictureBox18_image"));
		pictureBox19.setEnabled(false);
		pictureBox19.setLocation(new Point(88, 52));
		pictureBox19.setSize(new Point(32, 32));
		pictureBox19.setTabIndex(10);
		pictureBox19.setTabStop(false);
		pictureBox19.setText("pictureBox18");
		pictureBox19.setImage((Icon)resources.getObject("pictureBox19_image"));
		pictureBox20.setEnabled(false);
		pictureBox20.setLocation(new Point(88, 20));
		pictureBox20.setSize(new Point(32, 32));
		pictureBox20.setTabIndex(7);
		pictureBox20.setTabStop(false);
		pictureBox20.setText("pictureBox17");
		pictureBox20.setImage((Icon)resources.getObject("pictureBox20_image"));
		pictureBox21.setEnabled(false);
		pictureBox21.setLocation(new Point(120, 52));
		pictureBox21.setSize(new Point(32, 32));
		pictureBox21.setTabIndex(8);
		pictureBox21.setTabStop(false);
		pictureBox21.setText("pictureBox18");
		pictureBox21.setImage((Icon)resources.getObject("pictureBox21_image"));
		pictureBox22.setEnabled(false);
		pictureBox22.setLocation(new Point(120, 20));
		pictureBox22.setSize(new Point(32, 32));
		pictureBox22.setTabIndex(6);
		pictureBox22.setTabStop(false);
		pictureBox22.setText("pictureBox17");
		pictureBox22.setImage((Icon)resources.getObject("pictureBox22_image"));
		rButTL.setLocation(new Point(36, 16));
		rButTL.setSize(new Point(16, 16));
		rButTL.setTabIndex(0);
		rButTL.setTabStop(true);
		rButTL.setText("");
		// Top-left attachment is the initial choice. readAppINI may choose another one.
		rButTL.setChecked(true);
		rButCL.setLocation(new Point(36, 44));
		rButCL.setSize(new Point(16, 16));
		rButCL.setTabIndex(1);
		rButCL.setText("");
		rButDL.setLocation(new Point(36, 72));
		rButDL.setSize(new Point(16, 16));
		rButDL.setTabIndex(2);
		rButDL.setText("");
		rButCR.setLocation(new Point(156, 44));
		rButCR.setSize(new Point(16, 16));
		rButCR.setTabIndex(4);
		rButCR.setText("");
		rButTR.setLocation(new Point(156, 16));
		rButTR.setSize(new Point(16, 16));
		rButTR.setTabIndex(3);
		rButTR.setText("");
		rButDR.setLocation(new Point(156, 72));
		rButDR.setSize(new Point(16, 16));
		rButDR.setTabIndex(5);
		rButDR.setText("");
		picBoxALen.setEnabled(false);
		picBoxALen.setLocation(new Point(64, 64));
		picBoxALen.setSize(new Point(28, 24));
		picBoxALen.setTabIndex(9);
		picBoxALen.setTabStop(false);
		picBoxALen.setText("pictureBox23");
		picBoxALen.setImage((Icon)resources.getObject("picBoxALen_image"));
		picBoxALen.setSizeMode(3);
		edtALen.setLocation(new Point(102, 64));
		edtALen.setSize(new Point(56, 20));
		edtALen.setTabIndex(3);
		edtALen.setText("DATA");
		edtALen.setCharacterCasing(1);
		// Arrow-length validation, also on leave.
		edtALen.addOnLeave(new EventHandler(this, "edtALen_leave"));
		imageList.setImageStream((ImageListStreamer)resources.getObject("imageList_imageStream"));
		butHelp.setLocation(new Point(152, 288));
		butHelp.setSize(new Point(24, 23));
		butHelp.setTabIndex(7);
		butHelp.setText("");
		butHelp.setTextAlign(18);
		butHelp.setImageAlign(18);
		butHelp.setImageIndex(0);
		butHelp.setImageList(imageList);
		butHelp.addOnClick(new EventHandler(this, "butHelp_click"));
		// Parent-child tree: the form holds butHelp, butFinish and tabCtrl, and every other
		// control sits inside a tab page or group box.
		this.setNewControls(new Control[]{butHelp, butFinish, tabCtrl});
		tabCtrl.setNewControls(new Control[]{tabPage1, tabPage2});
		tabPage1.setNewControls(new Control[]{groupBox1, grBoxSum_T, grBoxFA_T});
		tabPage2.setNewControls(new Control[]{groupBox2, grBoxFL, grBoxColor});
		// Control order in this array differs from tab index order. Tab order follows the
		// setTabIndex values set above.
		grBoxFA_T.setNewControls(new Control[]{chBox_Positional, chBox_CrossAxes, chBox_Symetrical, chBox_Axes, chBox_Slope, chBox_Ortogonal, chBox_Parallel, chBox_Profile, chBox_Cilinder, chBox_Round, chBox_Plane, chBox_Staigthness, pictureBox12, pictureBox11, pictureBox10, pictureBox9, pictureBox8, pictureBox7, pictureBox6, pictureBox5, pictureBox4, pictureBox3, pictureBox2, pictureBox1});
		grBoxSum_T.setNewControls(new Control[]{chBox_CurProfile, chBox_CurSurface, chBox_RadialBeating, chBox_Beating, pictureBox16, pictureBox15, pictureBox14, pictureBox13});
		groupBox1.setNewControls(new Control[]{edtBase, label1, edtData, butBase, butData, panel2, panel1});
		grBoxColor.setNewControls(new Control[]{butColor});
		grBoxFL.setNewControls(new Control[]{edtALen, picBoxALen, picBoxFH, picBoxFLW, picBoxItal, edtLW, picBoxNorm, rButNorm, rButItal, cboFH});
		groupBox2.setNewControls(new Control[]{rButDR, rButTR, rButCR, rButDL, rButCL, rButTL, pictureBox22, pictureBox21, pictureBox20, pictureBox19, pictureBox18, pictureBox17});
	}


   // МЕТОД ЗАМЕНЫ ТЕКСТА В КОНТРОЛЕ
   private void copyTo(Edit control, String text) {
   
         // Win32 EM_REPLACESEL message. It replaces the current selection, or inserts at the caret
         // when nothing is selected. wParam 1 lets the insertion be undone.
         int EM_REPLACESEL = 0xC2;
      
         // The text goes straight to the native edit handle. Callers that target edtData call
         // edtData_textChanged themselves afterwards to refresh edtDEn.
         User32.SendMessage(control.getHandle(), EM_REPLACESEL, 1, text);
        
   }


   private void mnuDepTol1_click(Object sender, Event e) {

      // Inserts into the base field. No enable check follows, since edtBase does not affect
      // butFinish.
      copyTo(edtBase, "\\4");
      
   }


   private void mnuDepTol_click(Object sender, Event e) {

      // Inserts the backslash-4 string at the caret in the tolerance text.
      copyTo(edtData, "\\4");	

      // Recomputes edtDEn right after the insertion, which can turn an empty field into a
      // non-empty one.
      edtData_textChanged(sender, e);
      
   }


   /**
    * Any non-empty text, even a single space, counts as present. Only an empty string clears
    * edtDEn.
    */
   private void edtData_textChanged(Object sender, Event e) {

      if (edtData.getText().length() == 0) {
      
         edtDEn = false;
         
      } else {
      
         edtDEn = true;
      
      }

      butFinishSetState();

   }


   /**
    * Overrides the ActivateWindow event of the base class.
    */
   protected void onActivate(Event e) {

	   // Base activation handling runs first. Registration below happens only on the first
	   // activation, guarded by m_inited.
	   super.onActivate(e);
      	   
	   if (m_inited)
         return;

	   // When the form was not yet registered, it registers its window handle with bCAD and
	   // becomes the top window, which onClosing later checks.
	   if (m_registered) {
         m_topWindow = false;
      } else {
         m_topWindow = true;
         m_registered = true;
        
         bCAD.registerRootWindow(this.getHandle());
      }

      // Set after either branch, so later activations return at the guard above.
      m_inited = true;

   }


// СОЗДАНИЕ ОБЪЕКТА С НАСТРОЕЧНЫМИ ДАННЫМИ ДЛЯ СОЗДАНИЯ ЗНАКА ДОПУСКА
   private DataTolINI createAppParam() {
   
      // Builds a complete settings snapshot from the current control states. It is used both for
      // drawing and for saving the INI file.
      DataTolINI object = new DataTolINI();

      object.positional = chBox_Positional.getChecked();
      object.crossAxes = chBox_CrossAxes.getChecked();
      object.symetrical = chBox_Symetrical.getChecked();
      object.axes  = chBox_Axes.getChecked();
      object.slope = chBox_Slope.getChecked();
      object.ortogonal = chBox_Ortogonal.getChecked();
      object.parallel = chBox_Parallel.getChecked();
      object.profile = chBox_Profile.getChecked();
      object.cilinder = chBox_Cilinder.getChecked();
      object.round = chBox_Round.getChecked();
      object.plane = chBox_Plane.getChecked();
      object.staigthness = chBox_Staigthness.getChecked();	
      object.currentProfile = chBox_CurProfile.getChecked();
      object.currentSurface = chBox_CurSurface.getChecked();
      object.radialBeating = chBox_RadialBeating.getChecked();
      object.beating = chBox_Beating.getChecked();
   
      String[] data;
      
      // An empty text field still yields one empty line, so the stored data always has at least
      // one text slot before the base slot.
      if (edtData.getLines().length == 0) {
   
         data = new String[1];

         data[0] = "";
      
      } else {
      
         data = edtData.getLines();
      
      }
      
      // One extra slot holds the base text. For lines "0.1" and "A" with base "B": data has 2
      // entries, dataCount is 3, and object.data becomes ["0.1", "A", "B"]. An empty field gives
      // dataCount 2 and ["", base].
      object.dataCount = data.length + 1;
      
      if (object.dataCount == 1)
         object.dataCount = 2;

      object.data = new String[object.dataCount];

      for (int i = 0; i < object.dataCount - 1; i++)
         object.data[i] = data[i];

      // The base text always takes the last index, dataCount - 1. readAppINI relies on this
      // layout.
      object.data[object.dataCount - 1] = edtBase.getText();   

      if (rButItal.getChecked()) 
      
         object.italicFont = true;
   
      else      
         object.italicFont = false;

      object.lineWidth = lineWidth;
      // Stores the list position, not the text shown in the list.
      object.fontHeight = cboFH.getSelectedIndex();
      
      // Maps the checked attachment radio button to a number from 1 to 6. If none is checked,
      // attach is not assigned here.
      if (rButTL.getChecked())
      
         object.attach = 1;
   
      else if (rButCL.getChecked())
      
         object.attach = 2;

      else if (rButDL.getChecked())
      
         object.attach = 3;

      else if (rButTR.getChecked())
      
         object.attach = 4;

      else if (rButCR.getChecked())
      
         object.attach = 5;

      else if (rButDR.getChecked())
      
         object.attach = 6;
      
      // color is the last value seen from butColor or from the INI file.
      object.color = color;
      object.arrowLenght = arLen;
   
      return object;

   }


 // МЕТОД MAIN
   public static void main(String args[]) {
   
      // Starts the message loop with a fixed context value for running the form on its own.
      Application.run(new TolMainWind(1976L)); 
	 
   }


   private void butBase_Click(Object sender, Event e) {

      // x is the client width minus the full width, which is zero or negative depending on
      // borders, and y is the client height. The menu therefore opens at the button's lower-left
      // corner.
      Point cmPoint = new Point(butBase.getClientSize().x - butBase.getWidth(),butBase.getClientSize().y);

      cMenu1.show(butBase, cmPoint);
      
   }


   /**
    * Clean up any resources being used.
    */
   public void dispose() {

      // The base form is disposed before the shared container that owns the tooltip.
      super.dispose();
      
      components.dispose();
      
   }



   private void mnuDiameter_click(Object sender, Event e) {

      // Inserts the backslash-0 string at the caret and then recomputes edtDEn.
      copyTo(edtData, "\\0");

      edtData_textChanged(sender, e);

   }


   private void readAppINI() {
   
      DataTolINI obj = ReadSaveTolINI.readINI("FA_Tolerance.ini");
  
      chBox_Positional.setChecked(obj.positional);
      chBox_CrossAxes.setChecked(obj.crossAxes);
      chBox_Symetrical.setChecked(obj.symetrical);
      chBox_Axes.setChecked(obj.axes);
      chBox_Slope.setChecked(obj.slope);
      chBox_Ortogonal.setChecked(obj.ortogonal);
      chBox_Parallel.setChecked(obj.parallel);
      chBox_Profile.setChecked(obj.profile);
      chBox_Cilinder.setChecked(obj.cilinder);
      chBox_Round.setChecked(obj.round);
      chBox_Plane.setChecked(obj.plane);
      chBox_Staigthness.setChecked(obj.staigthness);
      chBox_CurProfile.setChecked(obj.currentProfile);
      chBox_CurSurface.setChecked(obj.currentSurface);
      chBox_RadialBeating.setChecked(obj.radialBeating);
      chBox_Beating.setChecked(obj.beating);
   
      String[] data;
   
      // The first dataCount - 1 entries are lines of the tolerance text, the reverse of
      // createAppParam. With dataCount 3, entries 0 and 1 go to edtData and entry 2 to edtBase.
      data = new String[obj.dataCount - 1];
   
      for (int i = 0; i < obj.dataCount - 1; i++)
      
         data[i] = obj.data[i];

      edtData.setLines(data);

      // Refreshes edtDEn and the insert button for the restored text.
      edtData_textChanged(edtData, new Event());
   
      // The last slot is the base text written by createAppParam.
      edtBase.setText(obj.data[obj.dataCount - 1]);
   
      if (obj.italicFont)
      
         rButItal.setChecked(true);
      
      else 
      
         rButNorm.setChecked(true);

      // Both numbers come from the file without convert's check. toEdit then shows them in the two
      // edit fields.
      lineWidth = obj.lineWidth;
      arLen = obj.arrowLenght;
      
      toEdit();
          
      // Restores the list position saved by createAppParam.
      cboFH.setSelectedIndex(obj.fontHeight);
      
      // Reverses the 1 to 6 mapping of createAppParam. Any other stored value falls back to
      // top-left.
      switch(obj.attach) {
      
         case 1: 
            rButTL.setChecked(true);
            break;
         case 2: 
            rButCL.setChecked(true);
            break;
         case 3: 
            rButDL.setChecked(true);
            break;
         case 4: 
            rButTR.setChecked(true);
            break;
         case 5: 
            rButCR.setChecked(true);
            break;
         case 6: 
            rButDR.setChecked(true);
            break;
         default: 
            rButTL.setChecked(true);
            break;
      
      }
   
      color = obj.color;
      // Pushes the stored color into the picker so it shows the color that will be used.
      butColor.setColorNumber(color);

   }


   private void butFinish_click(Object sender, Event e) {
   
      // A new drawer is created for each insertion, using the context received by the constructor.
      ToleranceDraw draw = new ToleranceDraw(ctxt);
       
      
      //    СКРЫВАЕМ ДИАЛОГОВОЕ ОКНО
      this.hide();

      // The snapshot is built at the moment of the click, so it holds the controls' current state.
      draw.drawToleranceSign(ctxt,createAppParam());
      
      // The form returns after drawToleranceSign returns.
      this.show();

   }


   private void butData_Click(Object sender, Event e) {

      // Same placement rule as butBase_Click, here opening the three-item tolerance menu.
      Point cmPoint = new Point(butData.getClientSize().x - butData.getWidth(),butData.getClientSize().y);

      cMenu.show(butData, cmPoint);
      
   }


   /**
    * Shows both numbers in their fields through Float.toString, so values are printed at float
    * precision. For example, 0.1 shows as "0.1" and 5.0 as "5.0".
    */
   private void toEdit() {

      edtLW.setText(new Float(lineWidth).toString());
      edtALen.setText(new Float(arLen).toString());

      
   }

   private void mnuOutTol_click(Object sender, Event e) {

      // Inserts the backslash-5 string at the caret and then recomputes edtDEn.
      copyTo(edtData, "\\5");

      edtData_textChanged(sender, e);
      
   }


   private void tabCtrl_mouseEnter(Object sender, Event e) {

      // When the parameters page (index 1) is showing and the tab control does not hold focus, the
      // control is disabled. It is enabled again by onMouseDown after the edits pass validation,
      // by activeIfFalse, or by onMouseMove below the header row.
      if ((tabCtrl.getSelectedIndex() == 1) && (this.getActiveControl() != tabCtrl))
      
         tabCtrl.setEnabled(false);
      
   }

   /**
    * Reports a rejected number. The tab control is re-enabled first because the edit box sits
    * inside it, then focus and selection go to the field. With zero 0.0 and the flag set, the text
    * ends in "0.0". With the flag clear, a generic number prompt is shown.
    */
   private void activeIfFalse(Edit control, double zero, boolean alowEquals) {

      tabCtrl.setEnabled(true);

      this.setActiveControl(control);
      control.selectAll();

      if (alowEquals) {

		   MessageBox.show(this,"Введите число больше " + zero ,"Ошибка ввода",48);

      } else {

		   MessageBox.show(this,"Введите числовое значение","Ошибка ввода",48);

      }
      
   }


   protected void onMouseDown(MouseEvent e) {

      // Acts only on clicks strictly inside the first tab header, 4 < x < 154 and 4 < y < 25 with
      // the initForm values.
      if ((e.x < xC) && (e.y < yC) && (e.x > x1) && (e.y > y1)) {

         boolean cnLW, cnALen;
         
         // Both fields are checked even if the first fails. If both fail, two message boxes appear
         // and focus ends in edtALen.
         cnLW = convert(edtLW.getText(),0.0,true);
         if (!cnLW) 
            activeIfFalse(edtLW,0.0,true);
         cnALen = convert(edtALen.getText(),0.0,true);
         if (!cnALen)
            activeIfFalse(edtALen,0.0,true);
      
         // The values are stored, the tab control is re-enabled and the first page is selected
         // only when both fields hold numbers greater than 0.0.
         if (cnLW && cnALen) {

            lineWidth = Value.toDouble(edtLW.getText());
            arLen = Value.toDouble(edtALen.getText());
            
            tabCtrl.setEnabled(true);
            tabCtrl.setSelectedIndex(0);

            toEdit();

         }

      }

   }


   private void app_keyDown(Object sender, KeyEvent e) {
      
      // Key code 27 is Escape. Settings are saved explicitly before the application exits.
      if (e.keyData == 27) {
      
         saveAppINI();
         Application.exit();
      
      }
   
   }


   private void butHelp_click(Object sender, Event e) {
   
      // Relative path, resolved against the working directory like the INI file.
      String pathName = "Support\\FA_Tolerance.chm";
   
      Help.showHelp(this,pathName);
   
   }

   protected void onMouseMove(MouseEvent e) {

      
      // Any move on the form itself below the header row re-enables the tab control, undoing
      // tabCtrl_mouseEnter.
      if (e.y > yC)
      
         tabCtrl.setEnabled(true);
         
   }

}
