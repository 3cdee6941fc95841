package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;

/**
 * A processing instruction.
 */
public class ProcessingInstruction extends Node implements IProcessingInstruction
{
  private String target_;

  private String value_;

  /** {@inheritDoc} */
  public String getTarget()
  {
    return target_;
  }

  /** {@inheritDoc} */
  public void setTarget(String target)
  {
    target_ = target;
  }

  /** {@inheritDoc} */
  public String getValue()
  {
    return value_;
  }

  /** {@inheritDoc} */
  public void setValue(String value)
  {
    value_ = value;
  }

  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new ProcessingInstruction();
  }
}
