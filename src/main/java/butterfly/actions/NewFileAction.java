/*
 * Creates an empty file through IFileSystem under NEW_FILE_PATH with the base name Untitled. It
 * hands the file to the shared file open action with getType as the forced content type, so
 * getType alone decides the kind of document made.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.io.interfaces.IFileSystem;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Makes a new untitled document of its type and opens it in a new editor.
 */
public class NewFileAction extends ButterflyAction
{
  /**
   * Returns the content type of the new document.
   */
  public String getType()
  {
    return "text/xml";
  }

  /**
   * Makes the document and opens it: a new empty file under NEW_FILE_PATH, opened as the type,
   * out of the access history.
   */
  public void actionPerformed(ActionEvent e)
  {
    IFileSystem fs = (IFileSystem) getLookup().getComponent(IFileSystem.ROLE);
    File file = fs.createNewFile(IFileSystem.NEW_FILE_PATH + "Untitled");
    // Null means the file could not be created; nothing opens.
    if (file == null)
      return;
    IFileOpenAction open = (IFileOpenAction) getActionLookup().getAction(IFileOpenAction.ROLE);
    open.setFile(file);
    // Forced, so the open ignores whatever extension the created file has.
    open.setTypeToOpenAs(getType());
    // Kept out of the recent-files history; the open action turns recording back on after this
    // call.
    open.setAccessHistoryEnabled(false);
    open.actionPerformed(e);
  }
}
