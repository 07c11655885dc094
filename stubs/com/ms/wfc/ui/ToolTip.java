/*
 * Stand-in for WFC's com.ms.wfc.ui.ToolTip: sets Swing tool tips (\r\n breaks the line) and the
 * shared tool tip delays.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Container;

import javax.swing.ToolTipManager;

public class ToolTip {
    private final ToolTipManager manager = ToolTipManager.sharedInstance();

    public ToolTip(Container owner) {
    }

    public void setAutoPopDelay(int millis) {
        manager.setDismissDelay(millis);
    }

    public void setInitialDelay(int millis) {
        manager.setInitialDelay(millis);
    }

    public void setReshowDelay(int millis) {
        manager.setReshowDelay(millis);
    }

    public void setActivate(boolean active) {
        manager.setEnabled(active);
    }

    public void setToolTip(Control control, String text) {
        control.focusComponent().setToolTipText("<html>" + text.replace("\r\n", "<br>") + "</html>");
    }
}
