package butterfly.xmlview.model.interfaces;

/**
 * What is known of a tag that is still being written.
 */
public interface ITagInfo
{
  /** Tag types: start tag, end tag, empty-element tag, CDATA section, comment, DOCTYPE. */
  public static final int START_TAG = 0, END_TAG = 1, EMPTY_TAG = 2, CDATA = 7, COMMENT = 9, DOCTYPE = 11;

  /** Returns the tag type. */
  public int getType();

  /** Returns the tag name, or null. */
  public String getName();
}
