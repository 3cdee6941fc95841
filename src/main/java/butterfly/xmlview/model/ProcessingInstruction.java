/*
 * Processing-instruction node whose text is the source it was read from, for as long as target and
 * value stay untouched. Either setter drops that text, and getSourceText then builds it from the
 * two fields; that result is what XmlDocument writes when it lays the node out.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;

/**
 * A processing instruction. It keeps its source text until target or value change.
 */
public class ProcessingInstruction extends Node implements IProcessingInstruction
{
  private String target_ = "";

  private String value_ = "";

  private String source_;

  public String getTarget()
  {
    return target_;
  }

  public void setTarget(String target)
  {
    target_ = target;
    source_ = null;
  }

  public String getValue()
  {
    return value_;
  }

  public void setValue(String value)
  {
    value_ = value;
    source_ = null;
  }

  /**
   * Sets the source text the instruction was read from.
   */
  public void setSourceText(String source)
  {
    source_ = source;
  }

  public String getSourceText()
  {
    if (source_ != null)
      return source_;
    // With target "t" and an empty value this gives "<?t?>"; a non-empty value adds one space
    // before it.
    return "<?" + target_ + (value_.length() > 0 ? " " + value_ : "") + "?>";
  }

  protected INode createNode()
  {
    return new ProcessingInstruction();
  }

  /**
   * Returns the instruction's text.
   */
  public String toString()
  {
    return getSourceText();
  }
}
