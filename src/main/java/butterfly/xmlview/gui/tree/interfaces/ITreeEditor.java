package butterfly.xmlview.gui.tree.interfaces;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.components.interfaces.IComponentLookup;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * Interface for Treeeditors.
 * 
 * Every Treeeditor has to retrieve the UserObject and has to build a MenuEntry.
 * 
 * In addition an editable tree cell component has to be provided.
 */
public interface ITreeEditor {
	
	/**
	 * Callbacks receive the IDocumentTree rather than the JTree, so an editor can reach node
	 * registration, the model and other editors through it.
	 */
	public void treeExpanded(IDocumentTree comp, TreeExpansionEvent ev);

	/**
	 * Builds the popup menu for this type of node.
	 * The information obtained by  the source of the event,
	 * so the tree, this specific selected "Node"
	 * the event itself can be used to build this menu. 
	 * 
	 * @param comp the tree.
	 * @param o the selected node
	 * @param item the popup menu to add the entry. 
	 */	
	public void buildEditingMenuForNode(IDocumentTree comp, Object o,JPopupMenu item);

	/**
	 * Returns the actions this editor offers for node o in the given tree.
	 */
	public IButterflyAction[] getActionsForNode(IDocumentTree comp, Object o);
	
	public void requestActions();
	
	public void requestComponents();

	public void treeCollapsed(IDocumentTree comp, TreeExpansionEvent ev);
	
	public void mouseClicked(IDocumentTree comp, MouseEvent ev);

	public void mousePressed(IDocumentTree comp, MouseEvent ev);

	public void mouseReleased(IDocumentTree comp, MouseEvent ev);

	public void mouseEntered(IDocumentTree comp, MouseEvent ev);
	
	public void mouseExited(IDocumentTree comp, MouseEvent ev);
	
	/**
	 * Returns an editable component for this type of object.
	 *  
	 */
	public Component getTreeCellEditorComponent(
		JTree tree,
		Object value,
		boolean isSelected,
		boolean expanded,
		boolean leaf,
		int row);
	
	/**
	 * Use this editor to determine whether the node should be treated in an editable way.
	 * 
	 */
	public boolean isEditable(Object userObject);

	/**
	 * Late (after some edit-time) called to provide a new 
	 * user object for the node. Returns the new user object or null if nothing
	 * should be changed. 
	 *
	 */
	public Object nodeEdited(Object oldUserObject, Object newUserObject);
	
	/**
	 * Unlike getTreeCellEditorComponent, which is given the JTree, this gets the IDocumentTree and
	 * also a hasFocus flag.
	 */
	public Component getTreeCellRendererComponent(
						IDocumentTree tree,
						Object nodeValue,
						boolean sel,
						boolean expanded,
						boolean leaf,
						int row,
						boolean hasFocus);
	
	/**
	 * The component lookup is handed in from outside; requestComponents is declared alongside it.
	 */
	public void setComponentLookup(IComponentLookup lookup);
	
	/**
	 * The action lookup is handed in from outside; requestActions is declared alongside it.
	 */
	public void setActionLookup(IActionLookup lookup);
	
	/**
	 * Editor-side counterparts of IDocumentTree.addNode; the tree is passed in so the editor can
	 * act on it.
	 */
	public void addNode(IDocumentTree tree, DefaultMutableTreeNode parent, Object userObject);
    public void addNode(IDocumentTree tree, DefaultMutableTreeNode parent, Object userObject,int index);
    
    /**
     * Model and selection listener calls are forwarded together with the IDocumentTree that raised
     * them.
     */
    public void treeStructureChanged(IDocumentTree tree,TreeModelEvent e);
    public void treeNodesChanged(IDocumentTree tree,TreeModelEvent e);
    public void treeNodesInserted(IDocumentTree tree,TreeModelEvent e);
    public void treeNodesRemoved(IDocumentTree tree,TreeModelEvent e);
    public void valueChanged(IDocumentTree tree,TreeSelectionEvent evt);

	
}
