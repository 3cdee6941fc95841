/*
 * Holds one search hit as a start offset and a length, optionally tied to the node it lies in.
 */
package butterfly.xmlview.search;

import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.search.interfaces.ISearchResult;

public class SearchResult implements ISearchResult{
    /**
     * -1 marks an unset offset, as left by the no-argument constructor.
     */
    private int start_=-1;
    private int length_=-1;
    private INode node_;
    
    public SearchResult(){
    }
    public SearchResult(INode node, int start, int length){
        node_ = node;
        start_ = start;
        length_ = length;
    }
    /**
     * Copies the node's start and length once, so later changes to the node are not reflected
     * here; a null node throws a NullPointerException.
     */
    public SearchResult(INode node){
        node_ = node;
        start_ = node.getStart();
        length_ = node.getLength();
    }
    /**
     * Span with no node, so getNode returns null. TextSearch builds results this way.
     */
    public SearchResult(int start, int length){
        start_ = start;
        length_ = length;
    }
    /**
     * @see butterfly.xmlview.search.interfaces.ISearchResult#getLength()
     */
    public int getLength() {
        return length_;
    }

    /**
     * @see butterfly.xmlview.search.interfaces.ISearchResult#getNode()
     */
    public INode getNode() {
        return node_;
    }

    /**
     * @see butterfly.xmlview.search.interfaces.ISearchResult#getStart()
     */
    public int getStart() {
        return start_;
    }

    /**
     * @param length The length to set.
     */
    public void setLength(int length) {
        length_ = length;
    }

    /**
     * @see butterfly.xmlview.search.interfaces.ISearchResult#setNode(INode)
     */
    public void setNode(INode node) {
        node_ = node;
    }

    /**
     * @see butterfly.xmlview.search.interfaces.ISearchResult#setStart(int)
     */
    public void setStart(int start) {
        start_ = start;
    }

}
