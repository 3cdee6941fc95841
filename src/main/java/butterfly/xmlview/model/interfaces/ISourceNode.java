package butterfly.xmlview.model.interfaces;

/**
 * A node that knows its place in the source text.
 */
public interface ISourceNode extends INode
{
  /** Sets the offset of the node in the text. */
  public void setStart(int start);

  /** Sets the length of the node's text. */
  public void setLength(int length);
}
