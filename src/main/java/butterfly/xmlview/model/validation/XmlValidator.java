/*
 * Without a schema, it checks well-formedness with a namespace-aware SAX parse. With a schema, it
 * compiles the schema first and validates the text only if the schema reported nothing. One
 * Collector gathers every message, and its prefix marks those that belong to the schema.
 * Exceptions are folded into the same collector, so validate always returns an array, which is
 * empty when nothing was reported.
 */
package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IValidationError;
import butterfly.xmlview.model.validation.interfaces.IXmlValidator;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Checks XML text with the JAXP parser and, given a schema text, validates it against that
 * schema. The errors the parser reports are collected; it stops at the first fatal one.
 */
public class XmlValidator implements IXmlValidator
{
  /**
   * Collects the warnings, errors and fatal errors it is told of, and lets the parser go on.
   */
  static class Collector implements ErrorHandler
  {
    /**
     * ValidationError entries in the order they were reported.
     */
    Vector errors_ = new Vector();

    /** Put before each message, to tell the schema's errors from the document's. */
    String prefix_ = "";

    public void warning(SAXParseException e)
    {
      // Recording without throwing lets the parser go on past warnings and errors.
      add(e);
    }

    public void error(SAXParseException e)
    {
      add(e);
    }

    public void fatalError(SAXParseException e)
    {
      // Recorded here, so that if the parser then throws this same exception, thrown() does not
      // add it a second time.
      add(e);
    }

    void add(SAXParseException e)
    {
      errors_.addElement(new ValidationError(prefix_ + e.getMessage(), e.getLineNumber(), e.getColumnNumber()));
    }

    /** Adds an exception the parser threw, unless the handler was told of it already. */
    void thrown(Exception e)
    {
      // A SAXParseException is added only while the list is empty, since otherwise it is taken as
      // already reported. Any other exception, such as an I/O or configuration failure, is always
      // added with -1 for line and column.
      if (!(e instanceof SAXParseException) || errors_.isEmpty())
      {
        if (e instanceof SAXParseException)
          add((SAXParseException) e);
        else
          errors_.addElement(new ValidationError(prefix_ + e.getMessage(), -1, -1));
      }
    }

    IValidationError[] toArray()
    {
      IValidationError[] errors = new IValidationError[errors_.size()];
      errors_.copyInto(errors);
      return errors;
    }
  }

  public IValidationError[] validate(String xml, String xsd)
  {
    // The schema is read without a system id.
    return validate(xml, xsd, null);
  }

  /**
   * Returns every error the parser reports for the text; with a schema text it validates against
   * the schema, read with its location so that its relative includes resolve, and a schema that
   * does not parse gives its own errors.
   */
  public IValidationError[] validate(String xml, String xsd, String location)
  {
    Collector collector = new Collector();
    try
    {
      if (xsd == null)
      {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        // A well-formedness check reads no external DTD, which a text without a file could not
        // resolve anyway.
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        reader.setErrorHandler(collector);
        // Messages arrive through the collector. An exception that ends the parse is caught below.
        reader.parse(new InputSource(new StringReader(xml)));
      }
      else
      {
        // The schema's own errors have their lines in the schema text, not in the document.
        collector.prefix_ = "Schema: ";
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        factory.setErrorHandler(collector);
        Schema schema = factory.newSchema(new StreamSource(new StringReader(xsd), location));
        // If the schema reported errors, only those are returned, and the text is not validated
        // against it.
        if (!collector.errors_.isEmpty())
          return collector.toArray();
        // Cleared so that the document's own messages carry no prefix.
        collector.prefix_ = "";
        Validator validator = schema.newValidator();
        validator.setErrorHandler(collector);
        validator.validate(new StreamSource(new StringReader(xml)));
      }
    }
    catch (Exception e)
    {
      // The exception becomes an entry instead of leaving validate, so callers always get the
      // collected array.
      collector.thrown(e);
    }
    return collector.toArray();
  }
}
