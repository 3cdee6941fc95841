package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.INode;

/**
 * A text node.
 */
public class ValueNode extends Node implements IValueNode
{
  private String data_;

  /**
   * Creates the node with its text.
   */
  public ValueNode(String data)
  {
    data_ = data;
  }

  /** {@inheritDoc} */
  public String getData()
  {
    return data_;
  }

  /** {@inheritDoc} */
  public void setData(String data)
  {
    data_ = data;
  }

  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new ValueNode("");
  }

  /**
   * Gives the text.
   */
  public String toString()
  {
    return data_;
  }
}
