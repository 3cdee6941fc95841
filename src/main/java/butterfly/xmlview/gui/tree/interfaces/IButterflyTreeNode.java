/*
 * Lets a tree node supply the Swing icon that is shown for it.
 */
package butterfly.xmlview.gui.tree.interfaces;

import javax.swing.Icon;

public interface IButterflyTreeNode {
	public Icon getIcon();
}
