/*
 * Starts the dialog in the two ways a user can, each on its own thread. One goes through
 * bCADHost.main, which creates the plug-in and calls bcadmain; the other calls TolMainWind.main
 * directly. Each test then closes the dialog and checks that main returns within ten seconds. The
 * host start captures standard output to see bCAD print the registration and unregistration of the
 * form's handle. After each test, standard output is restored and the application exits.
 */
import com.ms.wfc.ui.Control;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.JFrame;
import javax.swing.JComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest {
    private final PrintStream stdout = System.out;

    @AfterEach
    void restore() {
        System.setOut(stdout);
        Ui.closeAll();
    }

    private static Thread start(Runnable main) {
        // main blocks until the dialog closes, so it runs on its own thread while the test thread
        // drives the UI and joins.
        Thread t = new Thread(main);
        t.start();
        return t;
    }

    /** Waits for the dialog's window and returns the form that fills it. */
    private static TolMainWind dialog() {
        // A frame counts only when it is showing, active and has the dialog's title. The form is
        // read from the client property of its content pane, keyed by Control.class.
        AtomicReference<TolMainWind> form = new AtomicReference<>();
        Ui.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JFrame && w.isShowing() && w.isActive() && ((JFrame) w).getTitle().equals("Допуски формы и расположения"))
                    form.set((TolMainWind) ((JComponent) ((JFrame) w).getContentPane()).getClientProperty(Control.class));
            return form.get() != null;
        });
        // Also checks the captions of both tabs.
        assertEquals("Вид", form.get().tabPage1.getText());
        assertEquals("Параметры", form.get().tabPage2.getText());
        return form.get();
    }

    @Test
    void hostStartRegistersTheDialogAndUnregistersOnClosing() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so waitFor can see it.
        System.setOut(new PrintStream(out, true));
        Thread host = start(() -> bCADHost.main(new String[0]));
        TolMainWind form = dialog();
        // The registration line carries the form's own handle, so the test waits for exactly that
        // line.
        Ui.waitFor(() -> out.toString().contains("root window " + form.getHandle() + " registered"));
        Ui.close(form);
        // A join limited to ten seconds, followed by isAlive, shows that main returned after the
        // close.
        host.join(10000);
        assertFalse(host.isAlive());
        assertTrue(out.toString().contains("root window " + form.getHandle() + " unregistered"));
        assertTrue(out.toString().contains("version 0x19981119"));
    }

    @Test
    void standaloneStartEndsOnEscapeAndSaves() throws Exception {
        // With the file deleted first, its existence afterwards shows that Escape saved the
        // settings.
        Files.deleteIfExists(Path.of("FA_Tolerance.ini"));
        Thread app = start(() -> TolMainWind.main(new String[0]));
        TolMainWind form = dialog();
        Ui.key(Ui.peer(form), KeyEvent.VK_ESCAPE);
        app.join(10000);
        assertFalse(app.isAlive());
        assertTrue(Files.exists(Path.of("FA_Tolerance.ini")));
    }
}
