package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.INode;

/**
 * The pipeline's source document node.
 */
public class SourceNode extends Node
{
  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new SourceNode();
  }
}
