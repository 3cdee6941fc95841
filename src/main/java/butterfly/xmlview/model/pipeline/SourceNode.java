/*
 * Tree node for a pipeline's DocumentSource, labelled with that source document's name. createNode
 * makes a new node sharing the same source.
 */
package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.transformation.DocumentSource;

/**
 * The pipeline's source document node.
 */
public class SourceNode extends Node
{
  private DocumentSource source_;

  /**
   * Creates the node of a pipeline's source.
   */
  public SourceNode(DocumentSource source)
  {
    source_ = source;
  }

  protected INode createNode()
  {
    return new SourceNode(source_);
  }

  /**
   * Returns the source document's name.
   */
  public String toString()
  {
    // Gives, for example, "source: " followed by the document name. This needs the source to have
    // a document.
    return "source: " + source_.getDocument().getName();
  }
}
