/*
 * Checks that XmlCorrectionListener completes what is typed: a quote after an attribute's equals
 * sign, the bracket of a CDATA section and the internal subset of a DOCTYPE. Typing inside a DTD
 * keyword or an incomplete keyword adds nothing, and text inserted with insertGeneratedString is
 * left as given.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;

import butterfly.xmlview.model.XmlDocument;

import org.junit.Test;

public class XmlCorrectionListenerTest
{
  /**
   * The | marks the caret: it is cut from the text, and the typed string goes in at its index
   * after the listener is attached, so only that insertion can be corrected.
   */
  private static XmlDocument type(String text, String typed)
  {
    XmlDocument doc = new XmlDocument(text.replace("|", ""));
    doc.addDocumentSourceListener(new XmlCorrectionListener());
    doc.insertString(text.indexOf('|'), typed);
    return doc;
  }

  @Test
  public void typingCompletesQuotesAndSections()
  {
    assertEquals("<r><a x=\"\"</r>", type("<r><a x=|</r>", "\"").toString());
    assertEquals("<r><![CDATA[]]></r>", type("<r><![CDATA|</r>", "[").toString());
    // A [ after the DOCTYPE name gains "]>", closing both the subset and the declaration.
    assertEquals("<!DOCTYPE r []>\n<r/>", type("<!DOCTYPE r |\n<r/>", "[").toString());
  }

  /** Typing past the whole of a DTD keyword or of "<!DOCTYPE [ ]>" supplies nothing. */
  @Test
  public void typingPastAKeywordSuppliesNothing()
  {
    assertEquals("<!DOCTYPE r [<!ENTITY a bc]><r/>", type("<!DOCTYPE r [<!ENTITY a b|]><r/>", "c").toString());
    // "<!DOC TYPE" is not a complete keyword, so nothing is supplied.
    assertEquals("<r><!DOC TYPE abcdefg</r>", type("<r><!DOC TYPE abcdef|</r>", "g").toString());
  }

  @Test
  public void generatedEditsAreNotCorrected()
  {
    // The empty insertion only sets up the document with the listener attached.
    XmlDocument doc = type("<r>|</r>", "");
    // Inserted as generated text, the open tag gets no end tag or other completion.
    doc.insertGeneratedString(3, "<a>");
    assertEquals("<r><a></r>", doc.toString());
  }
}
