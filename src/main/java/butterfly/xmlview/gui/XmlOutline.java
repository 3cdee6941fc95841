package butterfly.xmlview.gui;

import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IXmlOutline;
import butterfly.xmlview.gui.tree.DocumentTreeModel;
import butterfly.xmlview.gui.tree.TreeEditorLookup;
import butterfly.xmlview.gui.tree.XmlTreeEditor;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IDTDNode;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentDeclaration;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This class provides an outline view of an XML document 
 * - the default one.
 * This view will display a tree-like outline of the selected
 * IXmlDocument.
 */
public class XmlOutline extends TreeView implements IDocumentEditor, IXmlOutline, IStateEventSource {
  
  /**
   * Icons load from paths relative to the working directory. ImageIcon does not throw on a missing
   * file, so the button just shows no image.
   */
  static private ImageIcon nextErrorIcon_ = new ImageIcon("icons/stock_error-next-16.png");
  static private ImageIcon prevErrorIcon_ = new ImageIcon("icons/stock_error-previous-16.png");
  static private ImageIcon attrIcon_ = new ImageIcon("icons/stock_attrs-16.png");
  
  private IDocument document_;
  private XmlTreeEditor editor_;
  /** The error the outline last focused, where Next and Previous go on from. */
  private INode error_;
  
  /**
   * showAttributes starts true to match setShowAttributes(true) in the outline constructor and the
   * toggle button's initial selected state.
   */
  static class ToggleAttributesAction extends AbstractAction {
    final XmlOutline outline;
    INode current_;
    
    private boolean showAttributes;
    
    public ToggleAttributesAction(XmlOutline outline) {
      super();
      this.outline = outline;
      current_ = null;
      showAttributes = true;
      putValue(NAME, "Show/Hide Attributes");
      putValue(LONG_DESCRIPTION,"Show or Hide All Attributes");
      putValue(SMALL_ICON,attrIcon_);
    }
    
    public void actionPerformed(ActionEvent e) {
      // All node types share this one editor, so the toggle affects every row. Revalidate comes
      // before repaint because row sizes can change.
      outline.editor_.setShowAttributes(!showAttributes);
      showAttributes = !showAttributes;
      outline.getTree().revalidate();
      outline.getTree().repaint();
      
    }
  }
  /**
   * Each action starts from the error the outline last focused, so Next and Previous share a
   * position.
   */
  static class NextErrorAction extends AbstractAction {
    final XmlOutline outline;
    INode current_;
    
    public boolean reverse;
    
    public NextErrorAction(XmlOutline outline) {
      super();
      this.outline = outline;
      current_ = null;
      
      reverse = false;
      putValue(NAME, "Next Error");
      putValue(LONG_DESCRIPTION,"Go to the Next Error");
      putValue(SMALL_ICON,nextErrorIcon_);
    }
    
    public void actionPerformed(ActionEvent e) {
      
      // document_ is an XmlDocument: loadDocument puts the placeholder in place of any other.
      IScratchTag[] tags = ((XmlDocument)outline.document_).getScratchTags();
      
      if (tags == null || tags.length <= 0)
        return;
      current_ = outline.error_;
      
      if (current_ == null) {
        current_ = tags[0];
        outline.focusOnNode(current_);
      } else {
        
        // find the next error in the list
        
        if (!reverse) {
          // Takes the first tag that compares greater than current_, so tags are expected in
          // ascending order. When none is greater, it wraps to tags[0].
          for (int i=0; i<tags.length; i++) {
            if (tags[i].compareTo(current_) > 0) {
              current_ = tags[i];
              outline.focusOnNode(current_);
              return;
            }
          } 
        } else {
          INode previous = null;
          for (int i=0; i<tags.length; i++) {   
            if (tags[i].compareTo(current_) < 0 && (previous == null || tags[i].compareTo(previous) >= 0)) {
              previous = tags[i];
            } else {
              if (previous != null) {
                current_ = previous;
                outline.focusOnNode(current_);
                return;
              }
              
            }
          } 
        }
        // wrap around to the first error
        current_ = tags[0];
        outline.focusOnNode(tags[0]);
      }
    }
    
    
  }
  
  static class PreviousErrorAction extends AbstractAction {
    final XmlOutline outline;
    INode current_;
    
    public PreviousErrorAction(XmlOutline outline) {
      super();
      this.outline = outline;
      current_ = null;
      
      putValue(NAME, "Previous Error");
      putValue(LONG_DESCRIPTION,"Go to the Previous Error");
      putValue(SMALL_ICON,prevErrorIcon_);
    }
    
    public void actionPerformed(ActionEvent e) {
      IScratchTag[] tags = ((XmlDocument)outline.document_).getScratchTags();
      
      if (tags == null || tags.length <= 0)
        return;
      current_ = outline.error_;
      
      if (current_ != null) {
        INode previous = null;
        // Keeps the largest tag below current_ and stops at the first tag that does not qualify.
        // With tags a,b,c and current c, previous goes a then b, and b is chosen.
        for (int i=0; i<tags.length; i++) {   
            if (tags[i].compareTo(current_) < 0 && (previous == null || tags[i].compareTo(previous) >= 0)) {
              previous = tags[i];
            } else {
              if (previous != null) {
                current_ = previous;
                outline.focusOnNode(current_);
                return;
              }
            }
        }
        // Nothing lies below current_ when it is the first tag, so the position stays on tags[0]
        // and does not wrap to the last tag.
        current_ = tags[0];
        outline.focusOnNode(tags[0]);
      } else {
        current_ = tags[0];
        outline.focusOnNode(current_);
      }
    }
  }
  
  public XmlOutline() {
    super(new DocumentTreeModel(new DefaultMutableTreeNode("Project Files")));
    
    
    ((DocumentTreeModel)getTreeModel()).setTree(getTree());
    
    TreeEditorLookup lookup = new TreeEditorLookup();
    // A row height of 0 lets the renderer size each row, so rows can grow when attributes are
    // shown.
    getTree().setRowHeight(0);
    XmlTreeEditor ed = new XmlTreeEditor();
    editor_ = ed;
    
    ed.setShowAttributes(true);
    lookup.registerTreeEditor(IElement.class, ed);
    lookup.registerTreeEditor(IValueNode.class, ed);
    lookup.registerTreeEditor(IDocumentDeclaration.class, ed);
    lookup.registerTreeEditor(IProcessingInstruction.class, ed);
    lookup.registerTreeEditor(IComment.class, ed);
    lookup.registerTreeEditor(IDTDNode.class, ed);
    lookup.registerTreeEditor(DocumentRoot.class, ed);
    lookup.registerTreeEditor(DocumentRoot.class, ed);
    // the errors the toolbar walks are rows too
    lookup.registerTreeEditor(IScratchTag.class, ed);
    
    setTreeEditorLookup(lookup);
    // Loading the placeholder means document_ is set before any toolbar action runs.
    loadDocument(null);
  }

  public int find(String srch, int index) {
    
    return 0;
  }

  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlRenderer#focusOnNode(butterfly.xmlview.model.interfaces.INode)
   */
  public void focusOnNode(INode node) {
    if (node instanceof IScratchTag) error_ = node;
    // Nodes without a tree node are ignored.
    DefaultMutableTreeNode tnode = getTreeNode(node);
    if (tnode != null) {
      // The full path from the root lets scrollPathToVisible expand the ancestors and bring the
      // row into view.
      TreePath toroot = new TreePath(tnode.getPath());
      getTree().setSelectionPath(toroot);
      getTree().scrollPathToVisible(toroot);
       
    }
    
    
  }
  public IDocument getDocument() {
    return document_;
  }
  
  public IDocument getIDocument() {
      return document_;
  }

  
  public INode[] getSelectedNodes() {
    return null;
  }

  
    public IXmlDocument getXmlModel() {
        return (IXmlDocument)document_;
    }
  
  
    public void loadDocument(IDocument newDocument) {
        
        // a page that is not XML, such as Jumpstart, leaves the outline on its placeholder
        document_ = newDocument instanceof XmlDocument ? newDocument : new XmlDocument("<no-document/>");
        super.loadDocument(document_);
        getTree().expandColumn(3);
     
    }


  
  
  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlRenderer#replace(java.lang.String, java.lang.String, int)
   */
  public int replace(String srch, String rep, int index) {
    
    return 0;
  }

  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlRenderer#setSelectionEnd(int)
   */
  public void setSelectionEnd(int end) {

  }

  /* (non-Javadoc)
   * @see butterfly.xmlview.gui.interfaces.IXmlRenderer#setSelectionStart(int)
   */
  public void setSelectionStart(int start) {

  }
  
  public DefaultMutableTreeNode[] getSelectedTreeNodes() {
    
    return super.getSelectedTreeNodes();
  }
  /**
   * Overriding this to include some ToolbarActions
   */
  protected void initToolBar() {
    JToolBar tbar = getToolBar();
    
    
    tbar.setBorder(new EmptyBorder(0,0,0,0));
    JLabel title = new JLabel("Outline");
    title.setFont(title.getFont().deriveFont(Font.BOLD));
    // The title is added before super.initToolBar so it sits leftmost, and the error buttons
    // follow the inherited items.
    tbar.add(title);
    super.initToolBar();
    
    tbar.add(new PreviousErrorAction(this)).setToolTipText("Previous Error");
    tbar.add(new NextErrorAction(this)).setToolTipText("Next Error");
    
    JToggleButton attr = new JToggleButton(new ToggleAttributesAction(this));
    attr.setToolTipText("Show/Hide Attributes");
    // Clearing the text leaves only the icon; otherwise the action's Name would show as the button
    // label.
    attr.setText(null);
    attr.setSelected(true);
    
    tbar.add(attr);

  }
  
  public void setSelection(int start, int length) {
    
  }
  
}
