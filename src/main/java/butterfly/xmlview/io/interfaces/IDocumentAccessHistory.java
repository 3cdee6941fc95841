package butterfly.xmlview.io.interfaces;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.model.interfaces.IDocument;

public interface IDocumentAccessHistory extends IComponent {
	
	public static final String ROLE ="butterfly.xmlview.io.interfaces.IDocumentAccessHistory";

	/**
	 * Returns a String array with the source-strings of the documents
	 * in this history.
	 *
	 */
	public String[] getDocumentList();
	
	/**
	 * Removes any reference to any document in this history.
	 *
	 */
	public void clearHistory();
	
	/**
	 * Records an opened document so that its source string can appear in getDocumentList.
	 */
	public void documentOpened(IDocument document);
}
