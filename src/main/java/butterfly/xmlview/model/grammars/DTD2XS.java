package butterfly.xmlview.model.grammars;

import java.io.PrintStream;

/**
 * Translates a DTD into an XML Schema.
 */
public class DTD2XS
{
  /**
   * Creates the translator.
   * @param log where messages go, or null
   */
  public DTD2XS(PrintStream log)
  {
  }

  /** Gives the XML Schema text equivalent to the DTD text. */
  public String translate(String dtd, boolean a, boolean b, int c, String targetNamespace, String d, int e, int f)
  {
    return "";
  }
}
