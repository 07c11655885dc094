/*
 * Stand-in for WFC's com.ms.wfc.ui.Control, backed by a Swing component (the peer). Locations and
 * sizes are pixels inside the parent, as in WFC; setNewControls builds the tree, the first control
 * lying on top. A control that is disabled, or lies in a disabled one, takes no input: mouse input
 * over it goes to the parent of the outermost disabled control (see Form). Radio buttons with one
 * parent make one choice.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class Control {
    private static final Map<Integer, Control> handles = new HashMap<>();
    private static int nextHandle = 0x100;

    /** The Swing component that shows this control. */
    protected final JComponent peer;
    Control parent;
    Control[] controls = new Control[0];
    private final Map<String, List<EventHandler>> handlers = new HashMap<>();
    private final int handle;
    private boolean enabled = true;
    private String text = "";
    private ButtonGroup radios;

    protected Control(JComponent peer) {
        this.peer = peer;
        peer.putClientProperty(Control.class, this);
        synchronized (handles) {
            handle = nextHandle++;
            handles.put(handle, this);
        }
    }

    public static Control fromHandle(int handle) {
        synchronized (handles) {
            return handles.get(handle);
        }
    }

    public int getHandle() {
        return handle;
    }

    /** The component that takes focus and keys for this control. */
    protected JComponent focusComponent() {
        return peer;
    }

    /** The Swing container that holds the child controls. */
    protected java.awt.Container childArea() {
        return peer;
    }

    protected void addHandler(String event, EventHandler handler) {
        handlers.computeIfAbsent(event, k -> new ArrayList<>()).add(handler);
    }

    protected void fire(String event, Event e) {
        for (EventHandler h : handlers.getOrDefault(event, List.of()))
            h.invoke(this, e);
    }

    public void setLocation(Point p) {
        peer.setLocation(p.x, p.y);
    }

    public Point getLocation() {
        return new Point(peer.getX(), peer.getY());
    }

    public void setSize(Point p) {
        peer.setSize(p.x, p.y);
    }

    public int getWidth() {
        return peer.getWidth();
    }

    public Point getClientSize() {
        Insets in = peer.getInsets();
        return new Point(peer.getWidth() - in.left - in.right, peer.getHeight() - in.top - in.bottom);
    }

    /** Tab order follows the layout in the Swing stand-in; the index is not used. */
    public void setTabIndex(int index) {
    }

    /** Every control that can take focus keeps it on a click, as in Windows; tab stops are not used. */
    public void setTabStop(boolean tabStop) {
    }

    public void setText(String text) {
        this.text = text;
        if (peer instanceof AbstractButton)
            ((AbstractButton) peer).setText(text);
        else if (peer instanceof JLabel)
            ((JLabel) peer).setText(text);
    }

    public String getText() {
        return text;
    }

    /** Only the control itself shows as disabled; its children take no input (see Form). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        peer.setEnabled(enabled);
    }

    public boolean getEnabled() {
        return enabled;
    }

    /** True when this control and every parent are enabled, so that it takes input. */
    boolean takesInput() {
        return enabled && (parent == null || parent.takesInput());
    }

    /** The control that shows the given Swing component, or null. */
    static Control of(java.awt.Component c) {
        for (; c != null; c = c.getParent())
            if (c instanceof JComponent && ((JComponent) c).getClientProperty(Control.class) != null)
                return (Control) ((JComponent) c).getClientProperty(Control.class);
        return null;
    }

    public void setNewControls(Control[] newControls) {
        controls = newControls;
        for (Control c : newControls) {
            c.parent = this;
            childArea().add(c.peer);
            if (c instanceof RadioButton) {
                if (radios == null)
                    radios = new ButtonGroup();
                radios.add((AbstractButton) c.peer);
            }
        }
    }

    public void addOnClick(EventHandler handler) {
        if (!handlers.containsKey("click") && peer instanceof AbstractButton)
            ((AbstractButton) peer).addActionListener(a -> fire("click", new Event()));
        addHandler("click", handler);
    }

    public void addOnKeyDown(KeyEventHandler handler) {
        focusComponent().addKeyListener(new KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent k) {
                KeyEvent e = new KeyEvent();
                // WFC key data: the virtual key code with Shift, Control and Alt as high bits
                e.keyData = k.getKeyCode() | (k.isShiftDown() ? 0x10000 : 0)
                        | (k.isControlDown() ? 0x20000 : 0) | (k.isAltDown() ? 0x40000 : 0);
                handler.invoke(Control.this, e);
            }
        });
    }

    /** Fired by the form when the mouse comes over this control while it takes input. */
    public void addOnMouseEnter(EventHandler handler) {
        addHandler("mouseEnter", handler);
    }

    /** Leave fires when focus moves to another control, not when the window loses focus. */
    public void addOnLeave(EventHandler handler) {
        focusComponent().addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent f) {
                if (!f.isTemporary())
                    handler.invoke(Control.this, new Event());
            }
        });
    }
}
