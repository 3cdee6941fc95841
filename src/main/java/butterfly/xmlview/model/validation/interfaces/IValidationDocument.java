package butterfly.xmlview.model.validation.interfaces;

/**
 * A grammar: the element structures it declares.
 */
public interface IValidationDocument
{
  /** Returns every declared element structure. */
  public IElementStructure[] getElementStructures();
}
