/*
 * Stand-in for WFC's com.ms.wfc.ui.ContextMenu: a pop-up menu shown at a point of a control.
 */
package com.ms.wfc.ui;

import javax.swing.JPopupMenu;

public class ContextMenu {
    private final JPopupMenu popup = new JPopupMenu();

    public void setMenuItems(MenuItem[] items) {
        popup.removeAll();
        for (MenuItem item : items)
            popup.add(item.item);
    }

    public void show(Control control, Point p) {
        popup.show(control.peer, p.x, p.y);
    }
}
