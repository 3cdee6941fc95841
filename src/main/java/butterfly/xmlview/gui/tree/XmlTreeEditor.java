package butterfly.xmlview.gui.tree;

import butterfly.actions.ButterflyAction;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.gui.tree.interfaces.IXmlTreeEditor;
import butterfly.xmlview.model.interfaces.INode;

import javax.swing.JPanel;

/**
 * The tree editor of XML nodes.
 */
public class XmlTreeEditor extends AbstractTreeEditor implements IXmlTreeEditor
{
  /** The component in the row whose drop-down menu is open. */
  EditingComponent ecomp;

  /**
   * A row component with a drop-down menu.
   */
  class EditingComponent extends JPanel
  {
    /** Closes the drop-down menu. */
    void closeMenu()
    {
    }
  }

  /**
   * Adds the node that getNode gives as the last child of the selected node.
   */
  public abstract class AddChildAction extends ButterflyAction
  {
    /** The tree the action works on. */
    protected IDocumentTree tree_;

    /**
     * Creates the action with its name.
     */
    public AddChildAction(String name, IDocumentTree tree)
    {
      super(name);
      tree_ = tree;
    }

    /** Gives the node to add. */
    public abstract INode getNode(INode node);
  }

  /**
   * Adds the node that getNode gives after the selected node.
   */
  public abstract class AddSiblingAfterAction extends ButterflyAction
  {
    /** The tree the action works on. */
    protected IDocumentTree tree_;

    /**
     * Creates the action with its name.
     */
    public AddSiblingAfterAction(String name, IDocumentTree tree)
    {
      super(name);
      tree_ = tree;
    }

    /** Gives the node to add. */
    public abstract INode getNode(INode node);
  }

  /** {@inheritDoc} */
  public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
  {
    return new IButterflyAction[0];
  }

  /** Shows or hides the elements' attributes. */
  public void setShowAttributes(boolean show)
  {
  }

  /** Turns the rows' drop-down menus on or off. */
  public void setDropDownMenusEnabled(boolean enabled)
  {
  }

  /** Sets whether elements the grammar does not declare are offered. */
  public void setAllowUndeclaredElements(boolean allow)
  {
  }
}
