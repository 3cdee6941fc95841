/*
 * Serves as the model's top node and has no content of its own.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;

/**
 * The root of a document's model; its children are the document's top-level nodes.
 */
public class DocumentRoot extends Node
{
  protected INode createNode()
  {
    return new DocumentRoot();
  }

  /**
   * Returns the document's name.
   */
  public String toString()
  {
    // Returns an empty string until the root belongs to a document.
    return getDocument() == null ? "" : getDocument().getName();
  }
}
