/*
 * actionPerformed copies and resets its one-shot settings, then takes the set document or the
 * active editor's. It asks for a file name through the shared chooser when renaming or when the
 * document is new, and writes the document's text through IFileSystem. When the name changed, it
 * re-keys the cache and deletes a new document's old file. Finally it clears the dirty flag and
 * renames the editor's tab. A cancel or a write failure leaves the document, the cache and the
 * files as they were.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;

/**
 * Saves a document, the given one or the active editor's. A new document, or any with rename
 * set, is saved under a name asked for with the file chooser. The document and the rename flag
 * set hold for the next save only.
 */
public class FileSaveAction extends ButterflyAction implements IFileSaveAction
{
  /**
   * Null means the active editor's document.
   */
  private IDocument document_;

  private boolean rename_ = false;

  /**
   * Creates the action.
   */
  public FileSaveAction()
  {
    super();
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

  public void setDocument(IDocument document)
  {
    document_ = document;
  }

  /**
   * Returns the document to save, null for the active editor's.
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
   * Saves the document, clears its dirty flag and names its tab after its file.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Copied and reset first, so a cancelled or failed save does not leave them set for the next
    // one.
    IDocument doc = document_;
    boolean rename = rename_;
    document_ = null;
    rename_ = false;

    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.ROLE);
    if (doc == null)
    {
      IDocumentEditor editor = organizer.getActiveDocumentEditor();
      // No active editor means there is nothing to save.
      if (editor == null)
        return;
      doc = editor.getIDocument();
    }
    IFileSystem fs = (IFileSystem) getLookup().getComponent(IFileSystem.ROLE);
    String oldName = doc.getSourceFileName();
    String fileName = oldName;
    // New means there is no file name yet, or IFileSystem reports the file as new.
    boolean isNew = oldName == null || fs.isNewFile(new File(oldName));
    if (rename || isNew)
    {
      IFileChooseAction chooser = (IFileChooseAction) getActionLookup().getAction(IFileChooseAction.ROLE);
      // Set on every call because the chooser drops its settings after each choice; with no
      // filters set, only accept-all is offered.
      chooser.setMode(IFileChooseAction.SAVE_MODE);
      chooser.setApproveText("Save");
      chooser.actionPerformed(e);
      File file = chooser.getSelectedFile();
      // Cancel: nothing is written and the document stays dirty.
      if (file == null)
        return;
      fileName = file.getAbsolutePath();
    }
    try
    {
      // The document's toString is the text written to disk.
      fs.saveFile(fileName, doc.toString());
    }
    catch (Exception ex)
    {
      // On failure the name, cache entry and dirty flag are left unchanged.
      displayError("Unable to save " + fileName, ex);
      return;
    }
    // Also true when oldName is null, since equals(null) is false.
    if (!fileName.equals(oldName))
    {
      // The cache keys documents by their file, so the document is cached again under the new one.
      IDocumentCache cache = (IDocumentCache) getLookup().getComponent(IDocumentCache.ROLE);
      cache.removeDocument(doc);
      doc.setSourceFileName(fileName);
      cache.cacheDocument(doc);
      // The old file is deleted only for a new document, so a save-as of an existing file keeps
      // the original.
      if (isNew && oldName != null)
        new File(oldName).delete();
    }
    doc.setDirty(false);
    // A document with no editor, such as one passed through setDocument, has no tab to rename.
    if (organizer.containsDocumentEditor(doc))
      organizer.changeDocumentEditorName(doc, doc.getName());
  }
}
