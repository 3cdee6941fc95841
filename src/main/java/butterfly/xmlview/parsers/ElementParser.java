/*
 * Turns the text of one start tag into an Element by wrapping it as a tiny empty-element document
 * and letting a SAX parser read it, with the handler's startElement filling in the name and the
 * attributes. Any parse failure gives null instead of an exception.
 */
package butterfly.xmlview.parsers;

import butterfly.xmlview.model.Element;
import butterfly.xmlview.model.interfaces.IElement;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a start tag into an element.
 */
public class ElementParser
{
  private static Logger logger_ = Logger.getLogger(ElementParser.class);

  /**
   * Returns the element of a start tag such as &lt;a x="1"&gt; (the brackets may be left out), or
   * null if it does not parse.
   */
  public static IElement parseElement(String tag)
  {
    String text = tag.trim();
    if (text.startsWith("<"))
      text = text.substring(1);
    if (text.endsWith("/>"))
      text = text.substring(0, text.length() - 2);
    else if (text.endsWith(">"))
      text = text.substring(0, text.length() - 1);
    // A one-slot array lets the anonymous handler pass its result back out.
    final Element[] element = new Element[1];
    try
    {
      // Example: ' <a x="1">' is trimmed and stripped to 'a x="1"', then parsed as '<a x="1"/>',
      // which gives element a with the attribute [x, 1].
      SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader("<" + text + "/>")),
        new DefaultHandler()
        {
          public void startElement(String uri, String localName, String qName, Attributes atts)
          {
            element[0] = new Element(qName);
            for (int i = 0; i < atts.getLength(); i++)
              element[0].addAttribute(new String[] {atts.getQName(i), atts.getValue(i)});
          }
        });
    }
    catch (Exception e)
    {
      logger_.debug("not a tag: " + tag, e);
      return null;
    }
    return element[0];
  }
}
