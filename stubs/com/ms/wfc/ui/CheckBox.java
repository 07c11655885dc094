/*
 * Stand-in for WFC's com.ms.wfc.ui.CheckBox; checkedChanged fires on every change of the tick.
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;
import com.ms.wfc.core.EventHandler;

import javax.swing.JCheckBox;

public class CheckBox extends ButtonBase {
    public CheckBox() {
        super(new JCheckBox());
    }

    public void addOnCheckedChanged(EventHandler handler) {
        ((JCheckBox) peer).addItemListener(i -> handler.invoke(this, new Event()));
    }
}
