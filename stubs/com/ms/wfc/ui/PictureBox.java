/*
 * Stand-in for WFC's com.ms.wfc.ui.PictureBox: shows its icon centred.
 */
package com.ms.wfc.ui;

import java.awt.Graphics;
import javax.swing.JComponent;

public class PictureBox extends Control {
    private Icon image;

    public PictureBox() {
        super(new JComponent() {
            protected void paintComponent(Graphics g) {
                Icon icon = ((PictureBox) getClientProperty(Control.class)).image;
                if (icon != null)
                    g.drawImage(icon.image, (getWidth() - icon.image.getWidth(null)) / 2,
                            (getHeight() - icon.image.getHeight(null)) / 2, null);
            }
        });
    }

    public void setImage(Icon image) {
        this.image = image;
        peer.repaint();
    }

    /** The icon is always drawn centred; the size mode is not used. */
    public void setSizeMode(int mode) {
    }
}
