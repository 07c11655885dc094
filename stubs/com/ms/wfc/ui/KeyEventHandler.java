/*
 * Stand-in for WFC's com.ms.wfc.ui.KeyEventHandler: calls the named method (Object, KeyEvent).
 */
package com.ms.wfc.ui;

import com.ms.wfc.core.EventHandler;

public class KeyEventHandler extends EventHandler {
    public KeyEventHandler(Object target, String methodName) {
        super(target, methodName, KeyEvent.class);
    }
}
