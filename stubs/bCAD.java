/*
 * Plain stand-in for the CAD host's plug-in base class bCAD (the host program itself is not
 * rebuilt). It keeps one drawing in memory: objects with real coordinates, int handles from 1 and
 * -1 for none; groups hold their members and move with them. getCoord reads a picked point
 * "x y [z]" from standard input (an empty line or the end of input is Escape); fetchEditor prints
 * the drawing, one object a line. The window registration is printed.
 */
import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class bCAD {
    /** One object of the drawing: its kind, pen, points (x, y, z in a row) and what else it holds. */
    static class Obj {
        final String kind;
        final int color;
        final double width;
        final double[] pts;
        final String detail;
        final List<Integer> members = new ArrayList<>();
        boolean inGroup;

        Obj(String kind, double[] pts, String detail) {
            this.kind = kind;
            this.color = bCAD.color;
            this.width = lineWidth;
            this.pts = pts.clone();
            this.detail = detail;
        }
    }

    static final Map<Integer, Obj> drawing = new LinkedHashMap<>();
    private static int nextHandle = 1;
    static int color;
    static double lineWidth;
    static String linePattern = "Solid";
    static boolean editorHeld;
    static int state;
    static double[] fantomPoint, rubberStart;
    static int[] fantom;
    private static InputStream readerSource;
    private static BufferedReader reader;

    public static void registerRootWindow(int hWnd) {
        System.out.println("bCAD: root window " + hWnd + " registered");
    }

    public static void unregisterRootWindow(int hWnd) {
        System.out.println("bCAD: root window " + hWnd + " unregistered");
    }

    private static int add(Obj o) {
        drawing.put(nextHandle, o);
        return nextHandle++;
    }

    public void holdEditor(long ctx) {
        editorHeld = true;
    }

    public void fetchEditor(long ctx) {
        editorHeld = false;
        for (Map.Entry<Integer, Obj> e : drawing.entrySet())
            if (!e.getValue().inGroup)
                print(e.getKey(), "");
    }

    private static void print(int handle, String indent) {
        Obj o = drawing.get(handle);
        StringBuilder line = new StringBuilder(indent + o.kind + " #" + handle + " colour " + o.color
                + " width " + o.width);
        for (int i = 0; i + 2 < o.pts.length; i += 3)
            line.append(String.format(Locale.ROOT, " (%.3f, %.3f, %.3f)", o.pts[i], o.pts[i + 1], o.pts[i + 2]));
        System.out.println(line + o.detail);
        for (int m : o.members)
            print(m, indent + "  ");
    }

    public void setLinePattern(long ctx, String pattern) {
        linePattern = pattern;
    }

    public void setLineWidth(long ctx, double width) {
        lineWidth = width;
    }

    public void setColor(long ctx, int number) {
        color = number;
    }

    public int createLine(long ctx, double[] from, double[] to) {
        return add(new Obj("line", new double[]{from[0], from[1], from[2], to[0], to[1], to[2]}, ""));
    }

    /** A polyline through the points of a flat x, y, z list. */
    public int createPLine(long ctx, double[] points) {
        return add(new Obj("polyline", points, ""));
    }

    /** An arc round the centre from the start to the end angle, in radians. */
    public int createArcA(long ctx, double[] centre, double radius, double start, double end) {
        return add(new Obj("arc", centre, String.format(Locale.ROOT, " radius %.3f angles %.4f to %.4f",
                radius, start, end)));
    }

    public int createCircleA(long ctx, double[] centre, double radius) {
        return add(new Obj("circle", centre, String.format(Locale.ROOT, " radius %.3f", radius)));
    }

    /** A rectangle given by a corner, width and height; negative sizes go left or down. */
    public int createRect(long ctx, double[] p, double width, double height) {
        double x = p[0], y = p[1], z = p[2];
        return add(new Obj("rect", new double[]{x, y, z, x + width, y, z, x + width, y + height, z, x, y + height, z}, ""));
    }

    public int createText2D(long ctx, double[] p, String text, double height, double step, double angle,
                            double slope, String font) {
        return add(new Obj("text", p, String.format(Locale.ROOT, " height %.3f slope %.4f \"%s\"", height, slope, text)));
    }

    /** The width of the text at the given height, measured with an AWT sans-serif font. */
    public double textLength(long ctx, String text, String font, double height) {
        Font f = new Font(Font.SANS_SERIF, Font.PLAIN, 100);
        return f.getStringBounds(text, new FontRenderContext(null, true, true)).getWidth() * height / 100;
    }

    /** Groups the objects of the handles given; unknown handles are skipped, and none gives -1. */
    public int makeGroup(long ctx, int[] handles) {
        Obj group = new Obj("group", new double[0], "");
        for (int h : handles) {
            Obj o = drawing.get(h);
            if (o != null && !o.inGroup && !group.members.contains(h)) {
                o.inGroup = true;
                group.members.add(h);
            }
        }
        return group.members.isEmpty() ? -1 : add(group);
    }

    /** Moves the objects, with all their members, by to - from. */
    public void translate(long ctx, int[] handles, boolean copy, double[] from, double[] to) {
        for (int h : handles)
            move(h, new double[]{to[0] - from[0], to[1] - from[1], to[2] - from[2]});
    }

    private static void move(int handle, double[] d) {
        Obj o = drawing.get(handle);
        if (o == null)
            return;
        for (int i = 0; i < o.pts.length; i++)
            o.pts[i] += d[i % 3];
        for (int m : o.members)
            move(m, d);
    }

    public void deleteObject(long ctx, int handle) {
        Obj o = drawing.remove(handle);
        if (o != null)
            for (int m : o.members)
                deleteObject(ctx, m);
    }

    public void setFantom(long ctx, double[] point, int[] handles) {
        fantomPoint = point.clone();
        fantom = handles.clone();
    }

    public void clearFantom(long ctx) {
        fantom = null;
        fantomPoint = null;
    }

    public void setRubberStart(long ctx, double[] point) {
        rubberStart = point.clone();
    }

    public void fixState(long ctx, int newState) {
        state = newState;
    }

    /**
     * Prints the prompt and reads "x y" or "x y z" into out; returns 0 for a point, 1 for an empty
     * line or the end of input (Escape in the host). Other lines ask again.
     */
    public int getCoord(long ctx, String prompt, double[] out, int mode) {
        try {
            if (readerSource != System.in) {
                readerSource = System.in;
                reader = new BufferedReader(new InputStreamReader(System.in));
            }
            while (true) {
                System.out.println(prompt + " (x y [z], empty line to cancel)");
                String line = reader.readLine();
                if (line == null || line.trim().isEmpty())
                    return 1;
                String[] f = line.trim().split("[\\s,]+");
                try {
                    if (f.length == 2 || f.length == 3) {
                        for (int i = 0; i < 3; i++)
                            out[i] = i < f.length ? Double.parseDouble(f[i]) : 0;
                        return 0;
                    }
                } catch (NumberFormatException e) {
                    // not a point: ask again
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
