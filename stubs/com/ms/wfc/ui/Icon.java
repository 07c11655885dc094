/*
 * Stand-in for WFC's com.ms.wfc.ui.Icon, holding an AWT image.
 */
package com.ms.wfc.ui;

import java.awt.Image;

public class Icon {
    final Image image;

    public Icon(Image image) {
        this.image = image;
    }
}
