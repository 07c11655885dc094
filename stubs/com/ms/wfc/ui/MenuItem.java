/*
 * Stand-in for WFC's com.ms.wfc.ui.MenuItem.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import javax.swing.JMenuItem;

/**
 * Wraps a Swing menu item; each click invokes the handler with this item as sender.
 */
public class MenuItem {
    final JMenuItem item = new JMenuItem();

    public void setText(String text) {
        item.setText(text);
    }

    public void addOnClick(EventHandler handler) {
        item.addActionListener(a -> handler.invoke(this, new Event()));
    }
}
