/*
 * Keeps a Swing tree in step with a document model and hands node-specific work to per-object
 * editors. Tree nodes are found from document nodes through a table that registerNode fills and
 * that shrinks as the model reports removals. Document changes are applied through the model's
 * insert and remove calls, so the tree's own model listener sees each removal. A reload is
 * bracketed by saving the open rows as child-index paths and reopening them on the rebuilt tree.
 * Most mouse, selection and model callbacks go to the editor of the currently selected node rather
 * than the node the event concerns.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.TreeGridUI;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditor;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditorLookup;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.IDocumentListener;
import butterfly.xmlview.model.interfaces.INode;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * JTree that mirrors an IDocument. Node behaviour (adding, editing, mouse and tree events) is
 * delegated to the ITreeEditor that the lookup returns for each user object. Document events are
 * queued, and a separate thread hands them one by one to the Swing thread to apply.
 */
public class DocumentTree extends JTree implements IComponent, IDocumentTree, IActionRequester, IComponentRequester,
	TreeSelectionListener, TreeModelListener, TreeExpansionListener, MouseListener, IStateEventSource,
	IDocumentListener, Runnable
{
	private IComponentLookup componentLookup_;

	/**
	 * Maps a document node (the user object) to the tree node showing it; getTreeNode reads it,
	 * registerNode writes it, and treeNodesRemoved clears entries through unRegisterNode.
	 */
	private Hashtable treeNodeLookup_;

	private IDocument document_;

	private IActionLookup actionLookup_;

	private ITreeEditorLookup treeEditorLookup_;

	private StateListenerManager listeners_ = new StateListenerManager();
	/**
	 * Holds the NumericPaths captured by saveExpandedPaths; it is an enumeration, so one
	 * expandSavedPaths call uses it up and a second restore opens nothing until paths are saved
	 * again.
	 */
	private Enumeration expandedPaths_;

	/**
	 * Stores a tree position as child indices instead of node references, so it can be replayed on
	 * a tree whose nodes were replaced but whose shape is the same.
	 */
	static class NumericPath extends Stack
	{
		final DocumentTree tree;
		
		NumericPath(DocumentTree tree)
		{
			this.tree = tree;
		}
		
		/**
		 * Pops the top index; getNumericPath pushes from the leaf upward, so pops come out
		 * root-first.
		 */
		public int nextNode()
		{
			Integer next = (Integer)pop();
			return next.intValue(); 
		}

		public void addNode(int node)
		{
			push(new Integer(node));
		}
		
		public String toString()
		{
			String result = "NumericPath: ";
			for (int i=0;i<size();i++)
			{
			 result += (elementAt(i)+",");	
			}
			return result;
		}
	}
	
	/**
	 * Lets the editor of the edited object decide what the new user value becomes.
	 */
	public Object nodeEdited(Object node, Object newValue)
	{
		ITreeEditor ed = getTreeEditor(node);
		return ed.nodeEdited(node, newValue);
	}
	
	/**
	 * The tree listens to its own expansion, selection, model and mouse events so it can forward
	 * them to editors; tooltips only show once the tree is registered with the shared
	 * ToolTipManager.
	 */
	public DocumentTree(DefaultTreeModel model)
	{
		super(model);

		ToolTipManager.sharedInstance().registerComponent(this);

		treeEditorLookup_ = new TreeEditorLookup();

		
		addTreeExpansionListener(this);
		addTreeSelectionListener(this);
		getTreeModel().addTreeModelListener(this);
	
		addMouseListener(this);

		setCellRenderer(new DocumentTreeCellRenderer());

		treeNodeLookup_ = new Hashtable();
		
		putClientProperty("JTree.lineStyle", "Angled");
		
		setBorder(BorderFactory.createEmptyBorder());
		setShowsRootHandles(true);		
	}

	public void makeTableTree()
	{		
		setUI(new TreeGridUI());
	}

	
	/**
	 * A null parent means a new root: when there is also no node or no editor for it, the old
	 * root's children are removed first; otherwise the editor builds the nodes itself.
	 */
	public void addNode(
		DefaultMutableTreeNode parent,
		Object node)
	{
	  ITreeEditor editor = getTreeEditor(node);

	  if ((node == null && parent == null) || (editor == null && parent == null))
	  { 	
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)getModel().getRoot();
		// each removal shifts the rest down, so the first child is taken until none is left
		while (root.getChildCount() > 0)
		{
		  getTreeModel().removeNodeFromParent((DefaultMutableTreeNode)root.getFirstChild());			
		}
	  
	  }
	  
	  if (editor != null) editor.addNode(this, parent, node);
	}
	
	/**
	 * Inserts at a given child position, used for NODE_INSERTED events; objects without an editor
	 * are ignored.
	 */
	public void addNode(
	DefaultMutableTreeNode parent,
	Object node,
	int index)
	{
	  ITreeEditor editor = getTreeEditor(node);

	  if (editor != null) editor.addNode(this, parent, node, index);
	}

	public void addStateEventListener(IStateEventListener listener)
	{
		listeners_.addListener(listener);
	}

	public void expand(DefaultMutableTreeNode node)
	{
		TreePath path = new TreePath(node.getPath());
		expandPath(path);		
	}

	/**
	 * Expand or collapse all nodes in <code>tree</code>
	 * starting with <code>root</code>
	 *
	 * @param tree	the tree to expand or collapse
	 * @param expand	if true expand the nodes otherwise collapse them
	 */
	public void expandAll(JTree tree, boolean expand)
	{
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		expandAll(tree, new TreePath(root), expand);
	}

	/**
	 * Expand or collapse nodes in the tree starting with
	 * <code>parent</code>
	 *
	 * @param tree	the tree to expand or collapse
	 * @param parent	the root node
	 * @param expand	if true expand the nodes otherwise collapse them
	 */
	private void expandAll(JTree tree, TreePath parent, boolean expand)
	{
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0)
		{
			for (Enumeration e = node.children(); e.hasMoreElements();)
			{
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}

		// expansion or collapse must be done bottom-up
		if (expand)
		{
			tree.expandPath(parent);
		}
		else
		{
			tree.collapsePath(parent);
		}
	}

	/**
	 * Walks down from the root, opening each step; an index outside the current node's children is
	 * skipped and the next index is tried against the same node.
	 */
	private void expandPath(NumericPath numericPath)
	{
		DefaultMutableTreeNode curr = (DefaultMutableTreeNode)getTreeModel().getRoot();
		
		TreePath rpath = new TreePath(curr.getPath());	
		expandPath(rpath);		
		
		while (!numericPath.isEmpty())
		{
			int index = numericPath.nextNode();
			
			if (index > -1 & index < curr.getChildCount())
			{
			 curr = (DefaultMutableTreeNode)curr.getChildAt(index);
			 TreePath path = new TreePath(curr.getPath());
			 expandPath(path);
			}
		}		
	}
	
	/**
	 * Each path is restored on its own, so one that fails is printed and the rest are still
	 * opened.
	 */
	public void expandSavedPaths()
	{
		if (expandedPaths_ != null)
		while (expandedPaths_.hasMoreElements())
		{
			try
			{
				expandPath((NumericPath)expandedPaths_.nextElement());
			}
			catch (Exception e)
			{
				e.printStackTrace();	
			}
		}
	}

	public void fireStateEvent(IStateEvent evt)
	{
		listeners_.fireEvent(evt);
	}

	public IActionLookup getActionLookup()
	{
		return actionLookup_;
	}

	/**
	 * Looks up the editor of the selected node without pushing the action and component lookups
	 * into it, unlike getTreeEditor.
	 */
	public ITreeEditor getActiveTreeEditor()
	{
		DefaultMutableTreeNode node = getSelectedNode();

		if (node == null)
		{
			return null;
		}

		return treeEditorLookup_.getTreeEditor(node.getUserObject());
	}

	public IComponentLookup getComponentLookup()
	{
		return componentLookup_;
	}

	public TreePath [] getExpandedPaths()
	{
		return null;
	}

	/**
	 * Collects only the deepest open paths: a node is added when it is expanded and none of its
	 * children is, since opening a deep path in a JTree also opens its ancestors.
	 */
	public void getExpandedPaths(DefaultMutableTreeNode curr, Vector paths)
	{
		DefaultMutableTreeNode child = null;
		TreePath currtoroot = new TreePath(curr.getPath());
		
		boolean childexpanded = false;
		for (int i=0;i<curr.getChildCount();i++)
		{
			child = (DefaultMutableTreeNode)curr.getChildAt(i);
			
			TreePath toroot = new TreePath(child.getPath());
			if (isExpanded(toroot)) 
			{
				getExpandedPaths(child, paths);
				childexpanded = true;
			}
		}
		
		if (!childexpanded & isExpanded(currtoroot))
		 paths.add(currtoroot);
		
		
	}
	
	/**
	 * For root → child 2 → child 0 the loop pushes 0 and then 2, so nextNode yields 2 and then 0;
	 * a path that is just the root gives an empty stack, which expandPath turns into opening the
	 * root alone.
	 */
	private NumericPath getNumericPath(TreePath tpath)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)tpath.getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
		NumericPath path = new NumericPath(this);
				
		while (node != null)
		{
			if (parent != null)
			{				
				path.addNode(parent.getIndex(node));
			}
			node = parent;
			
			if (node == null) break;
			 
			parent = (DefaultMutableTreeNode)node.getParent();	
			
			if (parent == null) break;
		}
		return path;		
	}
	
	public DefaultMutableTreeNode getSelectedNode()
	{
		return (DefaultMutableTreeNode) getLastSelectedPathComponent();
	}

	/**
	 * The current action and component lookups are set on the editor on every lookup, so an editor
	 * always sees the values most recently given to this tree.
	 */
	public ITreeEditor getTreeEditor(Object node)
	{
		ITreeEditor ed = treeEditorLookup_.getTreeEditor(node);
		if (ed != null)
		{
		 ed.setActionLookup(getActionLookup());
		 ed.setComponentLookup(getComponentLookup());
		}
		return ed;
	}

	public ITreeEditorLookup getTreeEditorLookup()
	{
		return treeEditorLookup_;
	}

	public DefaultTreeModel getTreeModel()
	{
		return (DefaultTreeModel) getModel();
	}

	public DefaultMutableTreeNode getTreeNode(Object node)
	{
		return (DefaultMutableTreeNode)treeNodeLookup_.get(node);		
	}

	/**
	 * Set once by the first document event and never cleared by this code, so the worker thread is
	 * started at most once.
	 */
	private volatile boolean running_ = false;
	private Vector updateQueue_ = new Vector();
	private Thread runner_ = new Thread(this, "Document Update Thread");
	
	/**
	 * May be called from any thread; it only queues the event, and the first call starts the
	 * daemon worker that drains the queue.
	 */
	public void handleDocumentEvent(IDocumentEvent evt)
	{			
		updateQueue_.add(evt);
		if (!running_)
		{
		 running_ = true;
		 runner_.setDaemon(true);
		 runner_.start();
		}	
	}
	
	/**
	 * Polls the queue every 250 ms; events are taken oldest first and each is fully applied on the
	 * Swing thread before the next is taken, so the tree sees them in arrival order.
	 */
	public void run()
	{		
		while (running_)
		{	
		 while (updateQueue_.size() > 0)
		 {
		 	final IDocumentEvent e = (IDocumentEvent)updateQueue_.elementAt(0);
		 	updateQueue_.removeElementAt(0);
		 	// the tree changes on the Swing thread, which also measures and paints its rows
		 	try
		 	{
		 	 SwingUtilities.invokeAndWait(new Runnable()
		 	 {
		 	  public void run()
		 	  {
		 	   handleDocumentEvent(e, true);
		 	  }
		 	 });
		 	}
		 	catch (Exception ex)
		 	{
		 	 ex.printStackTrace();
		 	}
		 }
		 try
		 {
			Thread.sleep(250);
		 }
		 catch (Exception e)
		 {
		 e.printStackTrace();	
		 }
		}
	}
	
	private boolean allowRegistration_ = true;
	
	public void handleDocumentEvent(IDocumentEvent evt, boolean dc)
	{
		// A reload discards the tree and reloads the whole document.
		if (evt.getType() == IDocumentEvent.DOCUMENT_RELOADED)
		{
			// the rebuilt tree opens the same paths as before; loading replaces the root node, so no
			// removeAll, which would take the UI's renderer pane out of the tree
			saveExpandedPaths();
			loadDocument(evt.getDocument());
			expandSavedPaths();
		}
		else if (evt.getType() == IDocumentEvent.NODES_MOVED)
		{
			// Removing a moved node from its parent fires treeNodesRemoved, which would drop it
			// from the lookup; switching registration off keeps its entry so it can be found again
			// after reinsertion.
			allowRegistration_ = false;
			INode [] chng = evt.getChangedNodes();
			DefaultMutableTreeNode tnode = null;
			// For a move, the changed node is the new parent and the changed index is where the
			// moved block starts.
			DefaultMutableTreeNode nparent = getTreeNode(evt.getChangedNode());			
			
			for (int i=0;i<chng.length;i++)
			{
			 tnode = getTreeNode(chng[i]);
			 if (tnode != null)
			 {
			   // Nodes already under the new parent stay put but still use up their slot: with
			   // changed index 3 and two moved nodes, they go to positions 3 and 4.
			   if (tnode.getParent() != nparent)
			   {
			   	getTreeModel().removeNodeFromParent(tnode);
			   	getTreeModel().insertNodeInto(tnode, nparent,evt.getChangedIndex()+i);
			   }
			 }
			}
			allowRegistration_ = true;
		}	
		else if (evt.getType() == IDocumentEvent.NODES_REMOVED || evt.getType() == IDocumentEvent.NODE_INSERTED)
		{
			INode parent = evt.getParent();
			DefaultMutableTreeNode tparent = getTreeNode(parent);
			
			if (tparent != null)
			{
				if (evt.getType() == IDocumentEvent.NODE_INSERTED)
				{
					addNode(tparent, evt.getChangedNode(), evt.getChangedIndex());
				}
				else if (tparent.getChildCount() > evt.getChangedIndex())
				{
				  // Without a single changed node, one child per listed node is removed at the
				  // same index, because each removal shifts later siblings down; index 1 with
				  // three nodes removes the children first at 1, 2 and 3.
				  if (evt.getChangedNode() == null)
				  {		
				   DefaultMutableTreeNode rmv = null;
				   INode [] chng = evt.getChangedNodes();
				   for (int i=0;i<chng.length;i++)
				   {
				    rmv = (DefaultMutableTreeNode)tparent.getChildAt(evt.getChangedIndex());	
					getTreeModel().removeNodeFromParent(rmv);					   	
				   }
				   return;
				  }
				  
				  DefaultMutableTreeNode rmv = 
					(DefaultMutableTreeNode)tparent.getChildAt(evt.getChangedIndex());
				
				  getTreeModel().removeNodeFromParent(rmv);					
				}
			}	
			else
			{
				// A parent with no tree node cannot be patched, so the whole document is loaded
				// again, without saving the open rows first.
				loadDocument(evt.getDocument());
			}
		}
	}

	/**
	 * Moves the listener registration from the previous document to the new one, so events from a
	 * replaced document no longer reach this tree.
	 */
	public void loadDocument(IDocument doc)
	{
		if (document_ != null)
		{
			document_.removeDocumentListener(this);
		}

		document_ = doc;
		doc.addDocumentListener(this);

		INode root = doc.getRoot();
		addNode(null, root);
	}

	/**
	 * Loads the document, optionally hiding the root node
	 * @param doc the document to load
	 * @param showroot if false the root is hidden and expanded
	 */
	public void loadDocument(IDocument doc, boolean showroot)
	{
		if (showroot)
		{
			loadDocument(doc);
		}
		else
		{
			if (document_ != null)
			{
				document_.removeDocumentListener(this);
			}
	
			document_ = doc;
			doc.addDocumentListener(this);
	
			INode root = doc.getRoot();
			addNode(null, root);
			
			// With the root hidden, it is expanded so that its children appear as the top rows.
			setRootVisible(false);
			expand(getTreeNode(root));
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.mouseClicked(this, e);
		}
	}
	
	public void mouseEntered(MouseEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.mouseEntered(this, e);
		}
	}
	
	public void mouseExited(MouseEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.mouseExited(this, e);
		}
	}
	
	/**
	 * A popup trigger first selects the row under the pointer, so its menu is the one shown.
	 */
	public void mousePressed(MouseEvent e)
	{
		// The path is looked up first so a click on empty space does not clear the selection.
		if (e.isPopupTrigger() && getPathForLocation(e.getX(), e.getY()) != null)
			setSelectionPath(getPathForLocation(e.getX(), e.getY()));
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.mousePressed(this, e);
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.mouseReleased(this, e);
		}
	}

public void registerNode(Object node, DefaultMutableTreeNode tnode)
{
 treeNodeLookup_.put(node, tnode);	
}
	
	public void removeStateEventListener(IStateEventListener listener)
	{
		listeners_.removeListener(listener);
	}

	public void requestActions()
	{
	}

	public void requestComponents()
	{
	}

	/**
	 * Positions are stored as index paths, not TreePaths, because the tree nodes they point to are
	 * replaced when the document reloads.
	 */
	public void saveExpandedPaths()
	{
		expandedPaths_ = getDescendantToggledPaths(new TreePath(getTreeModel().getRoot()));
		
		Vector paths = new Vector();
		
		while (expandedPaths_.hasMoreElements())
		{
			// toggled paths include the collapsed ones, which a restore must not open
			TreePath path = (TreePath)expandedPaths_.nextElement();
			if (isExpanded(path)) paths.add(getNumericPath(path));
		}
		
		expandedPaths_ = paths.elements();
	}
	
	/**
	 * The lookup is also passed to the editor lookup when it accepts one; the same is done for
	 * component lookups below.
	 */
	public void setActionLookup(IActionLookup newActionLookup)
	{
		actionLookup_ = newActionLookup;

		if (treeEditorLookup_ == null)
		{
			return;
		}

		if (treeEditorLookup_ instanceof IActionRequester)
		{
			((IActionRequester) treeEditorLookup_).setActionLookup(actionLookup_);
		}
	}

	public void setComponentLookup(IComponentLookup newComponentLookup)
	{
		componentLookup_ = newComponentLookup;

		if (treeEditorLookup_ == null)
		{
			return;
		}

		if (treeEditorLookup_ instanceof IComponentRequester)
		{
			((IComponentRequester) treeEditorLookup_).setComponentLookup(componentLookup_);
		}
	}

	public void setTreeEditorLookup(ITreeEditorLookup newTreeEditorLookup)
	{
		treeEditorLookup_ = newTreeEditorLookup;
	}

	public void treeCollapsed(TreeExpansionEvent event)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.treeCollapsed(this, event);
		}
	}

	/**
	 * Uses the editor of the node being expanded, not of the selection, so an unselected branch
	 * can still react to opening.
	 */
	public void treeExpanded(TreeExpansionEvent event)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
		ITreeEditor editor = getTreeEditor(node.getUserObject());

		if (editor != null)
		{
			editor.treeExpanded(this, event);
		}
	}

	public void treeNodesChanged(TreeModelEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.treeNodesChanged(this, e);
		}
	}

	public void treeNodesInserted(TreeModelEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.treeNodesInserted(this, e);
		}
	}

	/**
	 * Every removed child is dropped from the lookup before its own editor is told; only the
	 * removed children themselves are unregistered here.
	 */
	public void treeNodesRemoved(TreeModelEvent e)
	{
		Object [] tnodes = e.getChildren();
		for (int i = 0; i < tnodes.length; i++)
		 {
		 	DefaultMutableTreeNode tnode = (DefaultMutableTreeNode)tnodes[i];			
			unRegisterNode(tnode.getUserObject());
			
			ITreeEditor editor = getTreeEditor(tnode.getUserObject());
			if (editor != null)
			{
			  editor.treeNodesRemoved(this, e);
			}
		 }
	}

	public void treeStructureChanged(TreeModelEvent e)
	{
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.treeStructureChanged(this, e);
		}
	}

	/**
	 * Skipped while NODES_MOVED is being applied, so moved nodes keep their mapping.
	 */
	public void unRegisterNode(Object node)
	{
		if (allowRegistration_ && treeNodeLookup_.containsKey(node))
		{
		 treeNodeLookup_.remove(node);
		}
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		
		ITreeEditor editor = getActiveTreeEditor();

		if (editor != null)
		{
			editor.valueChanged(this, e);
		}
	}
	
/**
 * Opens the ancestors of the tree node for this document node; keys without a tree node are
 * ignored.
 */
public void ensureVisible(Object key)
{
	DefaultMutableTreeNode node = getTreeNode(key);
	
	if (node != null)
	{
		makeVisible(new TreePath(node.getPath()));
	}
}

/**
 * Gives null, not an empty array, when nothing is selected.
 */
public DefaultMutableTreeNode [] getSelectedTreeNodes()
{
	TreePath [] sels = getSelectionPaths();
	
	if (sels == null) return null;
	
	DefaultMutableTreeNode [] nodes = new DefaultMutableTreeNode [sels.length];	
	for (int i=0;i<sels.length;i++)
	{
	 nodes[i] = (DefaultMutableTreeNode)sels[i].getLastPathComponent();	
	}
	return nodes;	
}

/**
 * Accepts either a tree node or a user object, and answers false when no editor handles the
 * object.
 */
public boolean isEditable(Object value)
{
	if (value instanceof DefaultMutableTreeNode)
	{
	  value = ((DefaultMutableTreeNode)value).getUserObject();
	}
	
	if (getTreeEditor(value) == null) return false;
	
	return getTreeEditor(value).isEditable(value);	
}

/**
 * Opens the root and then col levels beneath it; with col 2 the root's children and grandchildren
 * are expanded.
 */
public void expandColumn(int col)
{
	DefaultMutableTreeNode curr = (DefaultMutableTreeNode)getModel().getRoot();
	
	TreePath path = new TreePath(curr.getPath());	
	expandPath(path);
	
	expandChildren(curr, col);
}

/**
 * Each call opens all children and recurses with one level fewer; a negative count never reaches
 * zero, so every level down to the leaves is opened.
 */
public void expandChildren(DefaultMutableTreeNode curr, int levels)
{
	if (levels == 0) return;

	Enumeration children = curr.children();
	
	while (children.hasMoreElements())
	{
	 DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
	 expandPath(new TreePath(child.getPath()));
	 expandChildren(child, levels-1);
	}
}

/**
 * Opens the first closed level under each branch: closed children are expanded and open ones are
 * searched further, so each call shows one more level.
 */
public void expandLevel(DefaultMutableTreeNode curr)
{
	Enumeration children = curr.children();
	
	while (children.hasMoreElements())
	{
		DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
		  if (!isExpanded( new TreePath( child.getPath() ) ))
		  {
		     expandPath(new TreePath(child.getPath()));
		  }
		  else
		  {  
		   //if any expanded nodes on this level
		   expandLevel(child);
		  }	
	}
}

public void collapseLevel(DefaultMutableTreeNode curr)
{
	boolean collapse = false;
	Enumeration children = curr.children();
	
	while (children.hasMoreElements())
	{
		DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
		  if (isExpanded( new TreePath( child.getPath() ) ))
		  {
		    collapseLevel(child);
		  }
		  else if (!(child.isLeaf() && curr.getChildCount() > 1))
		  {	  
			// a collapsed branch or an only child marks this node for collapsing
			collapse = true;
		  }			  
	}
	// Children are handled first, so the deepest open level closes; collapsing this node also
	// hides any open children recursed into above.
	if (collapse) collapsePath(new TreePath(curr.getPath()));	
}

}
