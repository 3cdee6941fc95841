/*
 * Generates a DTD and an XML Schema from a sample library document and checks the inferred content
 * models, repeats and attribute defaults. The generated schema is compiled with the JAXP
 * SchemaFactory and must accept the sample and reject a reordered one. The last test drives the
 * application's generate actions and checks that each result opens as a new active document named
 * after the source.
 */
package butterfly.xmlview.model.grammars;

import butterfly.actions.interfaces.IGenerateSchemaAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.validation.XmlValidator;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.Test;

import static org.junit.Assert.*;

public class XSGeneratorTest
{
  /**
   * book occurs twice, author zero to two times per book, note and lang only in the second and
   * first book, note has mixed content, and shelf is empty.
   */
  static final String XML = "<library name='city'>"
    + "<book id='1' lang='en'><title>A</title><author>X</author><author>Y</author></book>"
    + "<book id='2'><title>B</title><note>see <b>this</b> one</note></book>"
    + "<shelf/></library>";

  @Test
  public void dtdDeclaresSequencesRepeatsTextMixedEmptyAndAttributes()
  {
    String dtd = new XSGenerator().generateDTD(new XmlDocument(XML), true);
    assertTrue(dtd, dtd.indexOf("<!ELEMENT library (book+, shelf)>") > -1);
    // author* because the second book has none; note? because only one book has it. id is
    // #REQUIRED because every book has it, while lang is #IMPLIED.
    assertTrue(dtd, dtd.indexOf("<!ELEMENT book (title, author*, note?)>") > -1);
    assertTrue(dtd, dtd.indexOf("<!ELEMENT title (#PCDATA)>") > -1);
    assertTrue(dtd, dtd.indexOf("<!ELEMENT note (#PCDATA | b)*>") > -1);
    assertTrue(dtd, dtd.indexOf("<!ELEMENT shelf EMPTY>") > -1);
    assertTrue(dtd, dtd.indexOf("id CDATA #REQUIRED") > -1);
    assertTrue(dtd, dtd.indexOf("lang CDATA #IMPLIED") > -1);
  }

  @Test
  public void generatedSchemaValidatesTheDocumentAndRejectsAnotherShape() throws Exception
  {
    String xs = new XSGenerator().generateXS(new XmlDocument(XML));
    javax.xml.validation.Validator validator = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
      .newSchema(new StreamSource(new StringReader(xs))).newValidator();
    validator.validate(new StreamSource(new StringReader(XML)));
    try
    {
      // The content model is a sequence, books then shelf, so putting shelf first must not
      // validate.
      validator.validate(new StreamSource(new StringReader("<library><shelf/><book id='3'><title>C</title></book></library>")));
      fail("a shelf before the books must not validate");
    }
    catch (org.xml.sax.SAXException expected)
    {
    }
  }

  /** The root's namespace is the target namespace; declarations and prefixes are no names. */
  @Test
  public void schemaOfNamespacedDocumentValidatesIt()
  {
    String[] docs = {"<feed xmlns='urn:example:feed'><title>T</title><entry id='1'/></feed>",
      "<x:doc xmlns:x='urn:example:x'><x:item>1</x:item></x:doc>"};
    for (int i = 0; i < docs.length; i++)
      assertEquals(docs[i], 0, new XmlValidator().validate(docs[i],
        new XSGenerator().generateXS(new XmlDocument(docs[i]))).length);
  }

  @Test
  public void theToolsActionsOpenTheGeneratedDtdAndSchemaInNewEditors() throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    IDocumentEditorOrganizer organizer = (IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE);
    // With the Jumpstart page active nothing is generated.
    IDocument jumpstart = organizer.getActiveDocumentEditorKey();
    // While the start page is active, the action leaves the active editor unchanged.
    app.getAction("generate-dtd").actionPerformed(null);
    assertSame(jumpstart, organizer.getActiveDocumentEditorKey());
    XmlDocument doc = new XmlDocument(XML);
    doc.setName("lib.xml");
    IXmlEditor editor = (IXmlEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    editor.loadXmlModel(doc);
    organizer.addDocumentEditor(doc, editor);
    organizer.showDocumentEditor(doc);

    app.getAction("generate-dtd").actionPerformed(null);
    // The DTD opens as a new active document named after the source plus ".dtd".
    assertEquals("lib.xml.dtd", organizer.getActiveDocumentEditorKey().getName());
    assertTrue(organizer.getActiveDocumentEditorKey().toString().startsWith("<!ELEMENT library"));

    // The DTD editor is now active, so the XML document is shown again before the schema action.
    organizer.showDocumentEditor(doc);
    ((IGenerateSchemaAction) app.getAction(IGenerateSchemaAction.ROLE)).actionPerformed(null);
    assertEquals("lib.xml.xsd", organizer.getActiveDocumentEditorKey().getName());
    assertTrue(organizer.getActiveDocumentEditorKey().toString().indexOf("<xs:element name=\"library\">") > -1);
  }
}
