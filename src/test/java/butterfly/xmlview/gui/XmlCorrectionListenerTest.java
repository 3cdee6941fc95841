package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;

import butterfly.xmlview.model.XmlDocument;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class XmlCorrectionListenerTest
{
  private static XmlDocument type(String text, String typed)
  {
    XmlDocument doc = new XmlDocument(text.replace("|", ""));
    doc.addDocumentSourceListener(new XmlCorrectionListener());
    doc.insertString(text.indexOf('|'), typed);
    return doc;
  }

  @Test
  public void typingCompletesTagsQuotesCommentsAndSections()
  {
    assertEquals("<r><a></a></r>", type("<r><a|</r>", ">").toString());
    assertEquals("<r><a x=\"\"</r>", type("<r><a x=|</r>", "\"").toString());
    assertEquals("<r><!----></r>", type("<r><!-|</r>", "-").toString());
    assertEquals("<r><![CDATA[]]></r>", type("<r><![CDATA|</r>", "[").toString());
    assertEquals("<!DOCTYPE r []>\n<r/>", type("<!DOCTYPE r |\n<r/>", "[").toString());
    assertEquals("<!DOCTYPE r [<!ELEMENT title ANY>]><r><title</r>",
      type("<!DOCTYPE r [<!ELEMENT title ANY>]><r><t|</r>", "i").toString());
  }

  /** Types the text at the '|' of a source view and returns the view once its caret is placed. */
  private static XmlSourceEditor typeInSource(String text, final String typed) throws Exception
  {
    final XmlSourceEditor editor = new XmlSourceEditor();
    editor.loadXmlModel(new XmlDocument(text.replace("|", "")));
    editor.setCaretPosition(text.indexOf('|'));
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        editor.replaceSelection(typed);
      }
    });
    // the caret of a completion is placed afterwards on the event thread
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
      }
    });
    return editor;
  }

  @Test
  public void completionsPutTheCaretInsideACommentAndAfterADeclarationKeyword() throws Exception
  {
    XmlSourceEditor editor = typeInSource("<r><!-|</r>", "-");
    assertEquals("<r><!----></r>", editor.getText());
    assertEquals(7, editor.getCaretPosition());
    editor = typeInSource("<!DOCTYPE r [<!E|]><r/>", "N");
    assertEquals("<!DOCTYPE r [<!ENTITY >]><r/>", editor.getText());
    assertEquals(23, editor.getCaretPosition());
  }

  @Test
  public void declaredNameCompletesFromAPrefixWithTheCaretAfterIt() throws Exception
  {
    String dtd = "<!DOCTYPE r [<!ELEMENT title ANY>]><r>";
    XmlSourceEditor editor = typeInSource(dtd + "<t|</r>", "i");
    assertEquals(dtd + "<title</r>", editor.getText());
    assertEquals(dtd.length() + 6, editor.getCaretPosition());
    editor = typeInSource(dtd + "|</r>", "<");
    assertEquals(dtd + "<</r>", editor.getText());
    assertEquals(dtd.length() + 1, editor.getCaretPosition());
  }

  @Test
  public void generatedEditsAreNotCorrected()
  {
    XmlDocument doc = type("<r>|</r>", "");
    doc.insertGeneratedString(3, "<a>");
    assertEquals("<r><a></r>", doc.toString());
  }
}
