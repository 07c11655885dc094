/*
 * Stand-in for WFC's com.ms.wfc.ui.ImageListStreamer: the images of an image list, as a resource
 * holds them.
 */
package com.ms.wfc.ui;

import java.awt.Image;

public class ImageListStreamer {
    final Image[] images;

    public ImageListStreamer(Image[] images) {
        this.images = images;
    }
}
