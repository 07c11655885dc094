/*
 * Tests that settings written by ReadSaveTolINI.saveINI read back unchanged, and that readINI
 * gives default settings for each malformed, truncated or missing file tried. The default settings
 * checked are two data lines, attach 3, line width 0.1 and not parallel. Every variant is built by
 * editing the text of one saved file, so each case differs from a good file in just one way.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ReadSaveTolINITest {
    private static final String FILE = "ini-test.ini";

    /**
     * Writes a known set of settings and returns the file text. The empty middle data line checks
     * that a blank line survives the round trip.
     */
    private static String saved() {
        DataTolINI d = new DataTolINI();
        d.parallel = true;
        d.dataCount = 3;
        d.data = new String[]{"0.1", "", "A"};
        d.lineWidth = 0.5;
        d.fontHeight = 4;
        d.attach = 6;
        d.color = 9;
        d.arrowLenght = 3;
        ReadSaveTolINI.saveINI(FILE, d);
        try {
            return Files.readString(Path.of(FILE));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static DataTolINI read(String text) throws Exception {
        Files.writeString(Path.of(FILE), text);
        return ReadSaveTolINI.readINI(FILE);
    }

    private static void assertDefaults(DataTolINI d, String why) {
        assertEquals(2, d.dataCount, why);
        assertEquals(3, d.attach, why);
        assertEquals(0.1, d.lineWidth, why);
        assertEquals(false, d.parallel, why);
    }

    @Test
    void savedFileReadsBackWithEmptyDataLine() throws Exception {
        DataTolINI d = read(saved());
        assertArrayEquals(new String[]{"0.1", "", "A"}, d.data);
        assertEquals(9, d.color);
        assertEquals(6, d.attach);
        assertEquals(0.5, d.lineWidth);
    }

    @Test
    void malformedFilesGiveTheDefaults() throws Exception {
        String ok = saved();
        // The first item of each case names it in the failure message. The "missing attribute
        // line" case shows that saved lines end in "\r\n".
        String[][] cases = {
                {"wrong label", ok.replace("Parallel=", "Paralel=")},
                {"wrong DataN numbering", ok.replace("Data2=", "Data3=")},
                {"bad number", ok.replace("LineWidth=0.5", "LineWidth=abc")},
                {"missing attribute line", ok.replace("Color=9\r\n", "")},
                {"empty file", ""},
                {"file ends in the flags", ok.substring(0, ok.indexOf("Profile"))},
                {"file ends in the data", ok.substring(0, ok.indexOf("Data2"))},
        };
        for (String[] c : cases)
            assertDefaults(read(c[1]), c[0]);
        // Deleting the file last adds the missing-file case to the ones above.
        Files.delete(Path.of(FILE));
        assertDefaults(ReadSaveTolINI.readINI(FILE), "missing file");
    }
}
