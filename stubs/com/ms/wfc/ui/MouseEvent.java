/*
 * Stand-in for WFC's com.ms.wfc.ui.MouseEvent: the mouse position in the client coordinates of
 * the control that gets the event.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class MouseEvent extends Event {
    public final int x, y;

    public MouseEvent(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
