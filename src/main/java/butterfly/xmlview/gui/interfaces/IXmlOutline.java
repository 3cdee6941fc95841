package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/** Interface for any outline view of a document.
 *
 */

public interface IXmlOutline extends IDocumentEditor{
    /**
     * Outline view of a document, loaded through loadDocument.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IXmlOutline";

    public void loadDocument(IDocument document);
}
