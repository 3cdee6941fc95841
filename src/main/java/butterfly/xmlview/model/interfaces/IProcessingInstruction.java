package butterfly.xmlview.model.interfaces;

/**
 * A processing instruction.
 */
public interface IProcessingInstruction extends ISourceNode
{
  /** Returns the target. */
  public String getTarget();

  /** Sets the target. */
  public void setTarget(String target);

  /** Returns the value. */
  public String getValue();

  /** Sets the value. */
  public void setValue(String value);
}
