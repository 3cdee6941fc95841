/*
 * Keeps a document and the result last found, and turns the subclass's position-based next and
 * previous into stepping onward from that result.
 */
package butterfly.xmlview.search;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.search.interfaces.ISearch;
import butterfly.xmlview.search.interfaces.ISearchResult;

/**
 * Base of the searches: keeps the document and the current result, and steps forwards and
 * backwards through the subclass's next and previous.
 */
public abstract class AbstractSearch implements ISearch
{
  private IDocument document_;

  private ISearchResult current_;

  public void setDocument(IDocument doc)
  {
    document_ = doc;
    // A new document drops the old result, so the next search starts over from the start.
    current_ = null;
  }

  public IDocument getDocument()
  {
    return document_;
  }

  public ISearchResult current()
  {
    return current_;
  }

  public void setCurrent(ISearchResult newPos)
  {
    current_ = newPos;
  }

  /**
   * Finds the match after the current one and makes it current; null, and the current result
   * kept, when there is none.
   */
  public ISearchResult next(String search)
  {
    return step(next(current_, search));
  }

  /**
   * Finds the match before the current one and makes it current; null, and the current result
   * kept, when there is none.
   */
  public ISearchResult previous(String search)
  {
    return step(previous(current_, search));
  }

  private ISearchResult step(ISearchResult found)
  {
    // A missing result, or one with a negative start, counts as no match. The current result is
    // then kept, so stepping past the last match and back again still works from it.
    if (found == null || found.getStart() < 0)
      return null;
    current_ = found;
    return found;
  }

  /**
   * Returns the match after the given result, or after the start for null.
   */
  public abstract ISearchResult next(ISearchResult result, String search);

  /**
   * Returns the match before the given result.
   */
  public abstract ISearchResult previous(ISearchResult result, String search);
}
