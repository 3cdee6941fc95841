/*
 * Holds only the name of an element a DTD declares, set once when the structure is created.
 */
package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IElementStructure;

/**
 * An element that a DTD declares.
 */
public class ElementStructure implements IElementStructure
{
  private String name_;

  /**
   * Creates the structure of the named element.
   */
  public ElementStructure(String name)
  {
    name_ = name;
  }

  public String getName()
  {
    return name_;
  }
}
