/*
 * Finds plain substrings in the document's whole text, as returned by toString, moving forward or
 * backward from a previous hit; each hit is a SearchResult with no node.
 */
package butterfly.xmlview.search;

import butterfly.xmlview.search.interfaces.ISearchResult;

public class TextSearch extends AbstractSearch{
    public ISearchResult next(ISearchResult result,String srch){
        String src = getDocument().toString();
        int start =0;
        if (result != null){
            // Searching resumes just past the previous hit, so after a hit at 10 with length 3 the
            // next search starts at 13 and overlapping matches are skipped.
            start = result.getStart() + result.getLength();
        }
        // indexOf gives -1 when nothing more matches, and null is returned.
        start = src.indexOf(srch,start);
        if (start < 0){
            return null;
        }
        return new SearchResult(start,srch.length());
    }
    public ISearchResult previous(ISearchResult result,String srch){
        String src = getDocument().toString();
        int start =0;
        if (result != null){
            start = result.getStart();
        }
        System.out.println("from:"+start);
        // lastIndexOf from start-1 only finds matches beginning before the previous hit; with no
        // previous result it searches from -1, which finds nothing, so the result is null.
        start = src.lastIndexOf(srch,start-1);
        System.out.println("result:"+start);
        if (start < 0){
            return null;
        }
        return new SearchResult(start,srch.length());
    }

    public String getDescription(){
        return "Finds text strings within a document";
    }
    public String getName(){
        return "Text Search";
        
    }
    
}
