package butterfly.xmlview.model.interfaces;

/**
 * Told of changes to a document's model.
 */
public interface IDocumentListener
{
  /** Called after the model changed. */
  public void handleDocumentEvent(IDocumentEvent evt);
}
