/*
 * Exercises the XML source editor through its renderer: each test builds an XmlDocument from text,
 * renders it, and takes the XmlSourceEditor out of the returned scroll pane. It then types into
 * the editor's Swing document, runs key-bound actions or moves the caret, and checks that the
 * editor text and the model text agree. Typing runs on the event thread and is followed by an
 * empty event, so follow-up work queued by the edit has finished before the assertions. doc_ is
 * set by every show call and read by assertText and the tests, so it always refers to the document
 * shown last.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.statemachine.SourceElementSelectionEvent;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.xslt.BreakpointMarker;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * The source view, through its renderer: typing, corrections, Tab, pretty print, markers and the
 * selection events.
 */
public class XmlSourceEditorRendererTest
{
  /**
   * Model of the most recent show call; assertText compares against it, so a test that shows a
   * second editor checks against the new document.
   */
  private XmlDocument doc_;

  /**
   * The casts expect renderXmlDocument to return a JScrollPane whose viewport view is a JPanel
   * holding the editor as its first component; any other layout fails with ClassCastException.
   */
  private XmlSourceEditor show(XmlSourceEditorRenderer renderer, String text)
  {
    doc_ = new XmlDocument(text);
    JScrollPane pane = (JScrollPane) renderer.renderXmlDocument(doc_);
    return (XmlSourceEditor) ((JPanel) pane.getViewport().getView()).getComponent(0);
  }

  /** Types at the offset on the event thread and lets the caret settle. */
  private void type(final XmlSourceEditor editor, final int offset, final String text)
      throws Exception
  {
    // The insert runs on the event thread. BadLocationException is rethrown unchecked because
    // Runnable cannot throw it, and invokeAndWait then reports it to the test as an
    // InvocationTargetException.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          editor.getDocument().insertString(offset, text, null);
        }
        catch (BadLocationException e)
        {
          throw new IllegalStateException(e);
        }
      }
    });
    // Completions the editor makes in response to the insert may be posted as later events; settle
    // waits until they have run.
    settle();
  }

  /**
   * The empty runnable is queued behind every event already posted, and the Swing event queue runs
   * events in order, so the return means all earlier events have run.
   */
  private void settle() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
  }

  /** Runs the action bound to the key. */
  private void press(XmlSourceEditor editor, String key)
  {
    // The key string is parsed by KeyStroke and looked up in the editor's focused input map; the
    // key must be bound there for an action to be found. The action is run with a null event.
    editor.getActionMap().get(editor.getInputMap().get(KeyStroke.getKeyStroke(key)))
        .actionPerformed(null);
  }

  /**
   * Both the Swing text and the model's text are checked, so an edit that reaches only one of them
   * fails.
   */
  private void assertText(XmlSourceEditor editor, String expected)
  {
    assertEquals(expected, editor.getText());
    assertEquals(expected, doc_.toString());
  }

  /**
   * Completions put the caret between the tags, inside a comment, after a DTD keyword's '>' and
   * after a declared name completed from its first letters; a bare '<' completes no name.
   */
  @Test
  public void completionsPlaceTheCaret() throws Exception
  {
    XmlSourceEditor editor = show(new XmlSourceEditorRenderer(), "");
    // Typing '>' after "<a" adds the end tag, and the caret stays at 3, just after "<a>".
    type(editor, 0, "<a");
    type(editor, 2, ">");
    assertText(editor, "<a></a>");
    assertEquals(3, editor.getCaretPosition());
    // The second '-' of "<!-" at offset 6 completes the comment, and the caret stops at 7, inside
    // "<!--|-->".
    editor = show(new XmlSourceEditorRenderer(), "<r><!-</r>");
    type(editor, 6, "-");
    assertText(editor, "<r><!----></r>");
    assertEquals(7, editor.getCaretPosition());
    // Offset 16 follows "<!E" (the '<' is at 13). Typing 'N' expands it to "<!ENTITY >", and caret
    // 23 is just after that '>'.
    editor = show(new XmlSourceEditorRenderer(), "<!DOCTYPE r [<!E]><r/>");
    type(editor, 16, "N");
    assertText(editor, "<!DOCTYPE r [<!ENTITY >]><r/>");
    assertEquals(23, editor.getCaretPosition());
    // The element name "title" is declared in the internal DTD. Typing 'i' after "<t" completes
    // it, and the caret lands after "<title" at dtd.length() + 6.
    String dtd = "<!DOCTYPE r [<!ELEMENT title ANY>]><r>";
    editor = show(new XmlSourceEditorRenderer(), dtd + "<t</r>");
    type(editor, dtd.length() + 2, "i");
    assertText(editor, dtd + "<title</r>");
    assertEquals(dtd.length() + 6, editor.getCaretPosition());
    editor = show(new XmlSourceEditorRenderer(), dtd + "</r>");
    // A lone '<' has no letters to match, so the text is left as typed.
    type(editor, dtd.length(), "<");
    assertText(editor, dtd + "<</r>");
  }

  @Test
  public void changeFromElsewhereReloadsKeepingCaretAndIsNotCorrected() throws Exception
  {
    XmlSourceEditor editor = show(new XmlSourceEditorRenderer(), "<b/><a");
    // The change below comes from the model, not from typing. The editor reloads with the caret
    // kept at 2, and no end tag "</a>" is added, as the completions test showed typing '>' would
    // do.
    editor.setCaretPosition(2);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        doc_.insertString(6, ">");
      }
    });
    assertText(editor, "<b/><a>");
    assertEquals(2, editor.getCaretPosition());
  }

  @Test
  public void tabIndentsTheLineByItsDepth() throws Exception
  {
    XmlSourceEditor editor = show(new XmlSourceEditorRenderer(), "<a>\n<b/>\n    </a>");
    // Offset 5 is inside "<b/>" on the second line. The line is indented to depth 1 (two spaces),
    // and the caret moves along by the two inserted spaces, to 7.
    editor.setCaretPosition(5);
    press(editor, "TAB");
    assertText(editor, "<a>\n  <b/>\n    </a>");
    assertEquals(7, editor.getCaretPosition());
    // Offset 12 lies in the four spaces before "</a>". That line is at depth 0, so Tab removes all
    // of its indentation.
    editor.setCaretPosition(12);
    press(editor, "TAB");
    assertText(editor, "<a>\n  <b/>\n</a>");
  }

  @Test
  public void prettyPrintReindentsTheDocument() throws Exception
  {
    // The input has a declaration, leading spaces, a tag split across lines, and a comment
    // containing tag-like text.
    XmlSourceEditor editor = show(new XmlSourceEditorRenderer(),
        "<?xml version=\"1.0\"?><a>  <b>x</b><c\n/><!-- <n> --><d></d></a>");
    editor.setCaretPosition(3);
    press(editor, "ctrl shift F");
    // Each top-level item goes on its own line, and children are indented by two spaces. Text
    // inside <b> stays inline, "<c\n/>" keeps its inner newline, and "<n>" inside the comment is
    // not treated as a tag. The caret stays at offset 3.
    assertText(editor, "<?xml version=\"1.0\"?>\n<a>\n  <b>x</b>\n  <c\n/>\n  <!-- <n> -->\n"
        + "  <d></d>\n</a>");
    assertEquals(3, editor.getCaretPosition());
  }

  @Test
  public void breakpointAddedFromThePopupShowsInTheMargin() throws Exception
  {
    // The XSL renderer provides the breakpoint item in its node menu. The parent is sized and laid
    // out so the margin gets a nonzero size, because orangeRows builds a BufferedImage from it and
    // an image cannot have zero width or height.
    XmlSourceEditor editor = show(new XslSourceEditorRenderer(), "<x>\n<y/>\n</x>");
    JComponent margin = editor.getMarkerView();
    editor.getParent().setSize(300, 200);
    editor.getParent().doLayout();
    // Offset 5 falls inside "<y/>", which starts at 4.
    IElement y = (IElement) doc_.nodeAt(5);
    JPopupMenu menu = new JPopupMenu();
    editor.buildEditingMenuForNode(menu, y);
    // A null line is only allowed here, where no orange is expected; a single orange pixel would
    // dereference it.
    assertEquals(0, orangeRows(margin, null));
    ((JMenuItem) menu.getComponent(menu.getComponentCount() - 1)).doClick();
    assertTrue(y.getMarkers()[0] instanceof BreakpointMarker);
    // After the last menu item is clicked, y carries a BreakpointMarker, and the margin paints
    // orange only within the rectangle of y's line.
    assertTrue(orangeRows(margin, editor.modelToView(y.getStart())) > 0);
  }

  /** Counts the rows of the margin with orange, failing if one is outside the line. */
  private int orangeRows(JComponent margin, Rectangle line)
  {
    // The margin is painted off screen, and every pixel row is scanned. The break stops at the
    // first orange pixel, so each row counts at most once, and that row must fall inside the given
    // line rectangle.
    BufferedImage image = new BufferedImage(margin.getWidth(), margin.getHeight(),
        BufferedImage.TYPE_INT_RGB);
    margin.paint(image.getGraphics());
    int rows = 0;
    for (int y = 0; y < image.getHeight(); y++)
    {
      for (int x = 0; x < image.getWidth(); x++)
      {
        if (image.getRGB(x, y) == Color.orange.getRGB())
        {
          assertTrue(y >= line.y && y < line.y + line.height);
          rows++;
          break;
        }
      }
    }
    return rows;
  }

  @Test
  public void caretMovingIntoAnElementSendsTheSelection() throws Exception
  {
    final Vector events = new Vector();
    final Vector selections = new Vector();
    XmlSourceEditorRenderer renderer = new XmlSourceEditorRenderer();
    // In "<a><b/></a>", b spans offsets 3 to 6 and the end tag of a starts at 7.
    XmlSourceEditor editor = show(renderer, "<a><b/></a>");
    renderer.addStateEventListener(new IStateEventListener()
    {
      public void handleEvent(IStateEvent event)
      {
        events.addElement(event);
      }
    });
    renderer.addNodeSelectionListener(new INodeSelectionListener()
    {
      public void selectedNodesChanged(INode[] nodes)
      {
        // Only the first selected node is kept, so every notification must carry at least one
        // node.
        selections.addElement(nodes[0]);
      }
    });
    // Moving to 4 enters b and sends one event. Moving to 5 stays inside b, and the single
    // recorded event shows that no second event is sent.
    editor.setCaretPosition(4);
    editor.setCaretPosition(5);
    assertEquals(1, events.size());
    SourceElementSelectionEvent evt = (SourceElementSelectionEvent) events.elementAt(0);
    INode b = doc_.nodeAt(4);
    assertEquals("b", evt.getElementName());
    assertEquals(b.getPath(), evt.getXpath());
    assertSame(doc_, evt.getXmlModel());
    assertSame(b, selections.elementAt(0));
    // Offset 9 lies in "</a>", so the next event names a.
    editor.setCaretPosition(9);
    assertEquals("a", ((SourceElementSelectionEvent) events.elementAt(1)).getElementName());
  }
}
