/*
 * Stand-in for WFC's com.ms.wfc.ui.Form: a Swing JFrame whose content pane is the form's client
 * area. It calls onActivate, onClosing, onMouseDown and onMouseMove as WFC does. As in Windows,
 * mouse input over a control that takes no input (see Control) goes to the parent of the outermost
 * disabled control, and to the form itself in client coordinates; the mouse coming over a control
 * that takes input fires its mouseEnter. As SetFocus does at once, a focus change asked for in the
 * event that shows a message box is where focus goes back when the box closes (see MessageBox).
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.CancelEvent;
import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class Form extends Control {
    private final JFrame frame = new JFrame();
    private boolean centre;
    private Control lastTarget;
    private Control asked;
    private AWTEvent askedIn;
    private final AWTEventListener mouseRouter = this::routeMouse;

    public Form() {
        super(new JPanel(null));
        peer.setFocusable(true);
        frame.setContentPane(peer);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent w) {
                onActivate(new Event());
            }

            public void windowClosing(WindowEvent w) {
                CancelEvent e = new CancelEvent();
                onClosing(e);
                if (!e.cancel)
                    dispose();
            }

            public void windowClosed(WindowEvent w) {
                Toolkit.getDefaultToolkit().removeAWTEventListener(mouseRouter);
                fire("closed", new Event());
            }
        });
        Toolkit.getDefaultToolkit().addAWTEventListener(mouseRouter,
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    private void routeMouse(AWTEvent event) {
        java.awt.event.MouseEvent m = (java.awt.event.MouseEvent) event;
        int id = m.getID();
        Component source = m.getComponent();
        if (id != m.MOUSE_PRESSED && id != m.MOUSE_MOVED && id != m.MOUSE_DRAGGED
                || source != frame && !SwingUtilities.isDescendingFrom(source, peer))
            return;
        java.awt.Point p = SwingUtilities.convertPoint(source, m.getPoint(), peer);
        Control hit = Control.of(SwingUtilities.getDeepestComponentAt(peer, p.x, p.y));
        Control target = hit == null ? this : hit;
        for (Control c = hit; c != null; c = c.parent)
            if (!c.getEnabled())
                target = c.parent;
        if (target != lastTarget) {
            lastTarget = target;
            if (target != this)
                target.fire("mouseEnter", new Event());
        }
        if (target != this)
            return;
        m.consume();
        if (id == m.MOUSE_PRESSED)
            onMouseDown(new MouseEvent(p.x, p.y));
        else
            onMouseMove(new MouseEvent(p.x, p.y));
    }

    protected void onActivate(Event e) {
    }

    protected void onClosing(CancelEvent e) {
    }

    protected void onMouseDown(MouseEvent e) {
    }

    protected void onMouseMove(MouseEvent e) {
    }

    public void addOnClosed(EventHandler handler) {
        addHandler("closed", handler);
    }

    public void setText(String text) {
        super.setText(text);
        frame.setTitle(text);
    }

    /** Swing lays the form out in pixels; the font base size is not used. */
    public void setAutoScaleBaseSize(Point size) {
    }

    /** Style 1 (fixed single) is a frame that the user cannot resize. */
    public void setBorderStyle(int style) {
        frame.setResizable(style == 0 || style > 3);
    }

    public void setClientSize(Point size) {
        peer.setPreferredSize(new java.awt.Dimension(size.x, size.y));
        frame.pack();
    }

    public void setIcon(Icon icon) {
        frame.setIconImage(icon.image);
    }

    /** The Swing frame has no separate maximize and minimize boxes; a fixed frame cannot grow. */
    public void setMaximizeBox(boolean value) {
    }

    public void setMinimizeBox(boolean value) {
    }

    /** Start position 1 centres the form on the screen when it is first shown. */
    public void setStartPosition(int position) {
        centre = position == 1;
    }

    public void show() {
        if (centre) {
            frame.setLocationRelativeTo(null);
            centre = false;
        }
        frame.setVisible(true);
    }

    public void hide() {
        frame.setVisible(false);
    }

    public void dispose() {
        frame.dispose();
    }

    public void setActiveControl(Control control) {
        asked = control;
        askedIn = EventQueue.getCurrentEvent();
        control.focusComponent().requestFocus();
    }

    /** The control given focus in the event now being handled, or null. */
    Control askedNow() {
        return askedIn != null && askedIn == EventQueue.getCurrentEvent() ? asked : null;
    }

    public Control getActiveControl() {
        Component owner = frame.getFocusOwner();
        return Control.of(owner != null ? owner : frame.getMostRecentFocusOwner());
    }
}
