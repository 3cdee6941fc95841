/*
 * Split-pane look whose createDefaultDivider installs a Divider that fills its whole bounds with
 * one fixed RGB color instead of the basic divider drawing.
 */
package net.sourceforge.telsazo.metouia;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPaneUI extends BasicSplitPaneUI
{
	static class Divider extends BasicSplitPaneDivider {

		final SplitPaneUI owner;
		Color color;

		public Divider(SplitPaneUI ui, BasicSplitPaneUI splitUI) {
			super(splitUI);
			this.owner = ui;
			this.color = new Color(102, 102, 10);
		}

		public void paint(Graphics g) {
			System.out.println("paint");
			g.setColor(color);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	public static void main(String[] args) {
	}

	public BasicSplitPaneDivider createDefaultDivider() {
		// Passes this twice: once as the owning SplitPaneUI and once as the BasicSplitPaneUI that
		// the basic divider constructor needs.
		return new Divider(this, this);
	}
}
