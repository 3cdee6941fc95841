/*
 * Mirrors a document model of INode objects in a Swing tree of DefaultMutableTreeNode wrappers,
 * and shows a right-click menu of actions for the selected node. addNode wraps each model node
 * through makeNode, registers the wrapper with the IDocumentTree, inserts it into the tree model
 * and then asks the tree to add each child in order. The mouse handlers open one shared popup
 * whose items come from the abstract getActionsForNode, so subclasses decide what the menu holds.
 * The action and component lookups are only stored here, and the tree event handlers, renderer,
 * editor and edit hooks are empty or return defaults for subclasses to override.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditor;
import butterfly.xmlview.model.interfaces.INode;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.apache.log4j.Logger;

/**
 * Basic implementation of a treeEditor class
 *
 */
public abstract class AbstractTreeEditor implements ITreeEditor, IComponent, IComponentRequester, IActionRequester
{
	/**
	 * the actionlookup to use
	 */
	private IActionLookup actionLookup_;
	/**
	 * the ComponentLookup to use
	 */
	private IComponentLookup componentLookup_;

	/**
	 * One popup is reused for every menu request; it is created on first use and emptied before
	 * each rebuild.
	 */
	private JPopupMenu rightClickMenu_;
	private static Logger logger_ = Logger.getLogger(AbstractTreeEditor.class);

	/**
	 * Appends the node as last child of parent, or as root when parent is null.
	 */
	public void addNode(IDocumentTree tree, DefaultMutableTreeNode parent, Object node)
	{
		if (parent == null)
		{
			// With no parent the node becomes the root, so the index is not used.
			addNode(tree, parent, node, -1);
		} else
		{
			// Appending at getChildCount() puts the node after all existing children; a node already
			// under parent is detached first, which leaves one child fewer.
			DefaultMutableTreeNode shown = tree.getTreeNode(node);
			int moved = shown != null && shown.getParent() == parent ? 1 : 0;
			addNode(tree, parent, node, parent.getChildCount() - moved);
		}
	}

	/**
	 * Inserts the node and its children at index under parent, detaching it
	 * first if it is already in the tree.
	 */
	public void addNode(
		IDocumentTree tree,
		DefaultMutableTreeNode parent,
		Object node,
		int index)
	{
		DefaultTreeModel model = tree.getTreeModel();

		// A node that already has a wrapper is moved rather than duplicated: its old wrapper
		// leaves its parent before a new wrapper is made.
		if (tree.getTreeNode(node) != null)
		{
			// A wrapper with no parent, such as the current root, is skipped because
			// DefaultTreeModel.removeNodeFromParent throws IllegalArgumentException for a
			// parentless node.
			if (tree.getTreeNode(node).getParent() != null)
			{
				tree.getTreeModel().removeNodeFromParent(
					tree.getTreeNode(node));
			}
		}
		// The object must be an INode, because its children are read from it below; any other type
		// fails here with ClassCastException.
		INode modelnode = (INode) node;
		DefaultMutableTreeNode newChildNode = makeNode(node);
		if (parent != null)
		{
			// Registering before inserting means the tree already maps the model node to its new
			// wrapper when the model fires its insert event.
			tree.registerNode(node, newChildNode);
			model.insertNodeInto(newChildNode, parent, index);
		} else
		{
			tree.registerNode(node, newChildNode);
			// setRoot replaces the whole previous tree, which is why the index plays no part on
			// this branch.
			tree.getTreeModel().setRoot(newChildNode);
		}
		// Children are inserted at positions 0, 1, 2 and so on under the new wrapper, so a node
		// with three children ends up with them at indexes 0 to 2 in model order.
		for (int i = 0; i < modelnode.childCount(); i++)
		{
			tree.addNode(
				newChildNode,
				modelnode.childAt(i),
				i);
		}
	}
	public void buildEditingMenuForNode(
		IDocumentTree tree,
		Object node,
		JPopupMenu menu)
	{
		// When the subclass returns null, nothing is added and the popup opens empty.
		IButterflyAction[] actions = getActionsForNode(tree, node);
		if (actions != null)
		{
			for (int i = 0; i < actions.length; i++)
			{
				// Each action must also be a Swing Action for this cast to succeed, and items
				// appear in array order.
				menu.add((Action) actions[i]);
			}

		} else
			return;
	}
	/**
	 * @see butterfly.actions.interfaces.IActionRequester#getActionLookup()
	 */
	public IActionLookup getActionLookup()
	{
		return actionLookup_;
	}
	/**
	 * @see butterfly.xmlview.gui.tree.interfaces.ITreeEditor#getActionsForNode(
	 *      IDocumentTree,Object)
	 */
	public abstract IButterflyAction[] getActionsForNode(
		IDocumentTree tree,
		Object node);
	/**
	 * @see butterfly.components.interfaces.IComponentRequester#getComponentLookup()
	 */
	public IComponentLookup getComponentLookup()
	{
		return componentLookup_;
	}

	public Component getTreeCellRendererComponent(
		IDocumentTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFocus)
	{
		return null;
	}

	/**
	 * Each call makes a new wrapper that holds the model node as its user object; addNode depends
	 * on this to get a fresh wrapper when it moves a node.
	 */
	public DefaultMutableTreeNode makeNode(Object node)
	{
		return (new DefaultMutableTreeNode(node));
	}

	public void mouseClicked(IDocumentTree tree, MouseEvent e)
	{
	}

	public void mouseEntered(IDocumentTree tree, MouseEvent e)
	{
	}

	public void mouseExited(IDocumentTree tree, MouseEvent e)
	{
	}

	public void mousePressed(IDocumentTree tree, MouseEvent e)
	{
		// Both press and release are checked because platforms differ on which of them is the
		// popup trigger. The menu is built for the selected node.
		if (e.isPopupTrigger())
		{
			Object node =
				tree.getSelectedNode().getUserObject();
			showEditingMenu(tree, node, e.getX(), e.getY());
		}
	}

	public void mouseReleased(IDocumentTree tree, MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			Object node =
				tree.getSelectedNode().getUserObject();
			showEditingMenu(tree, node, e.getX(), e.getY());
		}
	}
	/**
	 * @see butterfly.actions.interfaces.IActionRequester#requestActions()
	 *
	 * Empty implementation
	 *
	 */
	public void requestActions()
	{
	}
	/**
	 * @see butterfly.components.interfaces.IComponentRequester#requestComponents()
	 *
	 * Empty implementation
	 *
	 */
	public void requestComponents()
	{
	}
	/**
	 * By default an edit is accepted as given, because the new value is returned unchanged.
	 */
	public Object nodeEdited(Object node, Object newValue)
	{
		return newValue;
	}
	/**
	 * @see butterfly.actions.interfaces.IActionRequester#setActionLookup(IActionLookup)
	 */
	public void setActionLookup(IActionLookup newActionLookup)
	{
		actionLookup_ = newActionLookup;
	}
	/**
	 * @see butterfly.components.interfaces.IComponentRequester#setComponentLookup(IComponentLookup)
	 */
	public void setComponentLookup(IComponentLookup newComponentLookup)
	{
		componentLookup_ = newComponentLookup;
	}
	/**
	 * Clearing the reused popup first stops items from the previous node from piling up; x and y
	 * are relative to the tree, which must be a Component for the cast below.
	 */
	public void showEditingMenu(
		IDocumentTree tree,
		Object node,
		int x,
		int y)
	{
		if (rightClickMenu_ != null)
		{
			rightClickMenu_.removeAll();
		} else
		{
			rightClickMenu_ = new JPopupMenu();
		}
		buildEditingMenuForNode(tree, node, rightClickMenu_);
		rightClickMenu_.show((Component) tree, x, y);
	}
	/**
	 * The expansion, model and selection callbacks from here on do nothing; subclasses override
	 * only the ones they need.
	 */
	public void treeCollapsed(IDocumentTree tree, TreeExpansionEvent event)
	{
	}

	public void treeExpanded(IDocumentTree tree, TreeExpansionEvent event)
	{
	}

	public void treeNodesChanged(IDocumentTree tree, TreeModelEvent e)
	{
	}

	public void treeNodesInserted(IDocumentTree tree, TreeModelEvent e)
	{
	}

	public void treeNodesRemoved(IDocumentTree tree, TreeModelEvent e)
	{
	}

	public void treeStructureChanged(IDocumentTree tree, TreeModelEvent e)
	{
	}

	public void valueChanged(IDocumentTree tree, TreeSelectionEvent e)
	{
	}

	public Component getTreeCellEditorComponent(
		JTree tree,
		Object value,
		boolean isSelected,
		boolean expanded,
		boolean leaf,
		int row)
	{
		return null;
	}

	/**
	 * By default no node is editable; a subclass that allows editing overrides this and
	 * getTreeCellEditorComponent.
	 */
	public boolean isEditable(Object node)
	{
		return false;
	}

}
