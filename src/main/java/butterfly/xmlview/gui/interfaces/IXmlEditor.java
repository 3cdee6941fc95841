package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IXmlDocument;

/** interface for any editor which can lay claim to operating on the underlying
 *  model, rather than the document.
 */

public interface IXmlEditor extends IDocumentEditor{
    /**
     * Unlike a plain document editor, it can take an XML model directly through loadXmlModel.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IXmlEditor";

    public IXmlDocument getXmlModel();

    /**
     * load an xml model directly into the editor.
     * @param xmlDoc the model to view/edit
     */
    public void loadXmlModel(IXmlDocument xmlDoc);
}
