package butterfly.xmlview.model.interfaces;

/**
 * A change of a document's text: text inserted (getText not null) or removed at getStart.
 */
public interface IDocumentSourceEvent
{
  /** Gives the document whose text changed. */
  public IDocument getSource();

  /** Gives the offset of the change. */
  public int getStart();

  /** Gives the length of the change. */
  public int getLength();

  /** Gives the inserted text, null for a removal. */
  public String getText();
}
