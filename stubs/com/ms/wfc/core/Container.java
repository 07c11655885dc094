/*
 * Stand-in for WFC's com.ms.wfc.core.Container: the owner of components such as a ToolTip. The
 * Swing-backed components hold no native resources, so dispose has nothing to release.
 */
package com.ms.wfc.core;

public class Container {
    public void dispose() {
    }
}
