package butterfly.xmlview.model.interfaces;

import butterfly.xmlview.model.validation.interfaces.IValidationDocument;

/**
 * A document with a grammar.
 */
public interface IValidatedDocument extends IDocument
{
  /** Returns the grammar's element structures. */
  public IValidationDocument getValidationDocument();
}
