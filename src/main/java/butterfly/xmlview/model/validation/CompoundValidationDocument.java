package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IElementStructure;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;

/**
 * The grammars of a document, one per namespace.
 */
public class CompoundValidationDocument implements IValidationDocument
{
  /** {@inheritDoc} */
  public IElementStructure[] getElementStructures()
  {
    return new IElementStructure[0];
  }

  /** Gives the element structures of a namespace, null for no namespace. */
  public IElementStructure[] getElementStructures(String namespaceURI)
  {
    return new IElementStructure[0];
  }
}
