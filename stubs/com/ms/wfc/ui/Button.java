/*
 * Stand-in for WFC's com.ms.wfc.ui.Button: a push button.
 */
package com.ms.wfc.ui;

import javax.swing.JButton;

public class Button extends Control {
    public Button() {
        super(new JButton());
    }
}
