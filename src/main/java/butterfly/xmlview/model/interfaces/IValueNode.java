package butterfly.xmlview.model.interfaces;

/**
 * A text node.
 */
public interface IValueNode extends ISourceNode
{
  /** Returns the text. */
  public String getData();

  /** Sets the text. */
  public void setData(String data);
}
