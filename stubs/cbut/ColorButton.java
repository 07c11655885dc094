/*
 * Stand-in for the colour button of an outside controls library: a button showing its colour. A
 * click opens a menu of the 16 numbered standard colours (0 is black); picking one sets the colour
 * number and fires colorChanged. setColorNumber only shows the colour.
 */
package cbut;

import com.ms.wfc.ui.Control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ColorButton extends Control {
    private static final int[] PALETTE = {0x000000, 0x800000, 0x008000, 0x808000, 0x000080, 0x800080,
            0x008080, 0xC0C0C0, 0x808080, 0xFF0000, 0x00FF00, 0xFFFF00, 0x0000FF, 0xFF00FF, 0x00FFFF, 0xFFFFFF};
    private final JPopupMenu menu = new JPopupMenu();
    private int colorNumber;

    public ColorButton() {
        super(new JButton());
        JButton button = (JButton) peer;
        button.setIcon(new Swatch(-1, 80, 16));
        for (int i = 0; i < PALETTE.length; i++) {
            int number = i;
            JMenuItem item = new JMenuItem(Integer.toString(i), new Swatch(i, 32, 12));
            item.addActionListener(a -> {
                setColorNumber(number);
                fire("colorChanged", new ColorEvent());
            });
            menu.add(item);
        }
        button.addActionListener(a -> menu.show(button, 0, button.getHeight()));
    }

    public void addOnColorChanged(ColorChangedHandler handler) {
        addHandler("colorChanged", handler);
    }

    public int getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(int number) {
        colorNumber = number;
        peer.repaint();
    }

    /** A filled rectangle of colour n, or of the button's colour when n is -1. */
    private class Swatch implements Icon {
        private final int n, w, h;

        Swatch(int n, int w, int h) {
            this.n = n;
            this.w = w;
            this.h = h;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(new Color(PALETTE[Math.floorMod(n < 0 ? colorNumber : n, PALETTE.length)]));
            g.fillRect(x, y, w, h);
            g.setColor(Color.DARK_GRAY);
            g.drawRect(x, y, w - 1, h - 1);
        }

        public int getIconWidth() {
            return w;
        }

        public int getIconHeight() {
            return h;
        }
    }
}
