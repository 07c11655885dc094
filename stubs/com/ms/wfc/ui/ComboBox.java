/*
 * Stand-in for WFC's com.ms.wfc.ui.ComboBox; style 2 is a drop-down list the user cannot type in.
 */
package com.ms.wfc.ui;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox extends Control {
    private final JComboBox<Object> box;

    public ComboBox() {
        this(new JComboBox<>());
    }

    private ComboBox(JComboBox<Object> box) {
        super(box);
        this.box = box;
    }

    public void setStyle(int style) {
        box.setEditable(style != 2);
    }

    public void setItems(Object[] items) {
        box.setModel(new DefaultComboBoxModel<>(items));
    }

    public int getSelectedIndex() {
        return box.getSelectedIndex();
    }

    public void setSelectedIndex(int index) {
        box.setSelectedIndex(index);
    }
}
