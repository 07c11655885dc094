/*
 * Stand-in for WFC's com.ms.wfc.ui.Panel: a plain panel; border style 2 is a sunken 3-D frame.
 */
package com.ms.wfc.ui;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Panel extends Control {
    public Panel() {
        super(new JPanel(null));
    }

    public void setBorderStyle(int style) {
        peer.setBorder(style == 2 ? BorderFactory.createLoweredBevelBorder() : null);
    }
}
