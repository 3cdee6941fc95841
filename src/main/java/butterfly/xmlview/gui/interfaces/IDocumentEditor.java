package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

/** General interface for an editor of an IDocument.
 */

public interface IDocumentEditor extends IComponent{
    /**
     * Event name paired with SELECTED_NODE_KEY, the key for the selected node.
     */
    public static final String NODE_SELECTION_EVENT="node-selection-event";

    public static final String SELECTED_NODE_KEY="selected-node";

    /**
     * display the given nodes.  If the original editor cannot focus
     * on a node (eg, a plain text document), but the value is not null,
     * the original editor should do something that indicates to the
     * user that a node has been selected by some other editor in the
     * document, such as displaying a message.
     */
    public void focusOnNode(INode node);
    /**
     * Returns the document last loaded into this editor.
     */
    public IDocument getIDocument();

    /**
     * Returns the nodes currently selected in this editor.
     */
    public INode[] getSelectedNodes();

    /**
     * @param document the document to load into the editor, and construct the
     *                 model for.
     */
    public void loadDocument(IDocument document);

    /**
     * select the region of the document starting at the given position.
     */
    public void setSelection(int start, int length);
}
