/*
 * Holds a source text and a cursor into it, and answers where the next tag, delimited construct or
 * text run lies. Each search starts at the cursor and moves it past what it found. Because the
 * cursor only follows the calls, callers must ask for nodes in the order they occur in the text,
 * as the SAX content handler does with its events.
 */
package butterfly.xmlview.parsers;

import org.xml.sax.Locator;

/**
 * Finds the places in the source text of the nodes that the SAX events report, moving a current
 * index through the text in event order.
 */
public class LocatorTranslator
{
  private String source_;

  private String publicID_;

  private String systemID_;

  private int currentIndex_;

  private SourceElementPosition lastElement_;

  /**
   * Set once the end of an empty-element tag has been answered, so that the same tag is not
   * returned a third time.
   */
  private boolean emptyClosed_;

  /**
   * Creates the translator of a source text.
   */
  public LocatorTranslator(String source)
  {
    setSource(source);
  }

  /** Returns the offset reached. */
  public int getCurrentIndex()
  {
    return currentIndex_;
  }

  /** Sets the offset reached. */
  public void setCurrentIndex(int index)
  {
    currentIndex_ = index;
  }

  /**
   * Returns the position of the tag just reported: the next tag from the current index, or for the
   * end of an empty-element tag that tag again.
   */
  public SourceElementPosition getElementPosition()
  {
    // SAX reports both a start and an end for '<a/>'. Example with '<a/><b>': the first call
    // returns (0,4) and leaves the cursor at 4. The second call finds the cursor at the end of
    // that tag, just after '/>', and returns (0,4) again.
    if (lastElement_ != null && currentIndex_ == lastElement_.getStart() + lastElement_.getLength()
      && source_.startsWith("/>", currentIndex_ - 2) && !emptyClosed_)
    {
      emptyClosed_ = true;
      return lastElement_;
    }
    int start = source_.indexOf('<', currentIndex_);
    // Quotes are skipped so that a '>' inside an attribute value does not end the tag.
    int end = start < 0 ? start : TolerantParser.indexOutsideQuotes(source_, ">", start);
    // When there is no closing '>', the search gives the text's length, and the minimum keeps the
    // cursor inside the text.
    currentIndex_ = Math.min(end + 1, source_.length());
    emptyClosed_ = false;
    lastElement_ = new SourceElementPosition(start, currentIndex_ - start);
    return lastElement_;
  }

  /**
   * Returns the position of the text from the current index to the first occurrence of endstr
   * after the next startstr, and moves past it.
   */
  public SourceElementPosition getPosition(String startstr, String endstr)
  {
    int start = source_.indexOf(startstr, currentIndex_);
    // When nothing is found, the result is (-1,-1) and the cursor stays where it was; a construct
    // without its end string runs to the end of the text.
    if (start < 0)
      return new SourceElementPosition(-1, -1);
    int end = source_.indexOf(endstr, start + startstr.length());
    end = end < 0 ? source_.length() : end + endstr.length();
    currentIndex_ = end;
    return new SourceElementPosition(start, end - start);
  }

  /**
   * Returns the position of the text from the current index to the next markup, and moves past it.
   */
  public SourceElementPosition getTextPosition()
  {
    int start = currentIndex_;
    int end = source_.indexOf('<', start);
    currentIndex_ = end < 0 ? source_.length() : end;
    return new SourceElementPosition(start, currentIndex_ - start);
  }

  /** Returns the public id. */
  public String getPublicID()
  {
    return publicID_;
  }

  /** Sets the public id. */
  public void setPublicID(String id)
  {
    publicID_ = id;
  }

  /** Returns the system id. */
  public String getSystemID()
  {
    return systemID_;
  }

  /** Sets the system id. */
  public void setSystemID(String id)
  {
    systemID_ = id;
  }

  /** Returns the source text. */
  public String getSource(Locator locator)
  {
    return source_;
  }

  /** Sets the source text. */
  public void setSource(String source)
  {
    source_ = source;
  }
}
