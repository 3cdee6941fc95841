/*
 * Routes cell edits through the tree. When an edit stops, JTree calls valueForPathChanged, which
 * asks the DocumentTree's nodeEdited for the new user object. setTree must be called before edits
 * can reach an editor.
 */
package butterfly.xmlview.gui.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeNode;

/**
 * The tree model of a DocumentTree. An edited cell goes to the tree's nodeEdited, which hands it
 * to the node's tree editor; the user object the editor gives back stays on the node.
 */
public class DocumentTreeModel extends DefaultTreeModel
{
  private DocumentTree tree_;

  /**
   * Creates the model with its root.
   */
  public DocumentTreeModel(TreeNode root)
  {
    super(root);
  }

  /** Sets the tree that shows the model. */
  public void setTree(DocumentTree tree)
  {
    tree_ = tree;
  }

  /**
   * Lets the node's tree editor take the edited value; a null answer leaves the node as it was.
   */
  public void valueForPathChanged(TreePath path, Object newValue)
  {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    Object value = newValue;
    // With no tree, or no editor for the node, the raw edited value itself becomes the user
    // object.
    if (tree_ != null && tree_.getTreeEditor(node.getUserObject()) != null)
    {
      value = tree_.nodeEdited(node.getUserObject(), newValue);
    }
    // nodeChanged refreshes the row only when a value was accepted; a null from nodeEdited leaves
    // both node and row untouched.
    if (value != null)
    {
      node.setUserObject(value);
      nodeChanged(node);
    }
  }
}
