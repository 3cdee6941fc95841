package butterfly.xmlview.gui.tree.interfaces;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/**
 * A tree cell renderer that also receives mouse presses and releases, because a plain Swing
 * renderer component is only painted and never gets events itself.
 */
public interface IInteractiveTreeCellRenderer extends TreeCellRenderer{

	/**
	 * Called by the tree if someone presses the mouse button on a TreeNode!
	 * 
	 * @param tree the tree containing this
	 * @param value The Object that represents the TreeNode
	 * @param event the mouse event
	 * @param row the row in the tree
	 * @param column the column in the tree
	 */
	public void mousePressed(JTree tree, Object value, MouseEvent event, int row, int column);
	
	/**
	 * Called by the tree if the MouseEvent for a mouse button release occurred
	 * on the tree.
	 * 
	 * @param tree the tree containing this renderer
	 * @param value The object that represents the Treenode.
	 * @param event the event.
	 * @param row the row in the tree
	 * @param column the column in the tree
	 */
	public void mouseReleased(JTree tree, Object value, MouseEvent event, int row, int column);
}
