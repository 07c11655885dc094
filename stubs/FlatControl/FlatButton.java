/*
 * Stand-in for the FlatButton of an outside controls library: a flat push button showing one
 * image of an image list. It has no border, so its client size is its size.
 */
package FlatControl;

import com.ms.wfc.ui.Control;
import com.ms.wfc.ui.ImageList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class FlatButton extends Control {
    private ImageList imageList;
    private int imageIndex;

    public FlatButton() {
        super(new JButton());
        peer.setBorder(BorderFactory.createEmptyBorder());
    }

    /** The image is always centred; the alignments are not used. */
    public void setTextAlign(int align) {
    }

    public void setImageAlign(int align) {
    }

    public void setImageIndex(int index) {
        imageIndex = index;
        showImage();
    }

    public void setImageList(ImageList list) {
        imageList = list;
        showImage();
    }

    private void showImage() {
        if (imageList != null)
            ((JButton) peer).setIcon(new ImageIcon(imageList.getImage(imageIndex)));
    }
}
