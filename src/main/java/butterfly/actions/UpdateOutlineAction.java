/*
 * Loads the document of the active editor into the outline, looking up both the editor organizer
 * and the outline by interface name on each run.
 */
package butterfly.actions;

import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlOutline;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Reloads the outline with the document of the active editor.
 */
public class UpdateOutlineAction extends ButterflyAction {
  private Logger logger_ = Logger.getLogger(UpdateOutlineAction.class);
    
  public UpdateOutlineAction()
  {
    super();
  }

  public UpdateOutlineAction(String name)
  {
    super(name);
  }

  public UpdateOutlineAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Called when this action is performed.
   *
   * @param   e  The event that triggered this action
   */
  public void actionPerformed(ActionEvent e) {
    IDocumentEditorOrganizer org = 
        (IDocumentEditorOrganizer) getLookup().getComponent(
            IDocumentEditorOrganizer.class.getName());
    IXmlOutline outline = (IXmlOutline) 
      getLookup().getComponent(IXmlOutline.class.getName());
    
    // Any of these lookups and steps may yield null, and a null anywhere along the way makes the
    // run do nothing, so it does nothing when no editor is open.
    if (org != null && outline != null) {
      IDocumentEditor ed = org.getActiveDocumentEditor();
      
      if (ed != null) {
        IDocument doc = ed.getIDocument();
        if (doc != null) {
          // The debug message is logged just before loading, so it still appears if loadDocument
          // then throws.
          logger_.debug("Outline updated");
          outline.loadDocument(doc);
        }
      }
    }
  }
}
