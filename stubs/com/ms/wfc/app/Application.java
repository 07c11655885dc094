/*
 * Stand-in for WFC's com.ms.wfc.app.Application: run shows the form and returns when it is closed
 * or exit is called; Swing's event thread plays the message loop.
 */
package com.ms.wfc.app;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;
import com.ms.wfc.ui.Form;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.concurrent.CountDownLatch;

public class Application {
    private static volatile CountDownLatch running = new CountDownLatch(0);

    public static void run(Form form) {
        CountDownLatch done = new CountDownLatch(1);
        running = done;
        form.addOnClosed(new EventHandler(new Application(), "closed"));
        EventQueue.invokeLater(form::show);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void closed(Object sender, Event e) {
        running.countDown();
    }

    public static void exit() {
        for (Window w : Window.getWindows())
            w.dispose();
        running.countDown();
    }
}
