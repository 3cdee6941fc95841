/*
 * Manages open document editors, each found, renamed, shown and removed through its IDocument,
 * with one of them active at a time. The string constants name the events for an editor being
 * added, removed or shown, and the key under which the editor concerned is passed.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/** general desktop document organizer
 */

public interface IDocumentEditorOrganizer extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer";

    public static final String DOCUMENT_EDITOR_ADDED_EVENT="document-editor-added";

    public static final String DOCUMENT_EDITOR_REMOVED_EVENT="document-editor-removed";
    public static final String DOCUMENT_EDITOR_SHOWN_EVENT="document-editor-shown";

    public static final String DOCUMENT_EDITOR_KEY="document-editor";

    public void addDocumentEditor(IDocument document, IDocumentEditor editor);
    public void changeDocumentEditorName(IDocument document, String newName);
    public boolean containsDocumentEditor(IDocument doc);
    public IDocumentEditor getDocumentEditor(IDocument doc);
    public IDocumentEditor getActiveDocumentEditor();
    public IDocumentEditor[] getDocumentEditors();

    /**
     * Returns the document of the active editor, which serves as that editor's key.
     */
    public IDocument getActiveDocumentEditorKey();

    public void removeActiveDocumentEditor();
    public void removeDocumentEditor(IDocument doc);
    public void showDocumentEditor(IDocumentEditor editor);
    public void showDocumentEditor(IDocument doc);
}
