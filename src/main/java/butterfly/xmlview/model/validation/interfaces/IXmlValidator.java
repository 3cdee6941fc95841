package butterfly.xmlview.model.validation.interfaces;

import butterfly.components.interfaces.IComponent;

/**
 * Checks XML text for well-formedness and, given a schema, validity.
 */
public interface IXmlValidator extends IComponent
{
  /**
   * Returns every error of the text; with a schema text (XSD) it also validates against it.
   * @param xml the document's text
   * @param xsd the schema's text, or null for a well-formedness check only
   */
  public IValidationError[] validate(String xml, String xsd);

  /**
   * Returns every error of the text against the schema text, whose relative includes and imports
   * resolve against the schema's location.
   * @param location the schema file's URI
   */
  public IValidationError[] validate(String xml, String xsd, String location);
}
