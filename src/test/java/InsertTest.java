/*
 * Tests that drawing a tolerance sign fills the in-memory bCAD drawing with cells, lines, texts
 * and circles at the picked points. Picked points are fed to bCAD.getCoord as lines of standard
 * input, and an empty line acts as Escape. Before each test the settings file is deleted and the
 * drawing is cleared. After each test System.in is restored and the application exits, so no
 * window outlives its test. Helpers read the drawing back by object kind and check the frame
 * bounds and the line ends.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InsertTest {
    /**
     * Kept so that restore can put back the real standard input after points has replaced it.
     */
    private final InputStream stdin = System.in;

    @BeforeEach
    void clear() throws Exception {
        // Without the settings file, each dialog opens with its defaults rather than with settings
        // saved by an earlier test.
        Files.deleteIfExists(Path.of("FA_Tolerance.ini"));
        bCAD.drawing.clear();
    }

    @AfterEach
    void restore() {
        System.setIn(stdin);
        Ui.closeAll();
    }

    private static void points(String lines) {
        // getCoord builds a new reader whenever System.in is a different stream, so each call
        // starts a fresh run of picks. For example, "10 10\n30 20\n\n" gives two points and then
        // Escape.
        System.setIn(new ByteArrayInputStream(lines.getBytes()));
    }

    private static List<bCAD.Obj> all(String kind) {
        List<bCAD.Obj> found = new ArrayList<>();
        for (bCAD.Obj o : bCAD.drawing.values())
            if (o.kind.equals(kind))
                found.add(o);
        return found;
    }

    private static boolean hasLine(double... xy) {
        // A line matches on the x and y of its start (pts 0, 1) and its end (pts 3, 4), ignoring
        // z, when the sum of the four differences is under 1e-9.
        for (bCAD.Obj o : all("line"))
            if (Math.abs(o.pts[0] - xy[0]) + Math.abs(o.pts[1] - xy[1]) + Math.abs(o.pts[3] - xy[2]) + Math.abs(o.pts[4] - xy[3]) < 1e-9)
                return true;
        return false;
    }

    /** The frame's bounds from its cells: min x, min y, max x, max y. */
    private static double[] frame() {
        // The bounds start at the extremes so that the first corner sets all four; with no rect
        // they stay at the extremes.
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (bCAD.Obj r : all("rect"))
            for (int i = 0; i < 12; i += 3) {
                b[0] = Math.min(b[0], r.pts[i]);
                b[1] = Math.min(b[1], r.pts[i + 1]);
                b[2] = Math.max(b[2], r.pts[i]);
                b[3] = Math.max(b[3], r.pts[i + 1]);
            }
        return b;
    }

    /**
     * The data rows come first and the base text goes in the last slot, so dataCount is the row
     * count plus one. Rows "0.1" with base "A" give data {"0.1", "A"} and dataCount 2.
     */
    private static DataTolINI sign(int attach, String base, String... rows) {
        DataTolINI d = new DataTolINI();
        d.parallel = true;
        d.dataCount = rows.length + 1;
        d.data = new String[d.dataCount];
        System.arraycopy(rows, 0, d.data, 0, rows.length);
        d.data[rows.length] = base;
        d.lineWidth = 0.1;
        d.fontHeight = 2;
        d.attach = attach;
        d.arrowLenght = 5;
        return d;
    }

    @Test
    void insertButtonDrawsTheSignAtThePickedPoints() {
        TolMainWind form = Ui.open();
        Ui.click(form.chBox_Parallel);
        Ui.click(form.chBox_Positional);
        Ui.edt(() -> form.edtData.setLines(new String[]{"0.1", "\\4 0.2"}));
        Ui.edt(() -> form.edtBase.setText("A"));
        points("10 10\n30 20\n\n");
        Ui.click(form.butFinish);
        // The window is showing again only after the insert has finished, so the drawing is read
        // only then.
        Ui.waitFor(() -> Ui.window(form).isShowing());

        // A min x of 30 and a min y of 20 put the frame's lower-left corner on the second pick,
        // and a line runs from there to the first pick at 10, 10.
        double[] b = frame();
        assertEquals(30, b[0], 1e-9);
        assertEquals(20, b[1], 1e-9);
        assertTrue(hasLine(30, 20, 10, 10));
        assertEquals(3, all("line").stream().filter(l -> l.pts[3] == 10 && l.pts[4] == 10).count());
        // Only one object is outside a group, so everything drawn ends up in a single group.
        long top = bCAD.drawing.values().stream().filter(o -> !o.inGroup).count();
        assertEquals(1, top);
    }

    @Test
    void emptyFirstPickLeavesNothing() {
        TolMainWind form = Ui.open();
        Ui.click(form.chBox_Round);
        Ui.edt(() -> form.edtData.setText("0.1"));
        // Escape at the very first pick must leave the drawing empty.
        points("\n");
        Ui.click(form.butFinish);
        Ui.waitFor(() -> Ui.window(form).isShowing());
        assertTrue(bCAD.drawing.isEmpty());
    }

    @Test
    void attachmentPointLandsOnThePick() {
        // For attach 1 to 6, the first entry indexes the x bound (0 is min x, 2 is max x). The
        // second indexes the y bound (3 is max y, 1 is min y), and 5 means the vertical middle.
        // For attach 2 this gives x = b[0] and y = (b[1] + b[3]) / 2.
        double[][] corner = {{0, 3}, {0, 5}, {0, 1}, {2, 3}, {2, 5}, {2, 1}};
        for (int attach = 1; attach <= 6; attach++) {
            bCAD.drawing.clear();
            points("0 0\n\n");
            new ToleranceDraw(0).drawToleranceSign(0, sign(attach, "A", "0.1"));
            double[] b = frame();
            double x = b[(int) corner[attach - 1][0]];
            double y = corner[attach - 1][1] == 5 ? (b[1] + b[3]) / 2 : b[(int) corner[attach - 1][1]];
            assertEquals(0, x, 1e-9, "attach " + attach);
            assertEquals(0, y, 1e-9, "attach " + attach);
        }
    }

    @Test
    void rowsCentredSignsCircledAndBaseCellOptional() {
        // This instance is used only to measure text widths the same way the drawing code does.
        bCAD host = new bCAD();
        points("0 0\n\n");
        // With an empty base, the row "\4 0.2\5" yields the texts "M", " 0.2" and "P" plus the two
        // circles counted below, and the last text is empty.
        new ToleranceDraw(0).drawToleranceSign(0, sign(1, "", "0.1", "0.25 AB", "\\4 0.2\\5"));
        List<bCAD.Obj> texts = all("text");
        assertEquals(List.of("0.1", "0.25 AB", "M", " 0.2", "P", ""),
                texts.stream().map(t -> t.detail.replaceAll(".*\"(.*)\"", "$1")).toList());
        assertEquals(2, all("circle").size());
        // Each text's x plus half its width at height 5 must be equal for the first two rows, so
        // rows of different lengths share one centre.
        assertEquals(texts.get(0).pts[0] + host.textLength(0, "0.1", "", 5) / 2,
                texts.get(1).pts[0] + host.textLength(0, "0.25 AB", "", 5) / 2, 1e-9);
        assertEquals(2, all("rect").size());

        bCAD.drawing.clear();
        points("0 0\n\n");
        new ToleranceDraw(0).drawToleranceSign(0, sign(1, "A", "0.1"));
        // With base "A" there is one more rect than with an empty base.
        assertEquals(3, all("rect").size());
    }
}
