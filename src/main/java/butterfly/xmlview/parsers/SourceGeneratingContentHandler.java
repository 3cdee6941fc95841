package butterfly.xmlview.parsers;

import butterfly.xmlview.model.XmlDocument;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an XmlDocument's model from SAX events.
 */
public class SourceGeneratingContentHandler extends DefaultHandler
{
  /** Sets the document to build. */
  public void setDocument(XmlDocument document)
  {
  }

  /** Sets the translator that gives the nodes' positions. */
  public void setLocationTranslator(LocatorTranslator translator)
  {
  }
}
