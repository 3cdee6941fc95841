/*
 * A JTree subclass that keeps a Hashtable from Swing tree nodes to document model nodes and writes
 * the text a user edits in a row back into the model. setNodeLookup installs the table and
 * registers the tree on its current model, so treeNodesChanged runs only after that call. It finds
 * the model node for the edited row and updates it: an element gets a new name and attributes
 * parsed from the text, and a value node gets the text as its data. It then calls updateNode on
 * the document given to setXmlModel and puts the model node back as the row's user object.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.parsers.ElementParser;

import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * 
 * An extension of JTree, this class makes the necessary associations
 * between swing TreeNodes and data model nodes.
 */
public class XmlJTree extends JTree implements TreeSelectionListener, TreeModelListener {
  private static Logger logger_ = Logger.getLogger(XmlJTree.class);
  /**
   * Created lazily by associate with capacity 17, so it stays null until the first association or
   * a setNodeLookup call.
   */
  private Hashtable nodeLookup_;

  private IXmlDocument xmlModel_;

  public XmlJTree(Object[] value) {
    super(value);
  }
  public XmlJTree() {
    super();
  }
  public XmlJTree(Hashtable value) {
    super(value);
  }
  public XmlJTree(Vector value) {
    super(value);
  }
  public XmlJTree(TreeModel newModel) {
    super(newModel);
  }
  public XmlJTree(TreeNode root) {
    super(root);
  }
  public XmlJTree(TreeNode root, boolean asksAllowsChildren) {
    super(root,asksAllowsChildren);
  }

  public void associate(TreeNode node, INode xmlnode) {
    if (nodeLookup_ == null)
      nodeLookup_ = new Hashtable(17);

    // Hashtable refuses null keys and values, so both the tree node and the model node must be
    // non-null; a repeated tree node replaces its earlier model node.
    nodeLookup_.put(node,xmlnode);
  }
  /**
   * Recurses depth-first through every descendant before acting on parent, so each path is
   * expanded or collapsed after all paths beneath it. With root, child A and leaf B under A, the
   * order is B, then A, then root.
   */
  private void expandAll(JTree tree, TreePath parent, boolean expand) {
     // Traverse children
     TreeNode node = (TreeNode)parent.getLastPathComponent();
     if (node.getChildCount() >= 0) {
       for (Enumeration e=node.children(); e.hasMoreElements(); ) {
         TreeNode n = (TreeNode)e.nextElement();
         TreePath path = parent.pathByAddingChild(n);
         expandAll(tree, path, expand);
       }
     }
 
     // Expansion or collapse must be done bottom-up
     if (expand) {
       tree.expandPath(parent);
     } else {
       tree.collapsePath(parent);
     }
   }
  public void expandAll(boolean expand) {
    TreeNode root = (TreeNode)getModel().getRoot();
    expandAll(this,new TreePath(root),expand);
  }

  public INode getAssociatedNode(TreeNode node) {
    if (nodeLookup_ == null)
      return null;

    // Null both when no table exists yet and when the tree node was never associated.
    return (INode)nodeLookup_.get(node);
  }
  public Hashtable getNodeLookup() {
    return nodeLookup_;
  }
  public IXmlDocument getXmlModel() {
    return xmlModel_;
  }
  public void removeAssociation(TreeNode node) {
    if (nodeLookup_ == null)
      return;

    nodeLookup_.remove(node);
  }

  public void setNodeLookup(Hashtable newNodeLookup) {
    nodeLookup_ = newNodeLookup;
    // Registers on the model current at this moment; a model set later through setModel is not
    // listened to by this call.
    getModel().addTreeModelListener(this);
  }
  public void setXmlModel(IXmlDocument newXmlModel) {
    xmlModel_ = newXmlModel;
  }
  public void treeNodesChanged(TreeModelEvent e) {
    System.out.println("tree node changed event");
    DefaultMutableTreeNode node;
    node = (DefaultMutableTreeNode)e.getTreePath().getLastPathComponent();
    // A change to the root has no child indices: the NullPointerException leaves node on the root,
    // which is then the changed node.
    try {
        /*
         * If the event lists children, then the changed
         * node is the child of the node we've already
         * gotten.  Otherwise, the changed node and the
         * specified node are the same.
         */
        int index = e.getChildIndices()[0];
        node = (DefaultMutableTreeNode)(node.getChildAt(index));
    } catch (NullPointerException exc) {
       // the root itself changed

    }
   
    // The user object must be a String here, the text typed into the cell editor, before it is
    // replaced by the model node below.
    String text = (String) node.getUserObject();
    INode modelNode = getAssociatedNode(node);
     
    if (modelNode == null)
      return;
    
    
    if (modelNode instanceof IElement) {
      
      // When the text does not parse, the element keeps its old name and attributes, but the row's
      // user object still becomes the element.
      IElement parsed = ElementParser.parseElement(text);
      IElement current = (IElement)modelNode;
 
      if (parsed != null) {  
        current.getPath();
        
        current.setName(parsed.getName());     
        
        // Attributes are cleared and copied one by one in parsed order, so attributes missing from
        // the new text are dropped.
        current.clearAttributes();
        for (int i=0; i<parsed.attributeCount(); i++) {
          current.addAttribute(parsed.attributeAt(i));
        }
       
        // setXmlModel must have been called before an element or value node is edited.
        getXmlModel().updateNode(current);
        
        
      }
      node.setUserObject(current);
      logger_.debug("updating model..");
     
    }
    
    if (modelNode instanceof IValueNode) {
      IValueNode vnode = (IValueNode)modelNode;
      vnode.setData(text);
      getXmlModel().updateNode(vnode);
      node.setUserObject(vnode);
    }
  }
  

  public void treeNodesInserted(TreeModelEvent e) {
    
  }

  public void treeNodesRemoved(TreeModelEvent e) {
  }
  public void treeStructureChanged(TreeModelEvent e) {}
   
  public void valueChanged(TreeSelectionEvent e) {
  } 
  
  static class XmlTreeCellEditor extends DefaultTreeCellEditor {
    final XmlJTree xmlTree;
    public XmlTreeCellEditor(XmlJTree xmlTree, JTree tree, DefaultTreeCellRenderer renderer) {
      super(tree,renderer);
      this.xmlTree = xmlTree;
    }
    public XmlTreeCellEditor(XmlJTree xmlTree, JTree tree, DefaultTreeCellRenderer renderer, TreeCellEditor editor) {
      super(tree,renderer,editor);
      this.xmlTree = xmlTree;
    }
    public boolean canEditImmediately(EventObject e) {
      // Any event, not only the click pattern DefaultTreeCellEditor normally checks, starts
      // editing at once.
      return true;
    }
    
  }

  



}
