/*
 * Wraps an XmlSourceEditor text component as an XML renderer and component. The editor and its
 * scroll pane are built once, on the first renderXmlDocument or loadDocument call, and reused
 * after that. Most other methods delegate to editor_ and so need a document loaded first. State
 * events and node selections coming from the editor are passed on to the listeners registered on
 * this object, and find and replace work on the editor's plain text.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponent;
import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.gui.interfaces.IXmlRenderer;
import butterfly.xmlview.gui.interfaces.IXmlSourceRenderer;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.Composable;
import org.apache.log4j.Logger;

/**
 * The handle into the XmlSourceEditor
 * 
 */

public class XmlSourceEditorRenderer implements IXmlRenderer, IComponent, 
    IXmlSourceRenderer, Composable, IStateEventListener, IStateEventSource, INodeSelectionListener {
  private XmlSourceEditor editor_;
  private JScrollPane editorPane_;
  private static Logger logger_ = Logger.getLogger(XmlSourceEditorRenderer.class);
  private ComponentManager componentManager_;
  /**
   * Receives, through handleEvent, every state event the editor fires.
   */
  private StateListenerManager listenerManager_ = new StateListenerManager();
  
  /**
   * Listeners told of each node selection made in the editor.
   */
  private Vector nodeSelectionListeners_;
  
  public XmlSourceEditorRenderer() {
    nodeSelectionListeners_ = new Vector();
  }
  public void addStateEventListener(IStateEventListener l) {
    listenerManager_.addListener(l);
  }

  /* (non-Javadoc)
   * @see org.apache.avalon.framework.component.Composable#compose(org.apache.avalon.framework.component.ComponentManager)
   */
  public void compose(ComponentManager manager) throws ComponentException {
    componentManager_ = manager;
  }

  public int find(String srch, int index) {
    // Plain String.indexOf on the whole text: -1 when absent, and a negative index counts as 0.
    // For text "<a><b/>", find("<",1) returns 3.
    return editor_.getText().indexOf(srch,index);
  }

  public void focusOnNode(INode node) {
    editor_.focusOnNode(node);
  }

  public IDocument getDocument() {
    return getXmlModel();
  } 
  
  public IDocument getIDocument() {
    return getXmlModel();
  } 
  public INode[] getSelectedNodes() {
    return  editor_.getSelectedNodes();
  }

  public IXmlDocument getXmlModel() {
    return editor_.getXmlModel();
  }

  public void handleEvent(IStateEvent event) {
    listenerManager_.fireEvent(event);
  }

  public void loadDocument(IDocument doc) {
    // Any IDocument that is not an IXmlDocument fails on this cast.
    renderXmlDocument((IXmlDocument)doc);
  }

  public void removeStateEventListener(IStateEventListener l) {
    listenerManager_.removeListener(l);
  }

  public JComponent renderXmlDocument(IXmlDocument doc) {
    // Only the first call builds the component tree; later calls skip straight to loading the new
    // document.
    if (editor_ == null) {
      XmlSourceEditor editor = createEditor();
      JComponent mv = editor.getMarkerView();
    
      JPanel p = new JPanel();
      p.setLayout(new BorderLayout());
      p.add(editor,BorderLayout.CENTER);
      // The marker view sits west of the text inside one panel, so both scroll together in the
      // single pane.
      p.add(mv,BorderLayout.WEST);
      
      
      JScrollPane pane = new JScrollPane(p);
      editor.setMinimumSize(new Dimension(250,500));
      pane.setMinimumSize(new Dimension(2000,2000));
      pane.setPreferredSize(new Dimension(2000,2000));
      pane.setDoubleBuffered(true);
      
      editor.setDoubleBuffered(true);
      
      editor_ = editor;
      editorPane_ = pane;
      // These registrations are what route the editor's events to handleEvent and
      // selectedNodesChanged.
      editor_.addStateEventListener(this);
      editor_.addNodeSelectionListener(this);
    }
    
    editor_.loadXmlModel(doc);
    // The same pane is returned on every call.
    return editorPane_;
  }

  /**
   * Creates the text component; a subclass may give another kind.
   */
  protected XmlSourceEditor createEditor() {
    return new XmlSourceEditor();
  }

  public int replace(String srch, String rep, int index) {
    // Only the first match at or after index is replaced, and the match position or -1 is
    // returned. For text "abab", replace("b","x",2) finds 3, replaces one character there, and
    // returns 3.
    int start = find(srch,index);
    if (start > -1) {
      editor_.replace(start,srch.length(),rep);
    }
    return start;
  }

  public void setSelectionEnd(int end) {
    editor_.requestFocus();
    // moveDot extends a selection from the dot placed by setSelectionStart, so start is called
    // before end.
    editor_.getCaret().moveDot(end);
  }

  public void setSelectionStart(int start) {
    editor_.requestFocus();
    editor_.getCaret().setDot(start);
  }

  public void addNodeSelectionListener(INodeSelectionListener l) {
    nodeSelectionListeners_.add(l);
  }
  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlRenderer#removeNodeSelectionListener(butterfly.xmlview.gui.interfaces.INodeSelectionListener)
   */
  public void removeNodeSelectionListener(INodeSelectionListener l) {
    nodeSelectionListeners_.remove(l);
  }
  
  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.INodeSelectionListener#selectedNodesChanged(butterfly.xmlview.model.interfaces.INode[])
   */
  public void selectedNodesChanged(INode[] sel) {
    // Listeners are called in the order they were added.
    for (int i=0; i<nodeSelectionListeners_.size(); i++) {
      ((INodeSelectionListener)nodeSelectionListeners_.elementAt(i)).selectedNodesChanged(sel);
    }
    
  }
  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlSourceRenderer#setSelection(int, int)
   */
  public void setSelection(int start, int length) {
    editor_.requestFocus();
    editor_.setSelection(start,length);
    
  }
  public String getSelectedTag() {
    return null;
  }
  public String getSelectedTagXPath() {
    return null;
  }
}
