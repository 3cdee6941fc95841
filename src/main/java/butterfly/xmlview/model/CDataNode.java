/*
 * Holds CDATA content and writes it back inside the section markers, without escaping.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.INode;

/**
 * A CDATA section.
 */
public class CDataNode extends ValueNode
{
  /**
   * Creates an empty section.
   */
  public CDataNode()
  {
    super("");
  }

  public String getSourceText()
  {
    return "<![CDATA[" + getData() + "]]>";
  }

  protected INode createNode()
  {
    return new CDataNode();
  }
}
