package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/** provides pointers to an underlying model
 */
public interface IDocumentView extends IComponent{
    /**
     * Gives access to the document behind a view.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IDocumentView";

    public IDocument getIDocument();
}
