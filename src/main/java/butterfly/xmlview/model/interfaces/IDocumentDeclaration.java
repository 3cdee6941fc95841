package butterfly.xmlview.model.interfaces;

/**
 * The XML declaration.
 */
public interface IDocumentDeclaration extends ISourceNode
{
  /** Gives the declaration's text. */
  public String getText();
}
