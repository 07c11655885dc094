/*
 * Stand-in for WFC's com.ms.wfc.ui.Label.
 */
package com.ms.wfc.ui;

import javax.swing.JLabel;

public class Label extends Control {
    public Label() {
        super(new JLabel());
    }
}
