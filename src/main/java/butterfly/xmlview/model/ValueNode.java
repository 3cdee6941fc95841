/*
 * Text node holding the decoded data and, when the node was read from a document, the exact source
 * text. XmlDocument writes whatever getSourceText returns.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.INode;

/**
 * A text node. It keeps its source text (with its entity references) until the data is changed.
 */
public class ValueNode extends Node implements IValueNode
{
  private String data_;

  private String source_;

  /**
   * Creates the node with its text.
   */
  public ValueNode(String data)
  {
    data_ = data;
  }

  public String getData()
  {
    return data_;
  }

  public void setData(String data)
  {
    data_ = data;
    source_ = null;
  }

  /**
   * Sets the source text the data was read from.
   */
  public void setSourceText(String source)
  {
    source_ = source;
  }

  public String getSourceText()
  {
    // Without source text the data is escaped for element content: "a<b" becomes "a&lt;b", and
    // double quotes stay as they are.
    return source_ != null ? source_ : XmlDocument.escape(data_, false);
  }

  protected INode createNode()
  {
    return new ValueNode("");
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return data_;
  }
}
