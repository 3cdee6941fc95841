/*
 * Table header look, created by createUI for each component, that paints the same way as the basic
 * table header UI.
 */
package net.sourceforge.telsazo.metouia;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

public class MetouiaTableHeaderUI extends BasicTableHeaderUI
{

	public static ComponentUI createUI(JComponent x) {
		return new MetouiaTableHeaderUI();
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g,c);
		if (c.isOpaque()) {
		}
	}

}
