/*
 * Stores the declaration's full text, markers included, and writes it back verbatim; getText,
 * getSourceText and toString all return the same string.
 */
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

  public String getText()
  {
    return text_;
  }

  public String getSourceText()
  {
    return text_;
  }

  protected INode createNode()
  {
    // The new node starts with empty text, not this declaration's text.
    return new DocumentDeclaration("");
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return text_;
  }
}
