/*
 * A panel with a toolbar at the top and a scrolled DocumentTree in the center; almost every method
 * passes straight through to the tree. Listeners of state events are registered on the tree
 * itself, so they receive the tree's events directly. initToolBar runs last in the constructor,
 * after both components are added, and it is empty here, so the toolbar is filled only by an
 * override.
 */
package butterfly.xmlview.gui;

import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.tree.DocumentTree;
import butterfly.xmlview.gui.tree.DocumentTreeModel;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditorLookup;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A toolbar over a scrolled DocumentTree.
 */
public class TreeView extends JPanel implements IStateEventSource
{
  private DocumentTree tree_;

  /**
   * Created when the field is initialized, so it already exists when the constructor adds it and
   * initToolBar fills it.
   */
  private JToolBar toolBar_ = new JToolBar();

  /**
   * Creates the view of a model.
   */
  public TreeView(DocumentTreeModel model)
  {
    super(new BorderLayout());
    tree_ = new DocumentTree(model);
    add(toolBar_, BorderLayout.NORTH);
    add(new JScrollPane(tree_), BorderLayout.CENTER);
    // Called from the constructor, so an override runs before the subclass's own field
    // initializers have run.
    initToolBar();
  }

  /** Returns the tree. */
  public DocumentTree getTree()
  {
    return tree_;
  }

  /** Returns the toolbar. */
  public JToolBar getToolBar()
  {
    return toolBar_;
  }

  /** Fills the toolbar. */
  protected void initToolBar()
  {
  }

  /** Returns the tree's model. */
  public DefaultTreeModel getTreeModel()
  {
    return tree_.getTreeModel();
  }

  /** Returns the tree node of a user object. */
  public DefaultMutableTreeNode getTreeNode(Object node)
  {
    return tree_.getTreeNode(node);
  }

  /** Sets the lookup of the tree's editors. */
  public void setTreeEditorLookup(ITreeEditorLookup lookup)
  {
    tree_.setTreeEditorLookup(lookup);
  }

  /** Shows a document. */
  public void loadDocument(IDocument doc)
  {
    tree_.loadDocument(doc);
  }

  /** Returns the selected tree nodes. */
  public DefaultMutableTreeNode[] getSelectedTreeNodes()
  {
    return tree_.getSelectedTreeNodes();
  }

  /**
   * The listener goes to the tree, so removeStateEventListener must also be called on this view or
   * on the same tree.
   */
  public void addStateEventListener(IStateEventListener listener)
  {
    tree_.addStateEventListener(listener);
  }

  public void removeStateEventListener(IStateEventListener listener)
  {
    tree_.removeStateEventListener(listener);
  }
}
