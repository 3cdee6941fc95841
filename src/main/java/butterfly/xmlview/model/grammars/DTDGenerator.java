package butterfly.xmlview.model.grammars;

import butterfly.xmlview.model.interfaces.IXmlDocument;

/**
 * Infers a DTD from a document.
 */
public class DTDGenerator
{
  /** Gives the DTD inferred from the document. */
  public String generateDTD(IXmlDocument document, boolean flag)
  {
    return "";
  }
}
