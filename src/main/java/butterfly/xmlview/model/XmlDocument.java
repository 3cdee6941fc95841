package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IModelToSourceMapping;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;


/**
 * An XML document: its text and the model parsed from it.
 */
public class XmlDocument extends AbstractValidatedDocument implements IXmlDocument, IModelToSourceMapping
{
  /**
   * Parses the text into a new document.
   */
  public XmlDocument(String text)
  {
    super("text/xml");
    setText(text);
  }

  /** {@inheritDoc} */
  public IValidationDocument getValidationDocument()
  {
    return null;
  }

  /** {@inheritDoc} */
  public void updateNode(IElement element)
  {
  }

  /** {@inheritDoc} */
  public void updateNode(IValueNode node)
  {
  }

  /** {@inheritDoc} */
  public INode nodeAt(int offset)
  {
    return null;
  }

  /**
   * Gives the namespace URI bound to a prefix, or null.
   */
  public String getNamespaceURI(String prefix)
  {
    return null;
  }

  /**
   * Gives the scratch tags in source order.
   */
  public IScratchTag[] getScratchTags()
  {
    return new IScratchTag[0];
  }

  /**
   * Turns the grammar lookup on or off.
   */
  public void setValidate(boolean validate)
  {
  }
}
