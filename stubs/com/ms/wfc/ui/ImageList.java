/*
 * Stand-in for WFC's com.ms.wfc.ui.ImageList: images of one size, taken from a streamer and drawn
 * on the background colour.
 */
package com.ms.wfc.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * getImage scales the streamed image at index onto a new ARGB bitmap of the image size, over any
 * back colour.
 */
public class ImageList {
    private Point imageSize = new Point(16, 16);
    private java.awt.Color backColor;
    private Image[] images = new Image[0];

    public void setImageSize(Point size) {
        imageSize = size;
    }

    public void setBackColor(Color color) {
        backColor = color.awt;
    }

    public void setImageStream(ImageListStreamer stream) {
        images = stream.images;
    }

    public Image getImage(int index) {
        BufferedImage img = new BufferedImage(imageSize.x, imageSize.y, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        if (backColor != null) {
            g.setColor(backColor);
            g.fillRect(0, 0, imageSize.x, imageSize.y);
        }
        g.drawImage(images[index], 0, 0, imageSize.x, imageSize.y, null);
        g.dispose();
        return img;
    }
}
