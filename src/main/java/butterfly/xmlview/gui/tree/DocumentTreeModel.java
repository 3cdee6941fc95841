package butterfly.xmlview.gui.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The tree model of a DocumentTree.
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
}
