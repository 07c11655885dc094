/*
 * Stand-in for the checked state that WFC's check box and radio button share.
 */
package com.ms.wfc.ui;

import javax.swing.AbstractButton;

public abstract class ButtonBase extends Control {
    protected ButtonBase(AbstractButton peer) {
        super(peer);
    }

    public void setChecked(boolean checked) {
        ((AbstractButton) peer).setSelected(checked);
    }

    public boolean getChecked() {
        return ((AbstractButton) peer).isSelected();
    }
}
