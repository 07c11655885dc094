/*
 * Stand-in for WFC's com.ms.wfc.ui.TabControl: a row of equal tab headers of the item size along
 * the top, painted here, and the pages as children of which only the selected one shows. A press
 * on a header selects its page while the control takes input.
 */
package com.ms.wfc.ui;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class TabControl extends Control {
    private Point itemSize = new Point(0, 0);
    private int selected;

    public TabControl() {
        super(new JPanel(null) {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                ((TabControl) getClientProperty(Control.class)).paintHeaders(g);
            }
        });
        peer.setFocusable(true);
        peer.addMouseListener(new MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent m) {
                int i = m.getX() / Math.max(1, itemSize.x);
                if (m.isConsumed() || !takesInput() || m.getY() >= itemSize.y || i >= controls.length)
                    return;
                peer.requestFocusInWindow();
                setSelectedIndex(i);
            }
        });
    }

    private void paintHeaders(Graphics g) {
        for (int i = 0; i < controls.length; i++) {
            int x = i * itemSize.x, h = itemSize.y + (i == selected ? 1 : 0);
            g.setColor(peer.getBackground());
            g.fillRect(x, 0, itemSize.x, h);
            g.setColor(java.awt.Color.GRAY);
            g.drawRect(x, 0, itemSize.x - 1, h);
            g.setColor(getEnabled() ? peer.getForeground() : UIManager.getColor("Label.disabledForeground"));
            g.drawString(controls[i].getText(), x + 8, itemSize.y - 6);
        }
    }

    public void setNewControls(Control[] newControls) {
        super.setNewControls(newControls);
        setSelectedIndex(selected);
    }

    public Point getItemSize() {
        return itemSize;
    }

    public void setItemSize(Point size) {
        itemSize = size;
    }

    /** Every header has the item size, so the size mode is not used. */
    public void setSizeMode(int mode) {
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        selected = index;
        for (int i = 0; i < controls.length; i++)
            controls[i].peer.setVisible(i == index);
        peer.repaint();
    }
}
