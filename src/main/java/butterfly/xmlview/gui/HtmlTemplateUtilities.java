package butterfly.xmlview.gui;

/**
 * Helpers for the HTML pages and their action links.
 */
public class HtmlTemplateUtilities
{
  /** Reads an action link. */
  public static LinkActionInfo parseLink(String url)
  {
    return null;
  }
}
