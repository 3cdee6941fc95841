/*
 * actionPerformed takes the set document, or the active editor's key, and keeps it only if it is
 * an IXmlDocument. XSGenerator turns it into DTD or XSD text according to type_. The text becomes
 * a new XmlDocument named after the source plus .dtd or .xsd and marked dirty. It is loaded into
 * an IXmlEditor from the component manager, then registered and shown by the organizer. Any
 * failure is logged and nothing opens.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IGenerateSchemaAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.model.AbstractValidatedDocument;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.grammars.XSGenerator;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.event.ActionEvent;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * Generates a DTD or an XML Schema from a document, the given one or the active editor's, and
 * opens it in a new editor. The type comes from setType or from the configuration's
 * <code>type</code> attribute, "dtd" or "xsd".
 */
public class GenerateSchemaAction extends ButterflyAction implements IGenerateSchemaAction, Configurable
{
  /** The types of schema. */
  public static final int DTD = 0, XML_SCHEMA = 1;

  private static Logger logger_ = Logger.getLogger(GenerateSchemaAction.class);

  /**
   * XML Schema until configure or setType changes it.
   */
  private int type_ = XML_SCHEMA;

  /**
   * One-shot: cleared on every run, even when nothing is generated; it is used only if it is also
   * an IXmlDocument.
   */
  private AbstractValidatedDocument document_;

  public void configure(Configuration conf)
  {
    // Any value except "dtd", including a missing attribute, selects XML Schema, and the action's
    // menu name follows the choice.
    type_ = "dtd".equals(conf.getAttribute("type", "xsd")) ? DTD : XML_SCHEMA;
    putValue(NAME, type_ == DTD ? "Generate DTD" : "Generate XML Schema");
  }

  public void setType(int type)
  {
    type_ = type;
  }

  public void setDocument(AbstractValidatedDocument document)
  {
    document_ = document;
  }

  /**
   * Generates the schema and opens it in a new editor.
   */
  public void actionPerformed(ActionEvent e)
  {
    IDocumentEditorOrganizer organizer = (IDocumentEditorOrganizer) getLookup()
      .getComponent(IDocumentEditorOrganizer.class.getName());
    // With a page that is not XML active, such as Jumpstart, nothing is generated.
    IDocument key = document_ != null ? document_ : organizer.getActiveDocumentEditorKey();
    // A set document that is not an IXmlDocument is dropped just like a non-XML page.
    IXmlDocument doc = key instanceof IXmlDocument ? (IXmlDocument) key : null;
    document_ = null;
    if (doc == null)
      return;
    try
    {
      XSGenerator generator = new XSGenerator();
      // The text is generated before any editor is made, so a generator error opens nothing.
      String text = type_ == DTD ? generator.generateDTD(doc, true) : generator.generateXS(doc);
      XmlDocument schema = new XmlDocument(text);
      // E.g. a source whose getName gives "order.xml" yields a schema named "order.xml.dtd".
      schema.setName(doc.getName() + (type_ == DTD ? ".dtd" : ".xsd"));
      // No source file name is set, so FileSaveAction treats the schema as new and asks for a
      // name.
      schema.setDirty(true);
      IXmlEditor editor = (IXmlEditor) getComponentManager().lookup(IXmlEditor.class.getName());
      editor.loadXmlModel(schema);
      // Registered with the schema document itself as key.
      organizer.addDocumentEditor(schema, editor);
      organizer.showDocumentEditor(schema);
    }
    catch (Exception ex)
    {
      logger_.warn("Unable to generate the schema.", ex);
    }
  }
}
