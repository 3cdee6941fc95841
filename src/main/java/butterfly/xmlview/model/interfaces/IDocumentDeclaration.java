package butterfly.xmlview.model.interfaces;

/**
 * The XML declaration.
 */
public interface IDocumentDeclaration extends ISourceNode
{
  /** Returns the declaration's text. */
  public String getText();
}
