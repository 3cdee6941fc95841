package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocumentDeclaration;
import butterfly.xmlview.model.interfaces.INode;

/**
 * The XML declaration, such as &lt;?xml version="1.0"?&gt;.
 */
public class DocumentDeclaration extends Node implements IDocumentDeclaration
{
  private String text_;

  /**
   * Creates the declaration with its text.
   */
  public DocumentDeclaration(String text)
  {
    text_ = text;
  }

  /** {@inheritDoc} */
  public String getText()
  {
    return text_;
  }

  /** {@inheritDoc} */
  public String getSourceText()
  {
    return text_;
  }

  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new DocumentDeclaration("");
  }

  /**
   * Gives the text.
   */
  public String toString()
  {
    return text_;
  }
}
