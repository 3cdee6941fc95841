package butterfly.xmlview.search.interfaces;

import butterfly.xmlview.model.interfaces.INode;

/**
 * Results from a search on a document.
 */
public interface ISearchResult {
    
    /**
     * A span of document text given by start and length, with the node it belongs to if known.
     */
    public INode getNode();
    public void setNode(INode node);
    public int getStart();
    public int getLength();
    public void setStart(int start);
    public void setLength(int length);
}
