/*
 * Adds the grammar's element structures to the plain document, each subclass supplying them
 * through getValidationDocument. Text handling and events are inherited unchanged.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IValidatedDocument;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;

/**
 * A document with a grammar, whose element structures guide editing.
 */
public abstract class AbstractValidatedDocument extends AbstractDocument implements IValidatedDocument
{
  /**
   * Creates an empty document of the given content type.
   */
  public AbstractValidatedDocument(String contentType)
  {
    super(contentType);
  }

  /**
   * Returns the grammar's element structures.
   */
  public abstract IValidationDocument getValidationDocument();
}
