/*
 * Stand-in for WFC's com.ms.wfc.ui.RadioButton; the radio buttons of one parent make one choice
 * (see Control.setNewControls).
 */
package com.ms.wfc.ui;

import javax.swing.JRadioButton;

public class RadioButton extends ButtonBase {
    public RadioButton() {
        super(new JRadioButton());
    }
}
