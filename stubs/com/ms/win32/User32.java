/*
 * Stand-in for com.ms.win32.User32: SendMessage with EM_REPLACESEL (0xC2) replaces the selection
 * of the edit control with that handle, which fires its text-changed event. Other messages are not
 * used and return 0.
 */
package com.ms.win32;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.Edit;

public class User32 {
    private static final int EM_REPLACESEL = 0xC2;

    public static int SendMessage(int hWnd, int msg, int wParam, String lParam) {
        if (msg == EM_REPLACESEL)
            ((Edit) Control.fromHandle(hWnd)).setSelectedText(lParam);
        return 0;
    }
}
