/*
 * Overrides HTMLEditorKit's document factory so every HTML document it creates has the process's
 * working directory as its base URL.
 */
package butterfly.xmlview.gui;

import java.io.File;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.log4j.Logger;

/**
 * An HTML editor kit that resolves relative links and images against the application's folder.
 */
public class RelativeHTMLEditorKit extends HTMLEditorKit
{
  private static Logger logger_ = Logger.getLogger(RelativeHTMLEditorKit.class);

  /**
   * Creates an HTML document whose base is the application's folder.
   */
  public Document createDefaultDocument()
  {
    HTMLDocument doc = (HTMLDocument) super.createDefaultDocument();
    try
    {
      // Relative links and images resolve against this base. If the URL can't be formed, a warning
      // is logged and the document keeps no base.
      doc.setBase(new File(System.getProperty("user.dir")).toURI().toURL());
    }
    catch (Exception e)
    {
      logger_.warn("Could not set the base of an HTML document.", e);
    }
    return doc;
  }
}
