/*
 * Stand-in for WFC's com.ms.wfc.ui.KeyEvent: keyData is the virtual key code with the modifier
 * bits (see Control.addOnKeyDown).
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.Event;

public class KeyEvent extends Event {
    public int keyData;
}
