/*
 * Tests the XmlTree renderer against a small document that is rebuilt before each test: its rows,
 * reloads, cell edits, selection events and node menu. Helpers turn a model node into a TreePath
 * through getTreeNode, read a row by asking the cell renderer for its component and joining the
 * label texts, and edit a cell by writing into the editor's JTextArea and stopping the edit. a_ is
 * the root element a and b_ is its first child b, both taken from the freshly parsed document.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IValueNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * The tree renderer of the XML editor: rows, cell edits and the node menu.
 */
public class XmlTreeTest
{
  private XmlDocument doc_;

  private XmlTree tree_;

  private IElement a_;

  private IElement b_;

  @Before
  public void render()
  {
    doc_ = new XmlDocument("<a x=\"1\"><b y=\"2\" z=\"3\">t</b><!--c--></a>");
    tree_ = new XmlTree();
    tree_.renderXmlDocument(doc_);
    // The document has no prolog, so the document node's first child is element a.
    a_ = (IElement) doc_.getRoot().childAt(0);
    b_ = (IElement) a_.childAt(0);
  }

  private TreePath path(INode node)
  {
    return new TreePath(tree_.getTreeNode(node).getPath());
  }

  private static String text(Component c)
  {
    // Collects the text of c and of every nested label, depth first, so a row drawn from several
    // labels reads as one string; components that are not labels add nothing. A row reads, for
    // example, a x="1" with no angle brackets.
    String s = c instanceof JLabel && ((JLabel) c).getText() != null ? ((JLabel) c).getText() : "";
    if (c instanceof Container)
      for (int i = 0; i < ((Container) c).getComponentCount(); i++)
        s += text(((Container) c).getComponent(i));
    return s;
  }

  private String row(INode node)
  {
    TreePath p = path(node);
    // The renderer is asked for the row as not selected, expanded, not a leaf and without focus.
    return text(tree_.getCellRenderer().getTreeCellRendererComponent(tree_, p.getLastPathComponent(), false, true,
      false, tree_.getRowForPath(p), false));
  }

  private void edit(INode node, String text)
  {
    // Selecting and starting the edit first gives the editor a row to commit to. stopEditing
    // commits the text placed in the editor component, which must be a JTextArea for the cast.
    tree_.setSelectionPath(path(node));
    tree_.startEditingAtPath(path(node));
    ((JTextArea) tree_.getCellEditor().getTreeCellEditorComponent(tree_, path(node).getLastPathComponent(), true,
      true, false, 0)).setText(text);
    tree_.stopEditing();
  }

  @Test
  public void showsTheDocumentWithItsAttributes()
  {
    assertEquals("a x=\"1\"", row(a_));
    assertEquals("b y=\"2\" z=\"3\"", row(b_));
    assertEquals("t", row(b_.childAt(0)));
    assertEquals("<!--c-->", row(a_.childAt(1)));
  }

  @Test
  public void aReloadOpensTheSameRowsAgain()
  {
    // The event has type 5 and no changed node or parent. After handling it, the b row, which was
    // open, is open again.
    tree_.handleDocumentEvent(new butterfly.xmlview.model.DocumentEvent(5, doc_, null, null, -1), true);
    assertTrue(tree_.isExpanded(path(doc_.getRoot().childAt(0).childAt(0))));
    // the rows are still measured by the UI's renderer pane
    assertTrue(tree_.getComponentCount() > 0 && tree_.getPathBounds(path(doc_.getRoot().childAt(0))).width > 30);
    // a row the user closed stays closed
    tree_.collapsePath(path(b_));
    // After b is collapsed, the same reload leaves it collapsed, so the open state is restored per
    // row rather than expanding everything.
    tree_.handleDocumentEvent(new butterfly.xmlview.model.DocumentEvent(5, doc_, null, null, -1), true);
    assertFalse(tree_.isExpanded(path(b_)));
  }

  /** A node added again under its parent moves last; adding no node under no parent clears the rows. */
  @Test
  public void addNodeMovesAChildLastAndClearsTheRows()
  {
    // b is already a's first child. Adding it again under a moves it after the comment, so it
    // becomes a's last child.
    tree_.addNode(tree_.getTreeNode(a_), b_);
    assertSame(b_, ((DefaultMutableTreeNode) tree_.getTreeNode(a_).getLastChild()).getUserObject());
    tree_.renderXmlDocument(new XmlDocument("<?xml version=\"1.0\"?><!--c--><a/>"));
    // With a null parent and a null node, every row under the tree root is removed.
    tree_.addNode(null, null);
    assertEquals(0, tree_.getTreeModel().getChildCount(tree_.getTreeModel().getRoot()));
  }

  /** An edit of the root's label in an XmlJTree renames the root's element. */
  @Test
  public void anXmlJTreeRootEditRenamesItsElement()
  {
    // A standalone XmlJTree has no document of its own. The lookup ties its tree node to a_, and
    // setXmlModel gives it the document, so a label change on the root reaches the element.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("a");
    XmlJTree tree = new XmlJTree(root);
    Hashtable lookup = new Hashtable();
    lookup.put(root, a_);
    tree.setNodeLookup(lookup);
    tree.setXmlModel(doc_);
    // The new label is parsed as a start tag, and only its name is checked: a_ becomes e.
    tree.getModel().valueForPathChanged(new TreePath(root), "<e w=\"4\">");
    assertEquals("e", a_.getName());
  }

  @Test
  public void selectingANodeTellsTheListeners()
  {
    final Vector events = new Vector();
    tree_.addStateEventListener(new IStateEventListener()
    {
      public void handleEvent(IStateEvent event)
      {
        events.addElement(event);
      }
    });
    tree_.setSelectionPath(path(b_));
    // The last recorded event is checked, so any earlier events the selection sends do not matter.
    IStateEvent event = (IStateEvent) events.lastElement();
    assertEquals(IDocumentEditor.NODE_SELECTION_EVENT, event.getID());
    assertSame(b_, event.getEventData().get(IDocumentEditor.SELECTED_NODE_KEY));
  }

  @Test
  public void cellEditsRenameAnElementAndChangeAText()
  {
    // The start tag replaces b's name and its attributes: y and z go, w is added, and the text
    // child t stays.
    edit(b_, "<d w=\"4\">");
    assertEquals("d", b_.getName());
    assertTrue(doc_.toString(), doc_.toString().startsWith("<a x=\"1\"><d w=\"4\">t</d>"));
    assertEquals("d w=\"4\"", row(b_));

    // Editing a text row escapes '&' to "&amp;" in the source.
    edit(b_.childAt(0), "u & v");
    assertTrue(doc_.toString(), doc_.toString().startsWith("<a x=\"1\"><d w=\"4\">u &amp; v</d>"));

    // a tag that does not parse leaves the element; a comment is not edited
    edit(b_, "<d w=>");
    assertEquals("d", b_.getName());
    assertFalse(tree_.isEditable(a_.childAt(1)));
  }

  /** A right-click on a row that is not selected gives that row's menu. */
  @Test
  public void aRightClickSelectsTheRowUnderThePointer()
  {
    // The tree is shown in a frame so that it can be hit-tested by the mouse and can show a popup.
    // a is selected first, so the press must move the selection to b.
    JFrame frame = new JFrame();
    frame.getContentPane().add(tree_);
    frame.pack();
    frame.setVisible(true);
    tree_.setSelectionPath(path(a_));
    Rectangle row = tree_.getPathBounds(path(b_));
    tree_.dispatchEvent(new MouseEvent(tree_, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
      row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
    assertSame(b_, tree_.getSelectedNode().getUserObject());
    // The popup on screen is the first element of the menu selection path. It must have as many
    // items as a menu freshly built for b.
    JPopupMenu shown = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    JPopupMenu menu = new JPopupMenu();
    tree_.getTreeEditor(b_).buildEditingMenuForNode(tree_, b_, menu);
    assertEquals(menu.getComponentCount(), shown.getComponentCount());
    frame.dispose();
  }

  /**
   * Builds the node's menu and clicks every item whose text matches. Every component of the menu
   * must be a JMenuItem for the cast.
   */
  private void choose(INode node, String item)
  {
    tree_.setSelectionPath(path(node));
    JPopupMenu menu = new JPopupMenu();
    tree_.getTreeEditor(node).buildEditingMenuForNode(tree_, node, menu);
    for (int i = 0; i < menu.getComponentCount(); i++)
      if (item.equals(((JMenuItem) menu.getComponent(i)).getText()))
        ((JMenuItem) menu.getComponent(i)).doClick();
  }

  @Test
  public void theMenuAddsNodesAsChildAndAsSibling()
  {
    // Child items append after b's existing text t, while the sibling item inserts right after b
    // in a, ahead of the comment. The new element then lands at b's index 2, and the source shows
    // each node's default content.
    choose(b_, "Add Child Comment");
    assertTrue(b_.childAt(1) instanceof IComment);
    choose(b_, "Add Sibling Text");
    assertTrue(a_.childAt(1) instanceof IValueNode);
    choose(b_, "Add Child <element>");
    assertEquals("element", ((IElement) b_.childAt(2)).getName());
    assertTrue(doc_.toString(), doc_.toString().startsWith(
      "<a x=\"1\"><b y=\"2\" z=\"3\">t<!--Enter your comment here--><element/></b>Enter your text here."));

    // a new, empty document gets its root element from the root's menu
    doc_ = new XmlDocument("");
    tree_.renderXmlDocument(doc_);
    choose(doc_.getRoot(), "Add Child <element>");
    assertEquals("<element/>", doc_.toString().trim());
  }
}
