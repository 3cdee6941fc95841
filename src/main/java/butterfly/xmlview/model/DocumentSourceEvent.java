/*
 * Records one text edit of a document: where it starts, how many characters it covers and the
 * inserted text. The values are set once and only read back.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentSourceEvent;

/**
 * A text change the user made: text inserted (getText not null) or removed at getStart.
 */
public class DocumentSourceEvent implements IDocumentSourceEvent
{
  private IDocument source_;

  private int start_;

  private int length_;

  private String text_;

  /**
   * Creates the event.
   */
  public DocumentSourceEvent(IDocument source, int start, int length, String text)
  {
    source_ = source;
    start_ = start;
    length_ = length;
    text_ = text;
  }

  public IDocument getSource()
  {
    return source_;
  }

  public int getStart()
  {
    return start_;
  }

  public int getLength()
  {
    return length_;
  }

  public String getText()
  {
    // Null for a removal, where the length is the number of characters removed.
    return text_;
  }
}
