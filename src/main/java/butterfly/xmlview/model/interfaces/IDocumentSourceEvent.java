package butterfly.xmlview.model.interfaces;

/**
 * A change of a document's text: text inserted (getText not null) or removed at getStart.
 */
public interface IDocumentSourceEvent
{
  /** Returns the document whose text changed. */
  public IDocument getSource();

  /** Returns the offset of the change. */
  public int getStart();

  /** Returns the length of the change. */
  public int getLength();

  /** Returns the inserted text, null for a removal. */
  public String getText();
}
