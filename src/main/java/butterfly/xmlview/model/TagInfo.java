/*
 * Type and name of a tag, either given directly or read from raw text by parse, which ScratchTag
 * calls on every getTagInfo.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.ITagInfo;

/**
 * What is known of a tag that did not parse: its type and name.
 */
public class TagInfo implements ITagInfo
{
  private int type_;

  private String name_;

  /**
   * Creates the information.
   */
  public TagInfo(int type, String name)
  {
    type_ = type;
    name_ = name;
  }

  /**
   * Reads a tag: a CDATA section or DOCTYPE from its opening on, any other tag once closed by
   * '&gt;'; gives null for the rest.
   */
  public static TagInfo parse(String text)
  {
    if (text.startsWith("<![CDATA["))
      return new TagInfo(CDATA, null);
    if (text.startsWith("<!DOCTYPE"))
      return new TagInfo(DOCTYPE, null);
    // CDATA and DOCTYPE are recognised by their opening alone, which is why they are tested first.
    // Every other tag needs both a leading '<' and a final '>'.
    if (!text.startsWith("<") || !text.endsWith(">"))
      return null;
    if (text.startsWith("<!--"))
      return new TagInfo(COMMENT, null);
    if (text.startsWith("<!") || text.startsWith("<?"))
      return null;
    int type = text.startsWith("</") ? END_TAG : text.endsWith("/>") ? EMPTY_TAG : START_TAG;
    int start = type == END_TAG ? 2 : 1;
    int end = start;
    // The name runs from after "<" or "</" to the first blank, '/' or '>'. "<a x='1'>" gives
    // START_TAG "a", "<br/>" gives EMPTY_TAG "br", "</b>" gives END_TAG "b", and "<>" gives a null
    // name.
    while (end < text.length() && " \t\r\n/>".indexOf(text.charAt(end)) < 0)
      end++;
    return new TagInfo(type, end > start ? text.substring(start, end) : null);
  }

  public int getType()
  {
    return type_;
  }

  public String getName()
  {
    return name_;
  }
}
