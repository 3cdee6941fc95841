package butterfly.xmlview.parsers;

import butterfly.xmlview.model.interfaces.IElement;

/**
 * Parses a start tag into an element.
 */
public class ElementParser
{
  /** Gives the element of a start tag such as &lt;a x="1"&gt;. */
  public static IElement parseElement(String tag)
  {
    return null;
  }
}
