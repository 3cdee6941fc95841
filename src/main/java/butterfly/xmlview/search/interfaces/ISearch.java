package butterfly.xmlview.search.interfaces;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.model.interfaces.IDocument;

/**
 * Interface to a stored search that can be traversed forwards and backwards.
 */
public interface ISearch extends IComponent {
	/**
	 * Sets the document to be searched.  The current position will 
	 * be reset to the top of the document. 
	 * @param doc
	 */
	public void setDocument(IDocument doc);
	
	/**
	 * Returns the document being searched.
	 * @return butterfly.xmlview.model.interfaces.IDocument
	 */
	public IDocument getDocument();
	
	/**
	 * Returns the current location in the search.
	 * @return ISearchResult
	 */
	public ISearchResult current();
	/**
	 * Searches for the next possible match 
	 * @param search
	 * @return ISearchResult or null if there are no matches.
	 */
	public ISearchResult next(String search);
	
	/**
	 * Searches for the previous possible match 
	 * @param search
	 * @return ISearchResult or null if there are no more matches.
	 */
	public ISearchResult previous(String search);
	
	/**
	 * Returns The name of the search used to identify it to the user.
	 * @return java.lang.String
	 */
	public String getName();
	
	/**
	 * An explanation of what this search query does.
	 * @return java.lang.String
	 */
	public String getDescription();
	/**
	 * Sets the current location.
	 * Should be used with extreme care. 
	 * Changing this value may upset the next/previous operations.
	 * @param newPos The position to set.
	 */
	public void setCurrent(ISearchResult newPos);
}
