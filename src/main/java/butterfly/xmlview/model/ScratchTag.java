package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.ITagInfo;

/**
 * A piece of text that does not parse, such as a tag being typed.
 */
public class ScratchTag extends Node implements IScratchTag
{
  /** The tag is not yet closed by '>'. */
  public static final String OPEN_STATE = "open";

  /** The tag is closed by '>'. */
  public static final String CLOSED_STATE = "closed";

  private String text_;

  /**
   * Creates the tag with its text.
   */
  public ScratchTag(String text)
  {
    text_ = text;
  }

  /** {@inheritDoc} */
  public String getText()
  {
    return text_;
  }

  /** {@inheritDoc} */
  public ITagInfo getTagInfo()
  {
    return null;
  }

  /** {@inheritDoc} */
  public String getCurrentState()
  {
    return text_.endsWith(">") ? CLOSED_STATE : OPEN_STATE;
  }

  /** {@inheritDoc} */
  public int compareTo(INode other)
  {
    return getStart() - other.getStart();
  }

  /** {@inheritDoc} */
  public int compareTo(Object other)
  {
    return compareTo((INode) other);
  }

  /** {@inheritDoc} */
  protected INode createNode()
  {
    return new ScratchTag("");
  }

  /**
   * Gives the text.
   */
  public String toString()
  {
    return text_;
  }
}
