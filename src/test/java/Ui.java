/*
 * Helpers that run every Swing action and every read on the event thread and wait for it, so the
 * tests see the state left after each event is handled. Controls are reached through the private
 * peer field of Control, and edit controls through the text area inside their scroll pane. Clicks
 * and mouse events that may open a modal message box are posted with invokeLater and followed by
 * an empty get. That get returns once the posted event has run or its modal loop is pumping
 * events, so the test thread is not blocked. waitFor polls a condition on the event thread, and
 * closeMessage finds and closes the message box.
 */
import com.ms.wfc.app.Application;
import com.ms.wfc.ui.Control;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Drives the dialog through the Swing components of its WFC stand-ins, on the event thread. */
final class Ui {
    static <T> T get(Callable<T> call) {
        // The AtomicReference carries the result back from the event thread. Exceptions there are
        // wrapped and thrown again in the calling thread, so a failure shows in the test.
        AtomicReference<T> result = new AtomicReference<>();
        try {
            EventQueue.invokeAndWait(() -> {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result.get();
    }

    static void edt(Runnable run) {
        get(() -> {
            run.run();
            return null;
        });
    }

    static void waitFor(BooleanSupplier condition) {
        // The condition is polled every 50 ms for up to 10 s, and the test fails with "timed out"
        // after that.
        long end = System.currentTimeMillis() + 10000;
        while (!get(condition::getAsBoolean)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            sleep(50);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static JComponent peer(Control c) {
        try {
            // peer is private in Control, so it is read by reflection.
            Field f = Control.class.getDeclaredField("peer");
            f.setAccessible(true);
            return (JComponent) f.get(c);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static JTextArea area(Control edit) {
        return (JTextArea) ((JScrollPane) peer(edit)).getViewport().getView();
    }

    static void click(Control c) {
        // invokeLater and then an empty get, so a message box opened by the click does not block
        // the caller.
        EventQueue.invokeLater(((AbstractButton) peer(c))::doClick);
        get(() -> null);
    }

    /** Clicks the button and returns the menu that it opens. */
    static JPopupMenu menuOf(Control button) {
        click(button);
        // A popup menu is open once the selected path of MenuSelectionManager is not empty; its
        // first element is the menu.
        waitFor(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        return get(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
    }

    static void pick(Control button, int item) {
        JPopupMenu menu = menuOf(button);
        // The item number counts the menu's components in order from 0.
        edt(((AbstractButton) menu.getComponent(item))::doClick);
    }

    static Window window(Control form) {
        return SwingUtilities.getWindowAncestor(peer(form));
    }

    /** Opens a dialog as the plug-in does and waits until it is active. */
    static TolMainWind open() {
        TolMainWind form = get(() -> new TolMainWind(7));
        edt(form::show);
        // Waiting until the window is active lets later focus and key events reach it.
        waitFor(() -> window(form).isActive());
        return form;
    }

    static void close(Control form) {
        // WINDOW_CLOSING is what a user's close sends, so the form's own closing handling runs; a
        // saved file is expected after it.
        edt(() -> window(form).dispatchEvent(new WindowEvent(window(form), WindowEvent.WINDOW_CLOSING)));
    }

    static void closeAll() {
        // Application.exit closes every open form between tests.
        edt(Application::exit);
    }

    /** Sends a mouse event to the control's component later, as a message box may block it. */
    static void mouse(Control c, int id, int x, int y) {
        JComponent p = peer(c);
        EventQueue.invokeLater(() -> p.dispatchEvent(new MouseEvent(p, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1)));
        get(() -> null);
    }

    /** Focuses the component and presses the key there. */
    static void key(JComponent target, int code) {
        focus(target);
        // The key event is posted and not waited on.
        EventQueue.invokeLater(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    static void focus(JComponent c) {
        edt(c::requestFocus);
        waitFor(c::isFocusOwner);
    }

    /** Waits for the message box, closes it and returns its text. */
    static String closeMessage() {
        AtomicReference<JDialog> box = new AtomicReference<>();
        // Any showing JDialog counts as the message box; if several show, the last one in the
        // window list is taken.
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    box.set((JDialog) w);
            return box.get() != null;
        });
        return get(() -> {
            // The message box's first component is a JOptionPane. Its message text is read before
            // the box is disposed.
            String text = ((JOptionPane) box.get().getContentPane().getComponent(0)).getMessage().toString();
            box.get().dispose();
            return text;
        });
    }
}
