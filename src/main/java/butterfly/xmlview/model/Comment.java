/*
 * Holds a comment's text without delimiters; getSourceText adds the markers and toString gives the
 * bare text.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.INode;

/**
 * A comment.
 */
public class Comment extends Node implements IComment
{
  private String data_;

  /**
   * Creates the node with its text.
   */
  public Comment(String data)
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
  }

  public String getSourceText()
  {
    return "<!--" + data_ + "-->";
  }

  protected INode createNode()
  {
    // The new node starts with empty text rather than this node's text.
    return new Comment("");
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return data_;
  }
}
