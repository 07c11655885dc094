/*
 * Stand-in for WFC's com.ms.wfc.ui.Color, holding an AWT colour.
 */
package com.ms.wfc.ui;

public class Color {
    public static final Color LIGHTGRAY = new Color(java.awt.Color.LIGHT_GRAY);

    final java.awt.Color awt;

    private Color(java.awt.Color awt) {
        this.awt = awt;
    }
}
