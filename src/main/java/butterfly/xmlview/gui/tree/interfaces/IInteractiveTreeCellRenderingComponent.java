package butterfly.xmlview.gui.tree.interfaces;

import java.awt.event.MouseEvent;

/**
 * Counterpart for the rendering component itself; unlike the renderer variant, these methods get
 * no JTree argument.
 */
public interface IInteractiveTreeCellRenderingComponent{

	/**
	 * Called by the tree if someone presses the mouse button on a TreeNode!
	 * 
	 * @param value The Object that represents the TreeNode
	 * @param event the mouse event
	 * @param row the row in the tree
	 * @param column the column in the tree
	 */
	public void mousePressed(Object value, MouseEvent event, int row, int column);
	
	/**
	 * Called by the tree if the MouseEvent for a mouse button release occurred
	 * on the tree.
	 * 
	 * @param value The object that represents the Treenode.
	 * @param event the event.
	 * @param row the row in the tree
	 * @param column the column in the tree
	 */
	public void mouseReleased(Object value, MouseEvent event, int row, int column);
}
