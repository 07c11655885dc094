/**
 * Plain holder for tolerance settings that ReadSaveTolINI loads and saves: sixteen symbol flags, a
 * count with its matching data strings, and font, line, color and arrow attributes.
 */
class DataTolINI{
    boolean positional,//Singles
        crossAxes,
        symetrical,
        axes,
        slope,
        ortogonal,
        parallel,
        profile,
        cilinder,
        round,
        plane,
        staigthness,
        currentProfile,//Groups
        currentSurface,
        radialBeating,
        beating;
        //Data can contain:
        //Symbol + Tol + /DatumReferenceFrame/
        //Symbol + Tol
    int dataCount;
    String[] data;
    //Attributes
    boolean italicFont;
    double lineWidth;
    int fontHeight;
    int attach;
    int color;
    double arrowLenght;
}
