/*
 * Keeps a declaration's text exactly as read and returns it unchanged as both its source text and
 * its string form.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDTDNode;
import butterfly.xmlview.model.interfaces.INode;

/**
 * The DOCTYPE, whose children are the declarations of its internal subset (themselves
 * DTDDeclarations, or ScratchTags where they do not parse).
 */
public class DTDDeclaration extends Node implements IDTDNode
{
  private String text_;

  /**
   * Creates the declaration with its text.
   */
  public DTDDeclaration(String text)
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
    // createNode yields a declaration with empty text, not a copy of this one.
    return new DTDDeclaration("");
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return text_;
  }
}
