package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/**
 * IXmlViewBrowserPane defines a component that loads and shows a document
 *
 */
public interface IXmlViewBrowserPane extends IComponent, IDocumentView
{
	/**
	 * Role string equal to this interface's fully qualified name; keep the two in step if it
	 * moves.
	 */
	public static final String ROLE = "butterfly.xmlview.gui.interfaces.IXmlViewBrowserPane";

	public String getText();

	public void loadDocument(IDocument document);

	public void setVisible(boolean value);

}
