/*
 * Host entry class: reports a fixed compatibility value, then runs the tolerance main window with
 * the host's window handle.
 */
import com.ms.wfc.app.Application;

/**
*Entry point class
*/
public class bFA_Tolerance
        extends bCAD{
    /**
*Returns the host version compatibility
*/
    public long getVersion() {
        return 0x19981119L;
    }

    /**
* Runs the plugin, creates the main window
*/
    public void bcadmain(long hWnd) {
        Application.run(new TolMainWind(hWnd));
    }
}
