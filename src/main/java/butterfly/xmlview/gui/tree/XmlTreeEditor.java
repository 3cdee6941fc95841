/*
 * Supplies what a DocumentTree asks of an editor for XML nodes: row components, popup and
 * drop-down actions, editability, applying an edit, and selection events. Rows are drawn by one
 * shared EditingComponent, or by a plain label when they need neither a drop-down nor attributes,
 * so every render call sets the shared component up again. Add actions only change the model
 * through addChild and leave it to the tree to follow the model's events. Edits change the node
 * and then ask its IXmlDocument to update it. The three flags are read each time a row renders or
 * a popup is built.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.ButterflyAction;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.statemachine.StateEvent;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.gui.tree.interfaces.IXmlTreeEditor;
import butterfly.xmlview.model.CDataNode;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.Element;
import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IDTDNode;
import butterfly.xmlview.model.interfaces.IDocumentDeclaration;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;
import butterfly.xmlview.model.interfaces.IValidatedDocument;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.validation.interfaces.IElementStructure;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;
import butterfly.xmlview.parsers.ElementParser;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The tree editor of XML nodes: it renders each node by its kind (elements with their attributes
 * when asked), offers a popup that adds the node kinds as child or as sibling after, lets
 * elements and text nodes be edited in their cell, and tells the tree's listeners of the selected
 * node.
 */
public class XmlTreeEditor extends AbstractTreeEditor implements IXmlTreeEditor
{
  /** Renders the rows with a drop-down or attributes, and holds the drop-down menu. */
  EditingComponent ecomp = new EditingComponent();

  /** Renders a row without attributes or drop-down. */
  private DefaultTreeCellRenderer label_ = new DefaultTreeCellRenderer();

  /**
   * Added to the tree each time the drop-down menu opens; see componentActivated.
   */
  private CloseMenuOnFocusLostListener closer_ = new CloseMenuOnFocusLostListener(this);

  /**
   * Read by getTreeCellRendererComponent each time a row renders.
   */
  private boolean showAttributes_ = false;

  /**
   * Off by default, so rows that are not elements render as plain labels.
   */
  private boolean dropDownMenus_ = false;

  /**
   * On by default, so the popups offer a generic element before the grammar's elements.
   */
  private boolean allowUndeclaredElements_ = true;

  /**
   * A row component: the drop-down that opens the node's menu, the node's label and, for an
   * element, its attributes.
   */
  class EditingComponent extends RenderingComponent
  {
    /** The drop-down. */
    JLabel arrow_ = new JLabel(new MetalComboBoxIcon());

    /** The node's label. */
    DefaultTreeCellRenderer name_ = new DefaultTreeCellRenderer();

    /** The element's attributes. */
    MinWidthLabel attributes_ = new MinWidthLabel(XmlTreeEditor.this);

    /** The drop-down menu. */
    JPopupMenu menu_ = new JPopupMenu();

    /** The tree last rendered for. */
    IDocumentTree tree_;

    EditingComponent()
    {
      // The flow layout has no gaps; spacing comes from the empty borders below, and the component
      // is not opaque so the tree's row background shows through.
      setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
      setOpaque(false);
      arrow_.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
      attributes_.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
      attributes_.setForeground(new Color(0, 0, 160));
      // the tree keeps the focus while the menu is open, so that losing it closes the menu
      menu_.setFocusable(false);
      add(arrow_);
      add(name_);
      add(attributes_);
    }

    /**
     * A press on the drop-down opens the node's menu under it.
     */
    public void componentActivated(Object key, Component comp, Rectangle bounds, MouseEvent me, int row, int column)
    {
      // Only a press on the arrow opens the menu; releases, other parts of the row, and a
      // component that was never rendered (no tree yet) are ignored.
      if (comp != arrow_ || me.getID() != MouseEvent.MOUSE_PRESSED || tree_ == null)
      {
        return;
      }
      // The menu is rebuilt on every press from the node's current actions.
      menu_.removeAll();
      buildEditingMenuForNode(tree_, key, menu_);
      JTree tree = (JTree) tree_;
      // Removing before adding keeps the closer registered only once, however often the menu
      // opens.
      tree.removeFocusListener(closer_);
      tree.addFocusListener(closer_);
      Rectangle rowBounds = tree.getRowBounds(row);
      // Places the menu just under the arrow: with the row at (40, 36) and the arrow at (0, 0) and
      // 16 high, the menu opens at (40, 52).
      menu_.show(tree, rowBounds.x + bounds.x, rowBounds.y + bounds.y + bounds.height);
    }

    /** Closes the drop-down menu. */
    void closeMenu()
    {
      menu_.setVisible(false);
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

    /** Returns the node to add. */
    public abstract INode getNode(INode node);

    /** Adds the node to the model; the tree follows the model's event. */
    public void actionPerformed(ActionEvent e)
    {
      // Nothing is added when no model node is selected, or when getNode returns null.
      INode parent = getSelectedNode(tree_);
      INode child = parent == null ? null : getNode(parent);
      if (child != null)
      {
        parent.addChild(child);
      }
    }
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

    /** Returns the node to add. */
    public abstract INode getNode(INode node);

    /** Adds the node to the model; the tree follows the model's event. */
    public void actionPerformed(ActionEvent e)
    {
      INode node = getSelectedNode(tree_);
      // The document root and other nodes without a parent cannot get siblings.
      if (node == null || node.getParent() == null)
      {
        return;
      }
      INode sibling = getNode(node);
      if (sibling != null)
      {
        // The new node goes at the selected node's index plus one: the third child (index 2) gets
        // its sibling at index 3.
        node.getParent().addChild(node.getParent().indexOfChild(node) + 1, sibling);
      }
    }
  }

  /**
   * Returns the model node selected in the tree, or null.
   */
  static INode getSelectedNode(IDocumentTree tree)
  {
    DefaultMutableTreeNode selected = tree.getSelectedNode();
    // Rows whose user object is not an INode count as no selection.
    if (selected != null && selected.getUserObject() instanceof INode)
    {
      return (INode) selected.getUserObject();
    }
    return null;
  }

  /**
   * An element is offered as child or sibling: one of the declared elements, or a new element to
   * rename when undeclared elements are allowed.
   */
  private IButterflyAction elementAction(final String name, IDocumentTree tree, boolean child)
  {
    if (child)
    {
      return new AddChildAction("Add Child <" + name + ">", tree)
      {
        public INode getNode(INode node)
        {
          // A new element is parsed on every call, so each use adds a distinct node.
          return ElementParser.parseElement("<" + name + ">");
        }
      };
    }
    return new AddSiblingAfterAction("Add Sibling <" + name + ">", tree)
    {
      public INode getNode(INode node)
      {
        return ElementParser.parseElement("<" + name + ">");
      }
    };
  }

  /**
   * Adds the element actions: the elements the document's grammar declares, and a new element
   * when undeclared ones are allowed.
   */
  private void addElementActions(Vector actions, IDocumentTree tree, INode node, boolean child)
  {
    if (allowUndeclaredElements_)
    {
      // The generic element comes first, ahead of the declared names.
      actions.addElement(elementAction("element", tree, child));
    }
    if (node.getDocument() instanceof IValidatedDocument)
    {
      IValidationDocument grammar = ((IValidatedDocument) node.getDocument()).getValidationDocument();
      // A validated document with no grammar, or a grammar with no structures, adds only the
      // generic element.
      IElementStructure[] structures = grammar == null ? null : grammar.getElementStructures();
      for (int i = 0; structures != null && i < structures.length; i++)
      {
        actions.addElement(elementAction(structures[i].getName(), tree, child));
      }
    }
  }

  /**
   * An element offers its children and its siblings; the document root offers comments and
   * processing instructions as children, and elements while it has no element; any other node
   * offers its siblings, only comments and processing instructions outside the root element.
   */
  public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
  {
    Vector actions = new Vector();
    if (node instanceof IElement)
    {
      // Every element is offered element children; elements differ only in which text and CDATA
      // action classes they get.
      addElementActions(actions, tree, (INode) node, true);
      // the root element, an empty element and any other element each have their own pieces
      boolean rootElement = ((INode) node).getParent() instanceof DocumentRoot;
      actions.addElement(rootElement ? new AddChildValueAction2(this, "Add Child Text", tree)
        : new AddChildValueAction(this, "Add Child Text", tree));
      actions.addElement(new AddChildCommentAction(this, "Add Child Comment", tree));
      actions.addElement(new AddChildProcessingInstructionAction(this, "Add Child Processing Instruction", tree));
      // The root-element test comes first, so an empty root element still gets
      // AddChildCDataAction2.
      actions.addElement(rootElement ? new AddChildCDataAction2(this, "Add Child CDATA", tree)
        : ((INode) node).childCount() == 0 ? new AddChildCDataAction3(this, "Add Child CDATA", tree)
        : new AddChildCDataAction(this, "Add Child CDATA", tree));
    }
    else if (node instanceof DocumentRoot)
    {
      boolean hasElement = false;
      // Every child is scanned; any element among them hides the element actions, because an XML
      // document has a single root element.
      for (int i = 0; i < ((INode) node).childCount(); i++)
      {
        hasElement |= ((INode) node).childAt(i) instanceof IElement;
      }
      if (!hasElement)
      {
        addElementActions(actions, tree, (INode) node, true);
      }
      actions.addElement(new AddChildCommentAction2(this, "Add Child Comment", tree));
      actions.addElement(new AddChildProcessingInstructionAction2(this, "Add Child Processing Instruction", tree));
    }
    // Sibling actions come after the child actions, so an element's popup lists children first;
    // only elements inside another element are offered element siblings.
    if (node instanceof IElement && ((INode) node).getParent() instanceof IElement)
    {
      addElementActions(actions, tree, (INode) node, false);
      actions.addElement(new AddSiblingAfterValueAction(this, "Add Sibling Text", tree));
      actions.addElement(new AddSiblingAfterCommentAction(this, "Add Sibling Comment", tree));
      actions.addElement(new AddSiblingAfterProcessingInstructionAction(this, "Add Sibling Processing Instruction",
        tree));
      actions.addElement(new AddSiblingAfterCDataAction(this, "Add Sibling CDATA", tree));
    }
    else if (node instanceof INode && ((INode) node).getParent() instanceof IElement)
    {
      // Nodes other than elements inside an element use the 2 variants for text, comments and
      // processing instructions, but the same CDATA action.
      addElementActions(actions, tree, (INode) node, false);
      actions.addElement(new AddSiblingAfterValueAction2(this, "Add Sibling Text", tree));
      actions.addElement(new AddSiblingAfterCommentAction2(this, "Add Sibling Comment", tree));
      actions.addElement(new AddSiblingAfterProcessingInstructionAction2(this, "Add Sibling Processing Instruction",
        tree));
      actions.addElement(new AddSiblingAfterCDataAction(this, "Add Sibling CDATA", tree));
    }
    else if (node instanceof INode && ((INode) node).getParent() instanceof DocumentRoot)
    {
      // This branch also takes the root element, whose parent is the DocumentRoot, so it can be
      // followed by comments and processing instructions but not by elements.
      actions.addElement(new AddSiblingAfterCommentAction2(this, "Add Sibling Comment", tree));
      actions.addElement(new AddSiblingAfterProcessingInstructionAction2(this, "Add Sibling Processing Instruction",
        tree));
    }
    IButterflyAction[] result = new IButterflyAction[actions.size()];
    actions.copyInto(result);
    return result;
  }

  /** Shows or hides the elements' attributes. */
  public void setShowAttributes(boolean show)
  {
    showAttributes_ = show;
  }

  /** Turns the rows' drop-down menus on or off. */
  public void setDropDownMenusEnabled(boolean enabled)
  {
    dropDownMenus_ = enabled;
  }

  /** Sets whether elements the grammar does not declare are offered. */
  public void setAllowUndeclaredElements(boolean allow)
  {
    allowUndeclaredElements_ = allow;
  }

  /**
   * Returns the text a row shows for a node.
   */
  static String getLabel(Object node)
  {
    if (node instanceof IElement)
    {
      return ((IElement) node).getName();
    }
    // These kinds are tested before IValueNode, so they show their source text rather than data.
    if (node instanceof CDataNode || node instanceof IComment || node instanceof IProcessingInstruction)
    {
      return ((Node) node).getSourceText();
    }
    if (node instanceof IValueNode)
    {
      return ((IValueNode) node).getData();
    }
    if (node instanceof IDocumentDeclaration)
    {
      return ((IDocumentDeclaration) node).getText();
    }
    if (node instanceof IDTDNode)
    {
      return ((IDTDNode) node).getText();
    }
    return String.valueOf(node);
  }

  /**
   * Renders the node by its kind; an element's row keeps room for its attributes, which it shows
   * when asked, so that showing them needs no new row sizes; with drop-down menus every row starts
   * with its drop-down.
   */
  public Component getTreeCellRendererComponent(IDocumentTree tree, Object value, boolean sel, boolean expanded,
    boolean leaf, int row, boolean hasFocus)
  {
    Object node = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
    boolean element = node instanceof IElement;
    // Rows that are not elements, when drop-downs are off, take the plain label and skip the
    // composite component.
    if (!dropDownMenus_ && !element)
    {
      return label_.getTreeCellRendererComponent((JTree) tree, getLabel(node), sel, expanded, leaf, row, hasFocus);
    }
    // The tree and key stored here are what componentActivated later uses to build the menu.
    ecomp.tree_ = tree;
    ecomp.setKey(node);
    ecomp.arrow_.setVisible(dropDownMenus_);
    ecomp.name_.getTreeCellRendererComponent((JTree) tree, getLabel(node), sel, expanded, leaf, row, hasFocus);
    ecomp.attributes_.setVisible(element);
    // Elements always show the attributes label, left empty when attributes are hidden.
    ecomp.attributes_.setText(showAttributes_ && element ? ((Element) node).getAttributesText() : "");
    // the node's label does not tell its parent of a new text, so the row is measured anew
    ecomp.invalidate();
    return ecomp;
  }

  /**
   * Elements and text nodes are edited in their cell.
   */
  public boolean isEditable(Object node)
  {
    return node instanceof IElement || node instanceof IValueNode;
  }

  /**
   * An element takes the name and attributes of the edited start tag, a text node the edited
   * text; the document then writes the node back into its text. Returns the changed node, or null
   * when nothing changed.
   */
  public Object nodeEdited(Object node, Object newValue)
  {
    // A null result tells DocumentTreeModel to keep the node as it was.
    if (!(newValue instanceof String))
    {
      return null;
    }
    if (node instanceof IElement)
    {
      // The edited text is parsed as a start tag: '<item id="2">' gives the name item and one
      // attribute; text that fails to parse changes nothing.
      IElement parsed = ElementParser.parseElement((String) newValue);
      if (parsed == null)
      {
        return null;
      }
      IElement element = (IElement) node;
      element.setName(parsed.getName());
      // Attributes are replaced as a whole, so an attribute left out of the edited tag is removed.
      element.clearAttributes();
      for (int i = 0; i < parsed.attributeCount(); i++)
      {
        element.addAttribute(parsed.attributeAt(i));
      }
      // Documents of other types get only the change to the node in memory.
      if (element.getDocument() instanceof IXmlDocument)
      {
        ((IXmlDocument) element.getDocument()).updateNode(element);
      }
      // Returning the same node keeps it as the row's user object, and the model then refreshes
      // the row.
      return element;
    }
    if (node instanceof IValueNode)
    {
      IValueNode text = (IValueNode) node;
      // The text is stored as typed, so line breaks entered with Shift+Enter stay in the data.
      text.setData((String) newValue);
      if (text.getDocument() instanceof IXmlDocument)
      {
        ((IXmlDocument) text.getDocument()).updateNode(text);
      }
      return text;
    }
    return null;
  }

  /**
   * Tells the tree's listeners of the selected node.
   */
  public void valueChanged(IDocumentTree tree, TreeSelectionEvent e)
  {
    INode node = getSelectedNode(tree);
    // No event is fired when the selection is cleared or when the selected row is not a model
    // node.
    if (node != null)
    {
      // The event carries the tree as its source and the node under SELECTED_NODE_KEY.
      StateEvent event = new StateEvent(IDocumentEditor.NODE_SELECTION_EVENT, tree);
      event.addEventData(IDocumentEditor.SELECTED_NODE_KEY, node);
      tree.fireStateEvent(event);
    }
  }
}
