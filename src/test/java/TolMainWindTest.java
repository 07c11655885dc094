/*
 * Drives TolMainWind through the Swing components behind its controls. It checks that settings
 * saved on closing come back when the dialog reopens, and that Escape saves and closes the dialog.
 * It also checks that Insert is enabled only with a tick and some data, and that menu items insert
 * sign codes at the caret. The line width is checked when focus leaves and when the first tab
 * header is pressed, and help reports the file it cannot open. Each test opens a fresh dialog with
 * no settings file and exits the application afterwards.
 */
import com.ms.wfc.ui.CheckBox;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TolMainWindTest {
    /**
     * Relative to the working directory; deleted before each test so the dialog opens with its
     * defaults.
     */
    private static final Path INI = Path.of("FA_Tolerance.ini");
    private TolMainWind form;

    @BeforeEach
    void open() throws Exception {
        Files.deleteIfExists(INI);
        form = Ui.open();
    }

    @AfterEach
    void closeAll() {
        Ui.closeAll();
    }

    @Test
    void settingsSavedOnClosingReadBackIntoTheControls() throws Exception {
        Ui.click(form.chBox_Parallel);
        Ui.edt(() -> form.edtData.setLines(new String[]{"0.1", "A"}));
        // Typed through the text area as a user would; it is read back as "B".
        Ui.edt(() -> Ui.area(form.edtBase).replaceSelection("b"));
        // A press at x 200 on the tab strip selects the second tab, as index 1 is asserted after
        // the same press below.
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_PRESSED, 200, 10);
        Ui.click(form.rButItal);
        Ui.click(form.rButCR);
        // Picking menu item 3 sets colour number 3, which is saved as the line "Color=3\r\n".
        Ui.pick(form.butColor, 3);
        Ui.edt(() -> ((JComboBox<?>) Ui.peer(form.cboFH)).setSelectedIndex(4));
        Ui.close(form);
        assertTrue(Files.readString(INI).contains("Color=3\r\n"));

        // The new dialog reads the file that closing the first one saved.
        TolMainWind again = Ui.open();
        assertTrue(again.chBox_Parallel.getChecked());
        assertFalse(again.chBox_Positional.getChecked());
        assertArrayEquals(new String[]{"0.1", "A"}, again.edtData.getLines());
        assertEquals("B", again.edtBase.getText());
        assertTrue(again.rButItal.getChecked());
        assertFalse(again.rButNorm.getChecked());
        assertTrue(again.rButCR.getChecked());
        assertFalse(again.rButTL.getChecked() || again.rButDL.getChecked());
        assertEquals(3, again.butColor.getColorNumber());
        assertEquals(4, again.cboFH.getSelectedIndex());
    }

    @Test
    void escapeOnTheInsertButtonSavesAndEnds() {
        Ui.click(form.chBox_Slope);
        Ui.edt(() -> form.edtData.setText("0.1"));
        // Escape goes to the Insert button, not to the form, and must still save and end the
        // dialog.
        Ui.key(Ui.peer(form.butFinish), KeyEvent.VK_ESCAPE);
        // A window that is no longer displayable has been disposed.
        Ui.waitFor(() -> !Ui.window(form).isDisplayable());
        assertTrue(Files.exists(INI));
    }

    @Test
    void insertEnabledOnlyWithATickAndText() throws Exception {
        assertFalse(form.butFinish.getEnabled());
        Ui.click(form.chBox_Positional);
        assertFalse(form.butFinish.getEnabled());
        // Typing fires the text change that re-checks the button, so a tick plus text enables it.
        Ui.edt(() -> Ui.area(form.edtData).replaceSelection("0.1"));
        assertTrue(form.butFinish.getEnabled());
        Ui.click(form.chBox_Positional);
        assertFalse(form.butFinish.getEnabled());

        int boxes = 0;
        // Every CheckBox field of TolMainWind is counted; there must be 16, each with a tooltip
        // longer than 20 characters.
        for (Field f : TolMainWind.class.getDeclaredFields())
            if (f.getType() == CheckBox.class) {
                boxes++;
                assertTrue(Ui.peer((CheckBox) f.get(form)).getToolTipText().length() > 20, f.getName());
            }
        assertEquals(16, boxes);
        // The tooltip text uses HTML "<br>" line breaks.
        assertTrue(Ui.peer(form.chBox_Beating).getToolTipText().contains("биения<br>или"));
    }

    @Test
    void menusInsertSignsAtTheCaret() {
        Ui.click(form.chBox_Round);
        JPopupMenu menu = Ui.menuOf(form.butData);
        JComponent button = Ui.peer(form.butData);
        // The menu must open right under the button: the button's screen position moved down by
        // its height.
        java.awt.Point below = Ui.get(button::getLocationOnScreen);
        below.translate(0, button.getHeight());
        assertEquals(below, Ui.get(menu::getLocationOnScreen));
        Ui.edt(() -> menu.setVisible(false));

        Ui.pick(form.butData, 0);
        assertTrue(form.butFinish.getEnabled());
        Ui.edt(() -> Ui.area(form.edtData).append("0.1"));
        // After item 0 and the appended text, the field holds "\00.1", and caret 2 lies between
        // "\0" and "0.1". Items 1 and 2 insert "\4" and then "\5" there, giving "\0\4\50.1", so
        // the caret moves past each insert.
        Ui.edt(() -> Ui.area(form.edtData).setCaretPosition(2));
        Ui.pick(form.butData, 1);
        Ui.pick(form.butData, 2);
        assertEquals("\\0\\4\\50.1", form.edtData.getText());

        Ui.pick(form.butBase, 0);
        // After the menu's "\4", a typed "a" is stored as "A".
        Ui.edt(() -> Ui.area(form.edtBase).replaceSelection("a"));
        assertEquals("\\4A", form.edtBase.getText());
    }

    @Test
    void lineWidthCheckedWhenFocusLeaves() {
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_PRESSED, 200, 10);
        JTextArea lw = Ui.area(form.edtLW);
        JComponent list = Ui.peer(form.cboFH);
        // For each bad value, moving focus to the list shows the message, focus comes back to the
        // field, and the whole text is selected. The selection is compared in upper case because
        // the field upper-cases what is typed.
        for (String bad : new String[]{"0", "-2", "abc"}) {
            Ui.focus(lw);
            Ui.edt(() -> lw.setText(bad));
            Ui.edt(() -> list.requestFocus());
            assertEquals("Введите число больше 0.0", Ui.closeMessage());
            Ui.waitFor(lw::isFocusOwner);
            assertEquals(bad.toUpperCase(), Ui.get(lw::getSelectedText));
        }
        // A valid value is kept and shown formatted, so "1" becomes "1.0" once focus leaves.
        Ui.edt(() -> lw.setText("1"));
        Ui.focus(list);
        assertEquals("1.0", form.edtLW.getText());
    }

    @Test
    void firstTabHeaderChecksTheFieldsBeforeLeaving() {
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_PRESSED, 200, 10);
        assertEquals(1, form.tabCtrl.getSelectedIndex());
        Ui.focus(Ui.area(form.edtLW));
        Ui.edt(() -> form.edtLW.setText("0"));
        // Moving from the page onto the first tab header at x 50 disables the tab control. A press
        // then shows the message and leaves the second tab selected and the control enabled again.
        Ui.mouse(form.tabPage2, MouseEvent.MOUSE_MOVED, 10, 200);
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_MOVED, 50, 10);
        assertFalse(form.tabCtrl.getEnabled());
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_PRESSED, 50, 10);
        assertEquals("Введите число больше 0.0", Ui.closeMessage());
        assertEquals(1, form.tabCtrl.getSelectedIndex());
        assertTrue(form.tabCtrl.getEnabled());

        Ui.edt(() -> form.edtLW.setText("2"));
        Ui.mouse(form.tabPage2, MouseEvent.MOUSE_MOVED, 10, 200);
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_MOVED, 50, 10);
        assertFalse(form.tabCtrl.getEnabled());
        // With a valid width, hovering the header still disables the control; moving back over the
        // page enables it, and a press on the header then switches to the first tab.
        Ui.mouse(form.tabPage2, MouseEvent.MOUSE_MOVED, 10, 200);
        assertTrue(form.tabCtrl.getEnabled());
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_MOVED, 50, 10);
        Ui.mouse(form.tabCtrl, MouseEvent.MOUSE_PRESSED, 50, 10);
        assertEquals(0, form.tabCtrl.getSelectedIndex());
        assertEquals("2.0", form.edtLW.getText());
    }

    @Test
    void helpNamesTheFileItCannotOpen() {
        Ui.click(form.butHelp);
        // The message names the help file by its relative path.
        assertEquals("Не удаётся открыть файл справки Support/FA_Tolerance.chm", Ui.closeMessage());
    }
}
