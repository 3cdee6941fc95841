package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.INode;

/**
 * The pipeline's transformation node.
 */
public class TransformationNode extends Node
{
  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new TransformationNode();
  }
}
