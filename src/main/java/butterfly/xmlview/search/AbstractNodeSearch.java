/*
 * A search that never finds a match: next and previous always return null, its name and
 * description are null, and main does nothing.
 */
package butterfly.xmlview.search;

import butterfly.xmlview.search.interfaces.ISearchResult;

public class AbstractNodeSearch extends AbstractSearch{
    public AbstractNodeSearch(){
    }
    public ISearchResult next(ISearchResult result,String srch){
        return null;
    }
    public ISearchResult previous(ISearchResult result,String srch){
        return null;
    }
    public String getName(){
        return null;
    }
    public String getDescription(){
        return null;
    }
    public static void main(String[] args){
    }
}
