package butterfly.xmlview.model.interfaces;

/**
 * A piece of text that could not be parsed, such as a tag being typed.
 */
public interface IScratchTag extends ISourceNode, Comparable
{
  /** Returns the text. */
  public String getText();

  /** Returns what is known of the tag, or null. */
  public ITagInfo getTagInfo();

  /** Returns ScratchTag.OPEN_STATE or ScratchTag.CLOSED_STATE. */
  public String getCurrentState();

  /** Orders by position in the text. */
  public int compareTo(INode other);
}
