/*
 * Stand-in for WFC's com.ms.wfc.ui.MessageBox: a modal Swing message with an OK button. The icon
 * bits of the style pick the kind (16 error, 48 warning, 64 information); the result is 1 (OK).
 * Focus given to a control just before goes back to it when the box closes.
 */
package com.ms.wfc.ui;

import javax.swing.JOptionPane;

public class MessageBox {
    public static int show(Control owner, String text, String caption, int style) {
        int kind = (style & 0xF0) == 16 ? JOptionPane.ERROR_MESSAGE
                : (style & 0xF0) == 48 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        Control back = owner instanceof Form ? ((Form) owner).askedNow() : null;
        JOptionPane.showMessageDialog(owner == null ? null : owner.peer, text, caption, kind);
        if (back != null)
            back.focusComponent().requestFocus();
        return 1;
    }
}
