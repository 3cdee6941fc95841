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

  /** {@inheritDoc} */
  public IDocument getSource()
  {
    return source_;
  }

  /** {@inheritDoc} */
  public int getStart()
  {
    return start_;
  }

  /** {@inheritDoc} */
  public int getLength()
  {
    return length_;
  }

  /** {@inheritDoc} */
  public String getText()
  {
    return text_;
  }
}
