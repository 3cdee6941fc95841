package butterfly.actions;

import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Saves a document, the given one or the active editor's.
 */
public class FileSaveAction extends ButterflyAction implements IFileSaveAction
{
  private static Logger logger_ = Logger.getLogger(FileSaveAction.class);

  private IDocument document_;

  private boolean rename_ = false;

  /**
   * Creates the action.
   */
  public FileSaveAction()
  {
    super("Save");
  }

  /**
   * Creates the action with a name.
   */
  public FileSaveAction(String name)
  {
    super(name);
  }

  /**
   * Creates the action with a name and an icon.
   */
  public FileSaveAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /** {@inheritDoc} */
  public void setDocument(IDocument document)
  {
    document_ = document;
  }

  /**
   * Gives the document to save, null for the active editor's.
   */
  public IDocument getDocument()
  {
    return document_;
  }

  /**
   * Sets whether a new name is asked for.
   */
  public void setRename(boolean rename)
  {
    rename_ = rename;
  }

  /**
   * Saves the document.
   */
  public void actionPerformed(ActionEvent e)
  {
  }
}
