/*
 * Loads and stores a DataTolINI as text lines of the form label=value, separated by \r\n, in the
 * fixed order of the label table: sixteen flags, DataCount, Data1 to DataN, then six attributes.
 * readINI splits the file into lines, checks each label against the table at its expected position
 * and parses the values. A missing file, a wrong label, a missing flag or attribute value, or an
 * unparsable number makes it return the defaults instead. saveINI writes the lines in that same
 * order. readINI and defaultDataINI both fill and return one shared static object.
 */
import com.ms.wfc.io.File;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadSaveTolINI {
    /**
     * Single instance shared by readINI and defaultDataINI; each call overwrites its fields and
     * returns it, so a result kept from an earlier call changes when either method runs again.
     */
    private static DataTolINI dINI= new DataTolINI();
    //Singles and group flags
    private static final String[] sINI={"Positional",
                                        "CrossAxes",
                                        "Symetrical",
                                        "Axes",
                                        "Slope",
                                        "Ortogonal",
                                        "Parallel",
                                        "Profile",
                                        "Cilinder",
                                        "Round",
                                        "Plane",
                                        "Staigthness",
                                        "CurrentProfile",
                                        "CurrentSurface",
                                        "RadialBeating",
                                        "Beating",
                                        "DataCount",
                                        "Data",//+consecutive number
                                        "ItalicFont",
                                        "LineWidth",
                                        "FontHeight",
                                        "Attach",
                                        "Color",
                                        "ArrowLenght"};

    /**
     * Lines are checked position by position, so settings must appear in table order with no extra
     * non-empty lines between them; the returned object is the shared instance.
     */
    public static DataTolINI readINI(String INIFileName){
        Vector vl=new Vector();//Vector for the lines
        // Both arrays are indexed like sINI; lname[17] is reused for every DataN label, and data
        // values go straight into dINI.data rather than ldata.
        String lname[]=new String[sINI.length];//Array for the labels
        String ldata[]=new String[sINI.length];//Array for the values
        int i=0;
        boolean exit=true;
        StringTokenizer tt;
        if(File.exists(INIFileName)){
            File fl=File.openRead(INIFileName); //Opening the file
            String str = fl.readStringCharsAnsi((int)fl.getLength());//Reading the file data into a string
            fl.close();//Closing the file
            //Filling a vector with lines
            StringTokenizer st=new StringTokenizer(str,"\r\n"); //Dividing the string in tokens delimeted by \r\n
            while(exit){
                try{
                    vl.addElement(st.nextToken()); //Filling a vector with tokens / lines
                }
                catch(NoSuchElementException exc){
                    // Running out of tokens is the normal end of this loop, not an error.
                    exit=false;
                }
            }
            //Filling the label and data arrays
            i=0;
            //Verifying the labels
            do{
                try{
                    // Splitting on '=' keeps only the text up to the next '=' as the value; a line
                    // with nothing after the label throws NoSuchElementException, which leads to
                    // the defaults.
                    tt=new StringTokenizer(vl.elementAt(i).toString(),"=");
                    lname[i]=tt.nextToken();
                    if(lname[i].compareTo(sINI[i])==0 ){
                       ldata[i]=tt.nextToken();
                    }
                    else{
                        return(defaultDataINI());
                    }
                }catch(NoSuchElementException ex){
                    return(defaultDataINI());
                }
                catch(ArrayIndexOutOfBoundsException ex){
                    // The file ends before DataCount.
                    return(defaultDataINI());
                }
                // Stops after index 16, so the sixteen flags and DataCount are checked before the
                // numbered data lines.
                i++;
            }while(i<17);
            //Parsing the data
            try{
                            //Sigles
                    dINI.positional=Boolean.valueOf(ldata[0]).booleanValue();
                    // Boolean.valueOf never throws here: any text other than true, in any case,
                    // such as yes or 1, gives false.
                    dINI.crossAxes=Boolean.valueOf(ldata[1]).booleanValue();
                    dINI.symetrical=Boolean.valueOf(ldata[2]).booleanValue();
                    dINI.axes=Boolean.valueOf(ldata[3]).booleanValue();
                    dINI.slope=Boolean.valueOf(ldata[4]).booleanValue();
                    dINI.ortogonal=Boolean.valueOf(ldata[5]).booleanValue();
                    dINI.parallel=Boolean.valueOf(ldata[6]).booleanValue();
                    dINI.profile=Boolean.valueOf(ldata[7]).booleanValue();
                    dINI.cilinder=Boolean.valueOf(ldata[8]).booleanValue();
                    dINI.round=Boolean.valueOf(ldata[9]).booleanValue();
                    dINI.plane=Boolean.valueOf(ldata[10]).booleanValue();
                    dINI.staigthness=Boolean.valueOf(ldata[11]).booleanValue();
                    dINI.currentProfile=Boolean.valueOf(ldata[12]).booleanValue();
                    dINI.currentSurface=Boolean.valueOf(ldata[13]).booleanValue();
                    dINI.radialBeating=Boolean.valueOf(ldata[14]).booleanValue();
                    dINI.beating=Boolean.valueOf(ldata[15]).booleanValue();
                    //Data Count
                    dINI.dataCount=Integer.valueOf(ldata[16]).intValue();
            }catch(NumberFormatException ex){
                // In this block only the DataCount value can raise NumberFormatException, for
                // example DataCount=two.
                return(defaultDataINI());
            }
            //parse the lines and create the array of Strings for the data
            //The labels must be the data label followed by an incremental number
            dINI.data=new String[dINI.dataCount];
            // For dataCount 2, i runs 17 and 18, expects labels Data1 and Data2 (i-16) and stores
            // into data[0] and data[1] (i-17).
            for(i=17;i<dINI.dataCount+17;i++){
                //Reading the labels
                try{
                    tt=new StringTokenizer(vl.elementAt(i).toString(),"=");
                    lname[17]=tt.nextToken();
                    // The number is appended to the table label, so numbering must start at 1 and
                    // rise by one with no gaps.
                    if(lname[17].compareTo(sINI[17]+(new Integer(i-16)).toString())==0 ){
                    //continuing with the program
                    }
                    else{
                        //The label is not correst so return with the default values
                        return(defaultDataINI());
                    }                }catch(NoSuchElementException ex){
                    return(defaultDataINI());
                }
                catch(ArrayIndexOutOfBoundsException ex){
                    // The file ends before the last DataN line.
                    return(defaultDataINI());
                }
                //Reading the data values fro the strings
                try{ //Addressing the case of a non data value
                    dINI.data[i-17]=tt.nextToken();
                }catch(NoSuchElementException e){
                    // A line such as Data1= has no second token, so the entry becomes an empty
                    // string rather than forcing defaults; this is how empty entries written by
                    // saveINI read back.
                    dINI.data[i-17]="";
                }
            }
            i=18+dINI.dataCount; //This is the first position for the attributes
            // Covers table indexes 18 to 23, the six attributes, ending when i reaches sINI.length
            // plus dataCount.
            do{
                try{
                    tt=new StringTokenizer((vl.elementAt(i-1)).toString(),"=");
                    lname[i-dINI.dataCount]=tt.nextToken();
                    if(lname[i-dINI.dataCount].compareTo(sINI[i-dINI.dataCount])==0 ){
                       ldata[i-dINI.dataCount]=tt.nextToken();
                       i++;
                    }
                    else{
                        return(defaultDataINI());
                    }
                }catch(NoSuchElementException ex){
                    return(defaultDataINI());
                }
                catch(ArrayIndexOutOfBoundsException ex){
                    // elementAt throws this when the file ends before all six attribute lines,
                    // which also leads to the defaults.
                    return(defaultDataINI());
                }
            }while(i<sINI.length+dINI.dataCount);
            // Double.valueOf accepts forms such as 0.1 or 5.0, as written by saveINI through
            // Double.toString; a malformed number falls back to the defaults.
            try{
                //Italic
                dINI.italicFont=Boolean.valueOf(ldata[18]).booleanValue();
                //Line width
                dINI.lineWidth=Double.valueOf(ldata[19]).doubleValue();
                //Font Height
                dINI.fontHeight=Integer.valueOf(ldata[20]).intValue();
                //Attach
                dINI.attach=Integer.valueOf(ldata[21]).intValue();
                //Color
                dINI.color=Integer.valueOf(ldata[22]).intValue();
                //Arrowleght
                dINI.arrowLenght=Double.valueOf(ldata[23]).doubleValue();
            }catch(NumberFormatException ex){
                return(defaultDataINI());
            }
            catch(NullPointerException exc){
                return(defaultDataINI());
            }
        }
        else{
            // A missing file is not reported as an error; the defaults are returned.
            return(defaultDataINI());
        }
         // Reached only when every check passed; fields set before a later failure are overwritten
         // by defaultDataINI, which resets all of them.
         return(dINI);
    }
    /**
     * Resets every field of the shared object and returns it: all flags off, two empty data
     * strings and fixed attribute values.
     */
    private static DataTolINI defaultDataINI(){
        dINI.positional=false;
        dINI.crossAxes=false;
        dINI.symetrical=false;
        dINI.axes=false;
        dINI.slope=false;
        dINI.ortogonal=false;
        dINI.parallel=false;
        dINI.profile=false;
        dINI.cilinder=false;
        dINI.round=false;
        dINI.plane=false;
        dINI.staigthness=false;
        dINI.currentProfile=false;
        dINI.currentSurface=false;
        dINI.radialBeating=false;
        dINI.beating=false;
        // dataCount and the length of data are kept equal, since saveINI reads data at indexes 0
        // to dataCount-1.
        dINI.dataCount=2;
        dINI.data=new String[2];
        dINI.data[0]="";
        dINI.data[1]="";
        dINI.italicFont=true;
        dINI.lineWidth=0.10;
        dINI.fontHeight=2;
        dINI.attach=3;
        dINI.color=0;
        dINI.arrowLenght=5.0;
        return(dINI);
    }
    /**
     * Writes labels and order exactly as readINI checks them, so a saved file reads back, with
     * data entries numbered from 1; a value holding '=' or a line break would not read back
     * unchanged.
     */
    public static void saveINI(String INIFileName,DataTolINI INI){
        String s1="";
        try{
            //Singles
            //Each line is label=value followed by \r\n
            s1=s1+(sINI[0]+"="+(new Boolean(INI.positional)).toString()+"\r\n");
            s1=s1+(sINI[1]+"="+(new Boolean(INI.crossAxes)).toString()+"\r\n");
            s1=s1+(sINI[2]+"="+(new Boolean(INI.symetrical)).toString()+"\r\n");
            s1=s1+(sINI[3]+"="+(new Boolean(INI.axes)).toString()+"\r\n");
            s1=s1+(sINI[4]+"="+(new Boolean(INI.slope)).toString()+"\r\n");
            s1=s1+(sINI[5]+"="+(new Boolean(INI.ortogonal)).toString()+"\r\n");
            s1=s1+(sINI[6]+"="+(new Boolean(INI.parallel)).toString()+"\r\n");
            s1=s1+(sINI[7]+"="+(new Boolean(INI.profile)).toString()+"\r\n");
            s1=s1+(sINI[8]+"="+(new Boolean(INI.cilinder)).toString()+"\r\n");
            s1=s1+(sINI[9]+"="+(new Boolean(INI.round)).toString()+"\r\n");
            s1=s1+(sINI[10]+"="+(new Boolean(INI.plane)).toString()+"\r\n");
            s1=s1+(sINI[11]+"="+(new Boolean(INI.staigthness)).toString()+"\r\n");
            s1=s1+(sINI[12]+"="+(new Boolean(INI.currentProfile)).toString()+"\r\n");
            s1=s1+(sINI[13]+"="+(new Boolean(INI.currentSurface)).toString()+"\r\n");
            s1=s1+(sINI[14]+"="+(new Boolean(INI.radialBeating)).toString()+"\r\n");
            s1=s1+(sINI[15]+"="+(new Boolean(INI.beating)).toString()+"\r\n");
            //Data count
            s1=s1+(sINI[16]+"="+(new Integer(INI.dataCount)).toString()+"\r\n");
            //Data
            for(int i=0;i<INI.dataCount;i++){
                    // An empty entry is written as Data1=, which readINI turns back into an empty
                    // string.
                    s1=s1+(sINI[17]+(new Integer(i+1)).toString()+"="+INI.data[i]+"\r\n");
            }
            //Attributes
            s1=s1+(sINI[18]+"="+(new Boolean(INI.italicFont)).toString()+"\r\n");
            s1=s1+(sINI[19]+"="+(new Double(INI.lineWidth)).toString()+"\r\n");
            s1=s1+(sINI[20]+"="+(new Integer(INI.fontHeight)).toString()+"\r\n");
            s1=s1+(sINI[21]+"="+(new Integer(INI.attach)).toString()+"\r\n");
            s1=s1+(sINI[22]+"="+(new Integer(INI.color)).toString()+"\r\n");
            s1=s1+(sINI[23]+"="+(new Double(INI.arrowLenght)).toString()+"\r\n");
            File ff1=new File(INIFileName,2);//Escribe el string al archivo INI
            ff1.writeStringCharsAnsi(s1);
            ff1.close();
        }catch(NumberFormatException err){
        }
    }
}
