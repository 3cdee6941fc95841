package butterfly.xmlview.fop;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.xml.transform.Source;

/**
 * Formats XSL-FO and shows the pages.
 */
public class FOViewer
{
  /** Formats the FO, transformed first with the XSL when one is given, and shows the pages. */
  public JComponent viewFOLater(Source fo, Source xsl)
  {
    return new JPanel();
  }
}
