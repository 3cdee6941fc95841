package butterfly.xmlview.model.interfaces;

/**
 * An XML document.
 */
public interface IXmlDocument extends IDocument
{
  /** Writes a changed element back into the text. */
  public void updateNode(IElement element);

  /** Writes a changed text node back into the text. */
  public void updateNode(IValueNode node);
}
