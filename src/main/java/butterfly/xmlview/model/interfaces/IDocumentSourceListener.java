package butterfly.xmlview.model.interfaces;

/**
 * Told of changes to a document's text.
 */
public interface IDocumentSourceListener
{
  /** Called after the text changed. */
  public void handleDocumentSourceEvent(IDocumentSourceEvent evt);
}
