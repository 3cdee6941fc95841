/*
 * Popup menu UI that prints "paint" to standard output on each repaint. It then fills a
 * 20-pixel-wide strip down the left edge in the current graphics color before running the standard
 * popup painting.
 */
package butterfly.xmlview.gui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class PopupMenuUI extends BasicPopupMenuUI
{

    public static void main(String[] args)
    {
    }

    public PopupMenuUI()
    {
    }

    public void paint(Graphics g, JComponent c)
    {
        System.out.println("paint");
        g.fillRect(0,0,20, c.getHeight());
        super.paint(g, c);
    }
}
