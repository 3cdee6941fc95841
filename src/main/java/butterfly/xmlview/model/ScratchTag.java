/*
 * Node for text held verbatim that did not parse. The same string serves as its source text and
 * its string form. Its state and its tag information are read again from that string on each call.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.ITagInfo;

/**
 * A piece of text that does not parse, such as a tag being typed or a start tag without its end
 * tag.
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

  public String getText()
  {
    return text_;
  }

  /**
   * Returns the type and name of a tag closed by '&gt;', else null.
   */
  public ITagInfo getTagInfo()
  {
    return TagInfo.parse(text_);
  }

  public String getCurrentState()
  {
    // Only the last character decides: "<a href" is open, while "<a>" and "</b>" are closed.
    return text_.endsWith(">") ? CLOSED_STATE : OPEN_STATE;
  }

  /**
   * Orders by position in the text.
   */
  public int compareTo(INode other)
  {
    // Plain difference of start offsets, so a start of 12 against 40 gives -28. Nodes never laid
    // out have start -1 and sort before laid-out ones.
    return getStart() - other.getStart();
  }

  public int compareTo(Object other)
  {
    return compareTo((INode) other);
  }

  public String getSourceText()
  {
    return text_;
  }

  protected INode createNode()
  {
    return new ScratchTag("");
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return text_;
  }
}
