/*
 * Component contract for a cache of loaded documents, with lookup by source string, removal by
 * document or by id, and clearing of the whole cache.
 */
package butterfly.xmlview.io.interfaces;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.model.interfaces.IDocument;

public interface IDocumentCache extends IComponent{
	
	public static final String ROLE = "butterfly.xmlview.io.interfaces.IDocumentCache";
	
	public IDocument getDocument(String sourceString);

	public void cacheDocument(IDocument doc);
	
	
	public void removeDocument(IDocument doc);
	
	/**
	 * Removes an entry by its id string instead of by the document object.
	 */
	public void removeDocument(String docId);
	
	public void clearCache();
	
	public IDocument[] getCacheContents();

	
}
