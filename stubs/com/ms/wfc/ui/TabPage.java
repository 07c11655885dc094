/*
 * Stand-in for WFC's com.ms.wfc.ui.TabPage: a panel whose text is its tab header.
 */
package com.ms.wfc.ui;

import javax.swing.JPanel;

public class TabPage extends Control {
    public TabPage() {
        super(new JPanel(null));
    }
}
