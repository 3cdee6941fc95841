/*
 * A text pane that mirrors an IXmlDocument. The user's edits pass through ModelFilter into the
 * model, and changes to the model made elsewhere reload the text. Source events from the model
 * start automatic corrections, which are applied as SuggestionActions. syncing_ is the shared
 * state that keeps these paths from looping: the filter forwards only while it is false, reload
 * and suggestions set it, and caret updates are ignored while it is set. The editor also paints a
 * marker margin, indents on Tab, pretty prints through a tolerant splitter of markup, and reports
 * the element under the caret to state listeners and node selection listeners.
 */
package butterfly.xmlview.gui;

import butterfly.statemachine.SourceElementSelectionEvent;
import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.xmlview.gui.interfaces.IMarkerRenderer;
import butterfly.xmlview.gui.interfaces.INodeMenuBuilder;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.model.AbstractDocument;
import butterfly.xmlview.model.DocumentGeneratedSourceEvent;
import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.IDocumentListener;
import butterfly.xmlview.model.interfaces.IDocumentSourceEvent;
import butterfly.xmlview.model.interfaces.IDocumentSourceListener;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IMarker;
import butterfly.xmlview.model.interfaces.IModelToSourceMapping;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.parsers.TolerantParser;
import butterfly.xmlview.xslt.BreakpointMarker;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.apache.log4j.Logger;

/**
 * The styled text component of the source view. What the user types goes into the document
 * model; changes of the model made elsewhere reload the text. Corrections of the typed text are
 * applied through SuggestionAction.
 */
public class XmlSourceEditor extends JTextPane implements INodeMenuBuilder, IDocumentListener,
    IDocumentSourceListener, CaretListener
{
  private static Logger logger_ = Logger.getLogger(XmlSourceEditor.class);

  /** Kinds of the pieces of a text: character data, start tag, end tag, other markup. */
  private static final int TEXT = 0, START = 1, END = 2, OTHER = 3;

  /** The text of one indent level. */
  private static final String INDENT = "  ";

  private IXmlDocument document_;

  /**
   * Receives the SourceElementSelectionEvents fired from caretUpdate.
   */
  private StateListenerManager listeners_ = new StateListenerManager();

  /**
   * Holds INodeSelectionListeners, which are called in the order they were added.
   */
  private Vector nodeSelectionListeners_ = new Vector();

  /**
   * Built on this editor, so the margin reads document_ and uses modelToView of this pane.
   */
  private MarkerView markerView_ = new EditorMarkerView(this);

  /** Indents at the caret on Tab. */
  IndentAction indentAction_ = new IndentAction();

  /** Re-indents the whole document. */
  private Action prettyPrintAction_ = new PrettyPrintAction(this);

  /** Returns the corrections of what the user types. */
  private XmlCorrectionListener corrector_ = new XmlCorrectionListener();

  /** True while the editor itself brings its text and the model together. */
  private boolean syncing_ = false;

  /** The element the caret was last in. */
  private INode selected_;

  /**
   * Creates the editor: its text goes into the model, Tab indents, Ctrl+Shift+F pretty prints,
   * a right click shows the node's popup.
   */
  public XmlSourceEditor()
  {
    StyledXmlDocument doc = new StyledXmlDocument();
    // The filter sees every change to the styled text, including reload's own, which is why it
    // checks syncing_.
    doc.setDocumentFilter(new ModelFilter());
    setDocument(doc);
    addCaretListener(this);
    addMouseListener(new PopupListener());
    prettyPrintAction_.putValue(Action.NAME, "Pretty Print");
    // Tab is bound to indenting, so it no longer inserts a tab character.
    getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "indent");
    getActionMap().put("indent", new IndentAtCaretAction(this));
    getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F,
        InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "pretty-print");
    getActionMap().put("pretty-print", prettyPrintAction_);
  }

  /**
   * The margin that draws the elements' markers beside their lines.
   */
  class MarkerView extends JComponent
  {
    /**
     * Maps a marker id, as an Integer, to its renderer. Only the breakpoint renderer is
     * registered, so every other id falls back to lockRenderer_.
     */
    private Hashtable renderers_ = new Hashtable();

    /** Draws the markers of other kinds, the locks. */
    private IMarkerRenderer lockRenderer_ = new LockRenderer();

    MarkerView()
    {
      renderers_.put(new Integer(BreakpointMarker.ID), new BreakpointRenderer());
      // 14 pixels wide; the height comes from the layout.
      setPreferredSize(new Dimension(14, 0));
    }

    protected void paintComponent(Graphics g)
    {
      // With no document loaded, the margin stays empty.
      if (document_ != null)
      {
        paintMarkers(g, document_.getRoot());
      }
    }

    private void paintMarkers(Graphics g, INode node)
    {
      if (node == null)
      {
        return;
      }
      // Nodes with a negative start have no place in the text and get no marker, but their
      // children are still visited.
      if (node instanceof IElement && node.getStart() >= 0)
      {
        IMarker[] markers = ((IElement) node).getMarkers();
        for (int i = 0; i < markers.length; i++)
        {
          IMarkerRenderer renderer = (IMarkerRenderer) renderers_.get(new Integer(markers[i].getId()));
          try
          {
            // The marker goes on the line of the element's start offset, and the y value centers a
            // 10 pixel icon: a line at y 40 with height 16 puts the icon at 43.
            Rectangle line = modelToView(node.getStart());
            (renderer == null ? lockRenderer_ : renderer).render(markers[i], g, 2,
                line.y + (line.height - 10) / 2);
          }
          catch (BadLocationException e)
          {
            // A failure is only logged at debug level; the remaining markers are still drawn.
            logger_.debug("No line for " + node, e);
          }
        }
      }
      // Depth-first walk over the whole tree, starting from the root.
      for (int i = 0; i < node.childCount(); i++)
      {
        paintMarkers(g, node.childAt(i));
      }
    }
  }

  /**
   * The margin of an editor.
   */
  static final class EditorMarkerView extends MarkerView
  {
    final XmlSourceEditor editor;

    EditorMarkerView(XmlSourceEditor editor)
    {
      // MarkerView is an inner class, so it is built on the given editor instance.
      editor.super();
      this.editor = editor;
    }
  }

  /**
   * Applies a correction: inserts the suggestion and places the caret.
   */
  class SuggestionAction extends AbstractAction
  {
    /** Where the suggestion goes. */
    int start_;

    /** The text to insert. */
    String suggestion_;

    /** How far the caret moves from the end of the suggestion. */
    int cursorAdjustment_;

    /** The editor the suggestion goes into. */
    XmlSourceEditor editor = XmlSourceEditor.this;

    SuggestionAction(XmlCorrection correction)
    {
      // The suggestion text becomes the action's name, and so its label in a menu.
      super(correction.text);
      start_ = correction.index;
      // A correction at 10 with "abc" and a caret offset of 2 gives cursorAdjustment_ -1, so
      // CaretPlacer puts the caret at 12, two past the index.
      suggestion_ = correction.text;
      // the correction counts the caret from its index
      cursorAdjustment_ = correction.cursorAdjustment - correction.text.length();
    }

    /**
     * Inserts the suggestion into the text and, as the program's own edit, into the model; the
     * caret is placed afterwards.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The old value is restored afterwards, because this also runs nested inside a filtered edit
      // where syncing_ is already true. While the flag is set, ModelFilter does not forward the
      // insert, so the model receives the text only once, through insertGeneratedString.
      boolean syncing = syncing_;
      syncing_ = true;
      try
      {
        getDocument().insertString(start_, suggestion_, null);
        ((AbstractDocument) document_).insertGeneratedString(start_, suggestion_);
      }
      catch (BadLocationException ex)
      {
        logger_.error("Unable to insert the suggestion " + suggestion_, ex);
        // On failure the caret is left where it is.
        return;
      }
      finally
      {
        syncing_ = syncing;
      }
      // Runs on the event queue after the current event handling has finished.
      SwingUtilities.invokeLater(new CaretPlacer(this));
    }
  }

  /**
   * Places the caret after an applied suggestion.
   */
  static final class CaretPlacer implements Runnable
  {
    final SuggestionAction action;

    CaretPlacer(SuggestionAction action)
    {
      this.action = action;
    }

    public void run()
    {
      // The caret goes just past the inserted suggestion, then shifts by cursorAdjustment_. With
      // start 10, suggestion "abc" and adjustment -1, the caret lands at 12.
      int where = action.start_+action.suggestion_.length();
      action.editor.getCaret().setDot(where+action.cursorAdjustment_);
    }
  }

  /**
   * Indents the line at an index.
   */
  class IndentAction extends AbstractAction
  {
    /**
     * Set through setIndex before each run; a run without a new setIndex reuses the last value.
     */
    private int index_;

    /** Sets where the indent goes. */
    void setIndex(int index)
    {
      index_ = index;
    }

    /**
     * Returns the line at the index the indent of its depth in the markup.
     */
    public void actionPerformed(ActionEvent e)
    {
      String text = text();
      // Start of the line that holds index_. With index 0, lastIndexOf gets -1 and returns -1, so
      // line is 0. With "<a>\n  x" and index 6, line is 4.
      int line = text.lastIndexOf('\n', index_ - 1) + 1;
      int first = line;
      // first ends on the line's first character that is neither a space nor a tab, or at the end
      // of the text.
      while (first < text.length() && (text.charAt(first) == ' ' || text.charAt(first) == '\t'))
      {
        first++;
      }
      // Counts the elements open before the line. A line that starts with an end tag moves out one
      // level, so it lines up with its start tag; a negative depth gives an empty indent.
      int depth = depth(text.substring(0, line));
      if (text.startsWith("</", first))
      {
        depth--;
      }
      String indent = indent(depth);
      // Goes through ModelFilter, so the new indent reaches the model too.
      replace(line, first - line, indent);
      setCaretPosition(Math.max(index_, first) + indent.length() - (first - line));
    }
  }

  /**
   * Indents the line at the caret, on Tab.
   */
  static final class IndentAtCaretAction extends AbstractAction
  {
    final XmlSourceEditor editor;

    IndentAtCaretAction(XmlSourceEditor editor)
    {
      this.editor = editor;
    }

    public void actionPerformed(ActionEvent ae)
    {
      // The index must be set before the indent runs so that it acts at the current caret
      // position.
      editor.indentAction_.setIndex(editor.getCaretPosition());
      editor.indentAction_.actionPerformed(ae);
    }
  }

  /**
   * Re-indents the whole document of an editor.
   */
  static final class PrettyPrintAction extends AbstractAction
  {
    final XmlSourceEditor editor;

    PrettyPrintAction(XmlSourceEditor editor)
    {
      this.editor = editor;
    }

    /**
     * The event is ignored, and the whole document is reformatted through the editor.
     */
    public void actionPerformed(ActionEvent e)
    {
      // The event is not used; the whole document is re-indented.
      editor.prettyPrint();
    }
  }

  /**
   * Sends the user's edits of the text to the model.
   */
  class ModelFilter extends DocumentFilter
  {
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
        throws BadLocationException
    {
      // Inserts and removes both go through replace, so there is a single path into the model.
      replace(fb, offset, 0, text, attrs);
    }

    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
    {
      replace(fb, offset, length, "", null);
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
        throws BadLocationException
    {
      // Decided before syncing_ is set. Only the user's edits, made while syncing_ is false and
      // with a document loaded, go to the model; reload and suggestions change only the text.
      boolean forward = !syncing_ && document_ != null;
      boolean syncing = syncing_;
      // Stays true during the model calls, so handleDocumentEvent skips a reload and
      // handleDocumentSourceEvent may run its corrections for this edit.
      syncing_ = true;
      try
      {
        fb.replace(offset, length, text, attrs);
        // The removal comes before the insert so that the offset holds for both: replacing 3
        // characters at 5 with "xy" removes 5 to 8, then inserts at 5.
        if (forward && length > 0)
        {
          document_.remove(offset, length);
        }
        if (forward && text != null && text.length() > 0)
        {
          document_.insertString(offset, text);
        }
      }
      finally
      {
        syncing_ = syncing;
      }
    }
  }

  /**
   * Shows the popup of the node under the caret on a right click.
   */
  class PopupListener extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      showPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      showPopup(e);
    }

    private void showPopup(MouseEvent e)
    {
      // Both press and release are checked, because which one is the popup trigger depends on the
      // platform.
      if (!e.isPopupTrigger())
      {
        return;
      }
      // The caret moves to the click first, so the menu acts on the node under the mouse.
      setCaretPosition(viewToModel(e.getPoint()));
      JPopupMenu menu = new JPopupMenu();
      menu.add(prettyPrintAction_);
      INode node = elementAt(getCaretPosition());
      if (node != null)
      {
        buildEditingMenuForNode(menu, node);
      }
      menu.show(XmlSourceEditor.this, e.getX(), e.getY());
    }
  }

  /** Returns the margin. */
  public JComponent getMarkerView()
  {
    return markerView_;
  }

  /** Shows a document and follows its changes. */
  public void loadXmlModel(IXmlDocument doc)
  {
    // Loading the same document again does nothing, so its listeners are never added twice.
    if (doc == document_)
    {
      return;
    }
    if (document_ != null)
    {
      document_.removeDocumentListener(this);
      document_.removeDocumentSourceListener(this);
    }
    document_ = doc;
    // Cleared so that the first caret move in the new document is reported.
    selected_ = null;
    reload();
    setCaretPosition(0);
    // Listeners are added after reload, so loading the text does not come back as a model event.
    doc.addDocumentListener(this);
    doc.addDocumentSourceListener(this);
  }

  /** Returns the document shown. */
  public IXmlDocument getXmlModel()
  {
    return document_;
  }

  /** Re-indents the whole document: each tag on its own line, indented by its depth. */
  public void prettyPrint()
  {
    // Needs a loaded document; the model gets the formatted text as a whole.
    document_.setText(format(document_.toString()));
  }

  /** Replaces length characters at start with the text. */
  public void replace(int start, int length, String text)
  {
    // Goes through ModelFilter, so a user-level replace also reaches the model; errors are logged,
    // not thrown.
    try
    {
      ((javax.swing.text.AbstractDocument) getDocument()).replace(start, length, text, null);
    }
    catch (BadLocationException e)
    {
      logger_.error("Unable to replace the text at " + start, e);
    }
  }

  /** Selects length characters at start. */
  public void setSelection(int start, int length)
  {
    setCaretPosition(start);
    // moveCaretPosition leaves the mark at start, so the range between them is selected.
    moveCaretPosition(start + length);
  }

  /** Selects a node's text. */
  public void focusOnNode(INode node)
  {
    // A node with a negative start has no place in the text, so nothing is selected.
    if (node.getStart() >= 0)
    {
      setSelection(node.getStart(), node.getLength());
    }
  }

  /** Returns the element at the caret. */
  public INode[] getSelectedNodes()
  {
    INode element = elementAt(getCaretPosition());
    // Empty array, never null, when the caret is in no element.
    return element == null ? new INode[0] : new INode[] {element};
  }

  /** Adds a state event listener. */
  public void addStateEventListener(IStateEventListener listener)
  {
    listeners_.addListener(listener);
  }

  /** Adds a node selection listener. */
  public void addNodeSelectionListener(INodeSelectionListener listener)
  {
    nodeSelectionListeners_.addElement(listener);
  }

  /** Adds the menus registered for the document's content type. */
  public void buildEditingMenuForNode(JPopupMenu menu, INode node)
  {
    NodeMenuFactory.buildEditingMenuForNode(menu, node);
  }

  /**
   * Reloads the text when the model changed from elsewhere, such as a tree edit.
   */
  public void handleDocumentEvent(IDocumentEvent evt)
  {
    // The reload is skipped when this editor made the change itself (syncing_ is true) or when the
    // text already matches. The margin is always repainted, since markers may have changed.
    if (!syncing_ && !text().equals(document_.toString()))
    {
      reload();
    }
    markerView_.repaint();
  }

  /**
   * Applies the corrections of what the user typed here; the program's own insertions are not
   * corrected again.
   */
  public void handleDocumentSourceEvent(IDocumentSourceEvent evt)
  {
    // Corrections run only for model changes made while syncing_ is set, such as forwarded user
    // edits, only while auto-correction is on, and never for generated source events.
    if (!syncing_ || !corrector_.autoCorrectIsOn() || evt instanceof DocumentGeneratedSourceEvent)
    {
      return;
    }
    XmlCorrection[] corrections = corrector_.getCorrections(evt);
    for (int i = 0; i < corrections.length; i++)
    {
      // Each correction is applied at once, nested inside the current edit.
      new SuggestionAction(corrections[i]).actionPerformed(null);
    }
  }

  /**
   * Tells the listeners when the caret moves into another element.
   */
  public void caretUpdate(CaretEvent e)
  {
    // Caret moves caused by reload or by forwarded edits are not reported.
    if (syncing_)
    {
      return;
    }
    INode element = elementAt(e.getDot());
    // Moving within the same element reports nothing; only entering another element fires the
    // events.
    if (element == null || element == selected_)
    {
      return;
    }
    selected_ = element;
    SourceElementSelectionEvent evt = new SourceElementSelectionEvent(this);
    // elementAt returns only an IElement or null, so these casts hold.
    evt.setElementName(((IElement) element).getName());
    evt.setElementNamespace(((IElement) element).getNamespaceURI());
    evt.setXpath(element.getPath());
    evt.setXmlModel(document_);
    listeners_.fireEvent(evt);
    INode[] nodes = new INode[] {element};
    for (int i = 0; i < nodeSelectionListeners_.size(); i++)
    {
      ((INodeSelectionListener) nodeSelectionListeners_.elementAt(i)).selectedNodesChanged(nodes);
    }
  }

  /** Returns the innermost element at an offset, or null. */
  private INode elementAt(int offset)
  {
    INode node = null;
    // A model without a source mapping never yields an element.
    if (document_ instanceof IModelToSourceMapping)
    {
      node = ((IModelToSourceMapping) document_).nodeAt(offset);
    }
    // Climbs from a text or other node to the nearest enclosing element.
    while (node != null && !(node instanceof IElement))
    {
      node = node.getParent();
    }
    return node;
  }

  /** Returns the text shown. */
  private String text()
  {
    try
    {
      return getDocument().getText(0, getDocument().getLength());
    }
    catch (BadLocationException e)
    {
      // Turns the checked exception into an unchecked one.
      throw new IllegalStateException(e.toString());
    }
  }

  /** Puts the model's text into the view, keeping the caret. */
  private void reload()
  {
    int caret = getCaretPosition();
    // Makes ModelFilter keep the remove and the insert out of the model, and makes caretUpdate
    // ignore them. The flag is then reset to false, not to its earlier value.
    syncing_ = true;
    try
    {
      Document doc = getDocument();
      doc.remove(0, doc.getLength());
      doc.insertString(0, document_.toString(), null);
    }
    catch (BadLocationException e)
    {
      logger_.error("Unable to show the text", e);
    }
    finally
    {
      syncing_ = false;
    }
    // Clamped to the new length: a caret at 120 in a text that is now 80 long goes to 80.
    setCaretPosition(Math.min(caret, getDocument().getLength()));
    markerView_.repaint();
  }

  /**
   * Splits a text into character data and markup, as {start, end, kind} entries. A '>' in
   * quotes or in the brackets of a DOCTYPE does not end a tag; an unclosed tag ends before the
   * next '<'.
   */
  private static Vector split(String text)
  {
    // Pieces are contiguous: each starts where the last one ended, so together they cover the
    // whole text.
    Vector pieces = new Vector();
    int i = 0;
    while (i < text.length())
    {
      int end;
      int kind = OTHER;
      if (text.charAt(i) != '<')
      {
        // Character data runs to the next '<', or to the end of the text when there is none.
        end = text.indexOf('<', i);
        kind = TEXT;
      }
      else if (text.startsWith("<!--", i))
      {
        // A comment, CDATA section or processing instruction stays OTHER; when it is not closed,
        // it runs to the end of the text.
        end = endOf(text, "-->", i + 4);
      }
      else if (text.startsWith("<![CDATA[", i))
      {
        end = endOf(text, "]]>", i + 9);
      }
      else if (text.startsWith("<?", i))
      {
        end = endOf(text, "?>", i + 2);
      }
      else
      {
        // Scans for '<', '>', '[' and ']' outside quotes. Brackets are counted so that a '>'
        // inside a DOCTYPE's [ ] does not end the tag. A result at or past the end sets c to 0 and
        // stops the loop.
        int brackets = 0;
        end = i;
        char c;
        do
        {
          end = TolerantParser.indexOutsideQuotes(text, "<>[]", end + 1);
          c = end < text.length() ? text.charAt(end) : 0;
          brackets += c == '[' ? 1 : c == ']' ? -1 : 0;
        }
        while (end < text.length() && (c == '[' || c == ']' || brackets > 0));
        // When the scan stopped at a '<', the piece stays OTHER and ends before it, so the next
        // piece starts with that '<'.
        if (c == '>')
        {
          char second = text.charAt(i + 1);
          // "</" gives END; "<!" or a tag ending in "/>" gives OTHER, so an empty element adds no
          // depth; anything else, such as "<a>", gives START.
          kind = second == '/' ? END : second == '!' || text.charAt(end - 1) == '/' ? OTHER : START;
          end++;
        }
      }
      // Covers an unclosed comment, CDATA section or processing instruction, and character data
      // with no later '<'.
      if (end < 0)
      {
        end = text.length();
      }
      pieces.addElement(new int[] {i, end, kind});
      i = end;
    }
    return pieces;
  }

  /** Returns the offset after the closing string, or -1. */
  private static int endOf(String text, String close, int from)
  {
    int end = text.indexOf(close, from);
    return end < 0 ? -1 : end + close.length();
  }

  /** Returns the number of elements open at the end of a text. */
  private static int depth(String text)
  {
    Vector pieces = split(text);
    int depth = 0;
    for (int i = 0; i < pieces.size(); i++)
    {
      int kind = ((int[]) pieces.elementAt(i))[2];
      // "<a><b/><c>" gives 2: two START pieces, while the OTHER piece adds nothing.
      depth += kind == START ? 1 : kind == END ? -1 : 0;
    }
    return depth;
  }

  /** Returns the indent of a depth. */
  private static String indent(int depth)
  {
    StringBuffer indent = new StringBuffer();
    // A depth of zero or less gives an empty string.
    for (int i = 0; i < depth; i++)
    {
      indent.append(INDENT);
    }
    return indent.toString();
  }

  /**
   * Puts each tag of a text on its own line, indented by its depth; a start tag keeps its end
   * tag and a text between them on its line. White space between tags is dropped.
   */
  private static String format(String text)
  {
    Vector pieces = split(text);
    StringBuffer out = new StringBuffer();
    int depth = 0;
    int last = -1;
    boolean inline = false;
    for (int i = 0; i < pieces.size(); i++)
    {
      int[] piece = (int[]) pieces.elementAt(i);
      String s = text.substring(piece[0], piece[1]);
      int kind = piece[2];
      // Text that is only white space is dropped; any other text is trimmed.
      if (kind == TEXT && (s = s.trim()).length() == 0)
      {
        continue;
      }
      // An end tag steps out before it is written, so it lines up with its start tag.
      depth -= kind == END ? 1 : 0;
      // Text stays on the line of its start tag when an end tag follows; an end tag stays on the
      // line after its start tag or after such text. "<a><b>y</b></a>" becomes "<a>", then "
      // <b>y</b>", then "</a>", each on its own line.
      boolean sameLine = kind == TEXT && last == START && nextKind(text, pieces, i) == END
          || kind == END && (last == START || inline);
      if (out.length() > 0 && !sameLine)
      {
        // No newline goes before the first piece.
        out.append('\n').append(indent(depth));
      }
      out.append(s);
      // Set only after text placed on its start tag's line, so the next end tag joins that line.
      inline = sameLine && kind == TEXT;
      depth += kind == START ? 1 : 0;
      last = kind;
    }
    return out.toString();
  }

  /** Returns the kind of the next piece that is not white space, or -1. */
  private static int nextKind(String text, Vector pieces, int i)
  {
    for (int j = i + 1; j < pieces.size(); j++)
    {
      int[] piece = (int[]) pieces.elementAt(j);
      if (piece[2] != TEXT || text.substring(piece[0], piece[1]).trim().length() > 0)
      {
        return piece[2];
      }
    }
    // -1 when only white space remains.
    return -1;
  }
}
