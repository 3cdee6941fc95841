package butterfly.actions;

import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Saves a file with a user-specified name.  
 */
public class FileSaveAsAction extends FileSaveAction implements IFileSaveAction {

  private static final ImageIcon icon_ = new ImageIcon("icons/stock_save_as-16.png");

  private static Logger logger_ = Logger.getLogger(FileSaveAsAction.class);

  public FileSaveAsAction() {
    super(null, icon_);
  }

  /**
   * Constructor for the FileSaveAsAction object
   *
   * @param  name  The name of the action
   */
  public FileSaveAsAction(String name) {
    super(name);
  }


  public FileSaveAsAction(String name, Icon icon) {
    super(name, icon);
  }

  public void actionPerformed(ActionEvent ae) {
    IDocumentCache cache = (IDocumentCache) getLookup().getComponent(IDocumentCache.class.getName());

    IDocument doc = getDocument();

    // No document set, fall back to the one in the active editor
    if (doc == null) {
      IDocumentEditorOrganizer docframe =
        (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.class.getName());
      IDocumentEditor editor = docframe.getActiveDocumentEditor();
      doc = editor.getIDocument();
    }
    // The document is taken out of the cache before the save under a new name and cached again
    // only after the inherited save has returned.
    cache.removeDocument(doc);
    // Sets the rename flag before delegating to FileSaveAction, so the inherited save runs as a
    // save under a new name.
    setRename(true);

    super.actionPerformed(ae);

    cache.cacheDocument(doc);
  }
}
