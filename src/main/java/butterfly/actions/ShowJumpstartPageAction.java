/*
 * Shows the Jumpstart component as a document in the editor organizer, registering the component
 * as its own editor the first time, and prints the stack trace of any failure instead of passing
 * it on.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IShowJumpstartAction;
import butterfly.xmlview.gui.Jumpstart;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

public class ShowJumpstartPageAction extends ButterflyAction implements IShowJumpstartAction
{
  private String jumpstartPage_ = "Jumpstart.htm";

  public ShowJumpstartPageAction()
  {
    super();
  }

  public ShowJumpstartPageAction(String name)
  {
    super(name);
  }

  public ShowJumpstartPageAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Called when this action is performed.
   * @param   e  The event fired by initiating this action.
   */
  public void actionPerformed(ActionEvent e)
  {
    try
    {
      Jumpstart jump = (Jumpstart) getLookup().getComponent(Jumpstart.class.getName());
      IDocument doc = jump.getIDocument();
      IDocumentEditorOrganizer docframe = (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.class.getName());
      // This check keeps a second run from adding the same document twice, so later runs only
      // bring the existing editor forward.
      if(!(docframe.containsDocumentEditor(doc))){
        docframe.addDocumentEditor(doc, jump);
      }
      // Clears the dirty flag before showing, so the page is not marked as unsaved.
      doc.setDirty(false);
      docframe.showDocumentEditor(doc);
    } catch(Exception e2) {
      e2.printStackTrace();
    }
  }
}
