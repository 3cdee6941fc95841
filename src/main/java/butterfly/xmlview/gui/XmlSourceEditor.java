package butterfly.xmlview.gui;

import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.xmlview.gui.interfaces.INodeMenuBuilder;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;

/**
 * The styled text component of the source view.
 */
public class XmlSourceEditor extends JTextPane implements INodeMenuBuilder
{
  private IXmlDocument document_;

  private StateListenerManager listeners_ = new StateListenerManager();

  private Vector nodeSelectionListeners_ = new Vector();

  private MarkerView markerView_ = new XmlSourceEditor$2(this);

  /** Indents at the caret on Tab. */
  IndentAction indentAction_ = new IndentAction();

  /**
   * The margin that draws the elements' markers beside their lines.
   */
  class MarkerView extends JComponent
  {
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

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e)
    {
    }
  }

  /**
   * Indents the line at an index.
   */
  class IndentAction extends AbstractAction
  {
    private int index_;

    /** Sets where the indent goes. */
    void setIndex(int index)
    {
      index_ = index;
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e)
    {
    }
  }

  /** Gives the margin. */
  public JComponent getMarkerView()
  {
    return markerView_;
  }

  /** Shows a document. */
  public void loadXmlModel(IXmlDocument doc)
  {
    document_ = doc;
  }

  /** Gives the document shown. */
  public IXmlDocument getXmlModel()
  {
    return document_;
  }

  /** Re-indents the whole document. */
  public void prettyPrint()
  {
  }

  /** Replaces length characters at start with the text. */
  public void replace(int start, int length, String text)
  {
  }

  /** Selects length characters at start. */
  public void setSelection(int start, int length)
  {
  }

  /** Moves the caret to a node. */
  public void focusOnNode(INode node)
  {
  }

  /** Gives the nodes at the caret. */
  public INode[] getSelectedNodes()
  {
    return new INode[0];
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

  /** {@inheritDoc} */
  public void buildEditingMenuForNode(JPopupMenu menu, INode node)
  {
  }
}
