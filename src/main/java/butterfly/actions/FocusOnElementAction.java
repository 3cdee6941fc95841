package butterfly.actions;

import butterfly.actions.interfaces.IFocusOnElementAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IProjectBrowser;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Set this to focus on one particular element node.
 * The document in which it resides will be scrolled to the right location
 * if it is already opened, if it is not, it will be opened and scrolled
 * to the right location.
 */
public class FocusOnElementAction extends ButterflyAction implements IFocusOnElementAction
{

  private INode element_;
  private IDocument document_;
  private static Logger logger_ = Logger.getLogger(FocusOnElementAction.class);


  public FocusOnElementAction()
  {
    super();
  }

  public FocusOnElementAction(String name)
  {
    super(name);
  }

  public FocusOnElementAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Called when this action is performed.
   *
   * @param   e  The event that triggered this action
   */
  public void actionPerformed(ActionEvent e)
  {
      // Works on the document given through setDocument; a document with no open editor must be an
      // IXmlDocument, because it is cast at the load below.
      IDocument doc = document_;
      IDocumentEditorOrganizer frame = (IDocumentEditorOrganizer) getLookup()
        .getComponent(IDocumentEditorOrganizer.class.getName());
      try
      {
        IXmlEditor editor = null;

        // Only a document without an editor gets a new IXmlEditor loaded and registered, and is
        // listed in the project browser; an already open document reuses its editor.
        if (!frame.containsDocumentEditor(doc))
        {
            editor = (IXmlEditor) getComponentManager()
              .lookup(IXmlEditor.class.getName());
            editor.loadXmlModel((IXmlDocument)doc);
            frame.addDocumentEditor(doc, editor);
            ((IProjectBrowser) getLookup().getComponent(IProjectBrowser.class.getName())).addOpenDocument(doc);
        }
        frame.showDocumentEditor(doc);

        // After showDocumentEditor the active editor is taken to be the one for doc, so the focus
        // goes to that view.
        IDocumentEditor view = frame.getActiveDocumentEditor();
        view.focusOnNode(getElement());
     }
     catch (Exception e2)
     {
        // Any failure, including a failed cast, is only printed; the fields below are still
        // cleared.
        e2.printStackTrace();
     }
     // Both targets are cleared after every run, so each run needs setDocument and setNode again.
     document_ = null;
     element_ = null;
  }

  /**
   * @return  Returns the document.
   */
  public IDocument getDocument()
  {
    return document_;
  }

  /**
   * @return  Returns the element.
   */
  public INode getElement()
  {
    return element_;
  }

  /**
   * @param newDocument  The document to set.
   */
  public void setDocument(IDocument newDocument)
  {
    document_ = newDocument;
  }

  /**
   * @param newDocument  The document to set.
   */
  public void setDocument(IXmlDocument newDocument)
  {
    document_ = newDocument;
  }

  /**
   * @param el  The element to set.
   */
  public void setElement(IElement el)
  {
    // Delegates to setNode, so elements and other nodes share one field.
    setNode(el);
  }

  /**
   * @param newElement  The element to set.
   */
  public void setNode(INode newElement)
  {
    element_ = newElement;
  }
}
