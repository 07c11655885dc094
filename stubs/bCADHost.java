/*
 * Plain stand-in for the CAD host's start of a plug-in: it creates bFA_Tolerance, reads its
 * version, and calls bcadmain with the host window handle (0 here), as the host does.
 */
public class bCADHost {
    public static void main(String[] args) {
        bFA_Tolerance plugin = new bFA_Tolerance();
        System.out.println("bCAD host: plug-in version 0x" + Long.toHexString(plugin.getVersion()));
        plugin.bcadmain(0);
        System.out.println("bCAD host: plug-in finished");
    }
}
