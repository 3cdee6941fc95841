/*
 * Metal scroll-pane look that marks both scroll bars as not free-standing and supplies itself,
 * with an empty propertyChange, as the scroll-bar swap listener.
 */
package net.sourceforge.telsazo.metouia;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollPaneUI;

public class MetouiaScrollPaneUI extends MetalScrollPaneUI
	implements PropertyChangeListener
{

	public static ComponentUI createUI(JComponent x) {
		return new MetouiaScrollPaneUI();
	}

	public void installUI(JComponent x) {
		super.installUI(x);
		// Done after super.installUI so that both scroll bars already exist when the client
		// property is set.
		scrollpane.getHorizontalScrollBar().putClientProperty("JScrollBar.isFreeStanding", Boolean.FALSE);
		scrollpane.getVerticalScrollBar().putClientProperty("JScrollBar.isFreeStanding", Boolean.FALSE);
	}

	public void paint(Graphics g, JComponent c) {
		super.paint(g,c);
	}

	public void propertyChange(PropertyChangeEvent e) {
	}

	/**
	 * Returning this routes the swap notifications to the empty propertyChange, so the
	 * superclass's own swap listener is not used.
	 */
	protected PropertyChangeListener createScrollBarSwapListener() {
		return this;
	}
}
