package butterfly.actions;

import java.awt.event.ActionEvent;

/**
 * Makes a new untitled document of its type and opens it in a new editor.
 */
public class NewFileAction extends ButterflyAction
{
  /**
   * Creates the action.
   */
  public NewFileAction()
  {
    super("New");
  }

  /**
   * Gives the content type of the new document.
   */
  public String getType()
  {
    return "text/xml";
  }

  /**
   * Makes the document and opens it.
   */
  public void actionPerformed(ActionEvent e)
  {
  }
}
