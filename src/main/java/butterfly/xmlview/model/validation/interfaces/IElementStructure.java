package butterfly.xmlview.model.validation.interfaces;

/**
 * An element that a grammar declares.
 */
public interface IElementStructure
{
  /** Returns the element's name. */
  public String getName();
}
