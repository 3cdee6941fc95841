package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/**
 * A ICreateDocumentStubAction creates and returns an document according to the document standards
 */
public interface ICreateDocumentStubAction extends IButterflyAction
{
	/**
	 * The role used for acquiring this Avalon component
	 */
	public final static String ROLE = "butterfly.actions.interfaces.ICreateDocumentStubAction";

	/**
	 * Document and root element name are the inputs; getStub returns the generated stub.
	 */
	void setDocument(IDocument newDocument);

	void setRootElement(String newRoot);

	String getStub();
}
