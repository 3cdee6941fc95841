package butterfly.xmlview.model.interfaces;

/**
 * A comment.
 */
public interface IComment extends ISourceNode
{
  /** Returns the comment's text. */
  public String getData();

  /** Sets the comment's text. */
  public void setData(String data);
}
