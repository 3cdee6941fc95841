/*
 * A stack of open nodes, with the DocumentRoot at the bottom, decides the parent of each new node.
 * Every position request moves the translator's cursor, so nodes must be placed strictly in event
 * order, and the translator must be set before parsing starts. Character data is buffered and
 * becomes one text node just before the next markup, since SAX may split a text run over several
 * calls. Comments and processing instructions inside the DOCTYPE are skipped, because the DOCTYPE
 * is read whole from the source.
 */
package butterfly.xmlview.parsers;

import butterfly.xmlview.model.CDataNode;
import butterfly.xmlview.model.Comment;
import butterfly.xmlview.model.DTDDeclaration;
import butterfly.xmlview.model.DocumentDeclaration;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.Element;
import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.ProcessingInstruction;
import butterfly.xmlview.model.ValueNode;
import butterfly.xmlview.model.XmlDocument;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ext.Attributes2;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an XmlDocument's model from SAX events (also lexical ones: comments, CDATA, DOCTYPE),
 * each node placed in the source text by a LocatorTranslator. At the end of the document the model
 * goes to the document set with setDocument, if any.
 */
public class SourceGeneratingContentHandler extends DefaultHandler implements LexicalHandler
{
  private XmlDocument document_;

  private LocatorTranslator translator_;

  private DocumentRoot root_;

  /**
   * Open nodes, innermost last; startElement pushes and endElement pops, so the top is always the
   * parent of the next node.
   */
  private Vector stack_ = new Vector();

  private StringBuffer text_ = new StringBuffer();

  /**
   * Non-null only inside a CDATA section, where characters go here instead of into text_.
   */
  private StringBuffer cdata_;

  /**
   * Namespace declarations reported before the next startElement, which adds them to that element
   * as xmlns attributes.
   */
  private Vector prefixes_ = new Vector();

  private boolean inDTD_ = false;

  /** Sets the document to build. */
  public void setDocument(XmlDocument document)
  {
    document_ = document;
  }

  /** Sets the translator that gives the nodes' positions. */
  public void setLocationTranslator(LocatorTranslator translator)
  {
    translator_ = translator;
  }

  /** Returns the model built. */
  public DocumentRoot getRoot()
  {
    return root_;
  }

  public void startDocument()
  {
    root_ = new DocumentRoot();
    stack_.removeAllElements();
    stack_.addElement(root_);
    String source = translator_.getSource(null);
    // Only '<?xml' followed by whitespace at offset 0 counts as the declaration, so
    // '<?xml-stylesheet' stays a PI. Moving the cursor past the declaration also keeps the later
    // PI search from finding it.
    if (source.startsWith("<?xml") && source.length() > 5 && Character.isWhitespace(source.charAt(5)))
    {
      SourceElementPosition pos = translator_.getPosition("<?xml", "?>");
      add(new DocumentDeclaration(textAt(pos)), pos);
    }
  }

  public void endDocument()
  {
    // Trailing text, such as whitespace after the root's end tag, would otherwise be lost.
    flushText();
    if (document_ != null)
      document_.setRoot(root_);
  }

  public void startPrefixMapping(String prefix, String uri)
  {
    // Example: prefix '' with uri u gives [xmlns, u], and prefix p gives [xmlns:p, u].
    prefixes_.addElement(new String[] {prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix, uri});
  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
  {
    // Text must be flushed first, because its position runs from the cursor to the next '<', and
    // the tag's position request would move the cursor past that point.
    flushText();
    SourceElementPosition pos = translator_.getElementPosition();
    Element element = new Element(qName.length() > 0 ? qName : localName);
    for (int i = 0; i < atts.getLength(); i++)
    {
      // Attributes that a DTD defaulted are left out, so only the attributes written in the source
      // appear.
      if (!(atts instanceof Attributes2) || ((Attributes2) atts).isSpecified(i))
        element.addAttribute(new String[] {atts.getQName(i), atts.getValue(i)});
    }
    for (int i = 0; i < prefixes_.size(); i++)
    {
      String[] decl = (String[]) prefixes_.elementAt(i);
      // A declaration that the parser already reported as an attribute is not added a second time.
      if (element.getAttribute(decl[0]) == null)
        element.addAttribute(decl);
    }
    prefixes_.removeAllElements();
    add(element, pos);
    stack_.addElement(element);
  }

  public void endElement(String uri, String localName, String qName)
  {
    flushText();
    SourceElementPosition pos = translator_.getElementPosition();
    Element element = (Element) stack_.lastElement();
    stack_.removeElementAt(stack_.size() - 1);
    String source = translator_.getSource(null);
    String startTag = element.getStart() < 0 ? null
      : source.substring(element.getStart(), element.getStart() + element.getLength());
    // For an empty-element tag the translator returns the start tag again, so the element gets no
    // end tag.
    if (pos.getStart() == element.getStart())
    {
      element.setTags(startTag, null);
    }
    else
    {
      element.setTags(startTag, textAt(pos));
      // Example '<a>x</a>': the start tag is at (0,3) and the end tag at (4,4), so the element's
      // length becomes 4+4-0 = 8.
      if (pos.getStart() >= 0)
        element.setLength(pos.getStart() + pos.getLength() - element.getStart());
    }
  }

  public void characters(char[] ch, int start, int length)
  {
    (cdata_ != null ? cdata_ : text_).append(ch, start, length);
  }

  public void ignorableWhitespace(char[] ch, int start, int length)
  {
    characters(ch, start, length);
  }

  public void processingInstruction(String target, String data)
  {
    if (inDTD_)
      return;
    flushText();
    SourceElementPosition pos = translator_.getPosition("<?", "?>");
    ProcessingInstruction pi = new ProcessingInstruction();
    pi.setTarget(target);
    pi.setValue(data == null ? "" : data);
    pi.setSourceText(textAt(pos));
    add(pi, pos);
  }

  public void comment(char[] ch, int start, int length)
  {
    if (inDTD_)
      return;
    flushText();
    SourceElementPosition pos = translator_.getPosition("<!--", "-->");
    add(new Comment(new String(ch, start, length)), pos);
  }

  public void startCDATA()
  {
    // Text before the section must become its own node now, before the characters start going to
    // cdata_.
    flushText();
    cdata_ = new StringBuffer();
  }

  public void endCDATA()
  {
    SourceElementPosition pos = translator_.getPosition("<![CDATA[", "]]>");
    CDataNode cdata = new CDataNode();
    cdata.setData(cdata_.toString());
    cdata_ = null;
    add(cdata, pos);
  }

  /**
   * Reads the DOCTYPE with its internal subset from the source text.
   */
  public void startDTD(String name, String publicId, String systemId)
  {
    inDTD_ = true;
    flushText();
    String source = translator_.getSource(null);
    // The DOCTYPE is read whole, internal subset included, and the cursor is moved past it so that
    // the comment and PI searches never land inside it. An unclosed DOCTYPE adds nothing and
    // leaves the cursor where it was.
    int start = source.indexOf("<!DOCTYPE", translator_.getCurrentIndex());
    DTDDeclaration dtd = start < 0 ? null : TolerantParser.parseDoctype(source, start);
    if (dtd != null)
    {
      translator_.setCurrentIndex(start + dtd.getLength());
      ((Node) stack_.lastElement()).addChild(dtd);
    }
  }

  public void endDTD()
  {
    inDTD_ = false;
  }

  public void startEntity(String name)
  {
  }

  public void endEntity(String name)
  {
  }

  /**
   * Adds the text gathered since the last markup as a text node.
   */
  private void flushText()
  {
    // An empty buffer adds no node. The node's value is the parser's decoded text, while its
    // source text is the raw slice, for example the value '<' for the source '&lt;'.
    if (text_.length() == 0)
      return;
    SourceElementPosition pos = translator_.getTextPosition();
    ValueNode value = new ValueNode(text_.toString());
    value.setSourceText(textAt(pos));
    text_.setLength(0);
    add(value, pos);
  }

  private void add(Node node, SourceElementPosition pos)
  {
    node.setStart(pos.getStart());
    node.setLength(pos.getLength());
    ((Node) stack_.lastElement()).addChild(node);
  }

  private String textAt(SourceElementPosition pos)
  {
    // A position with start -1 has no text, so null is returned.
    if (pos.getStart() < 0)
      return null;
    return translator_.getSource(null).substring(pos.getStart(), pos.getStart() + pos.getLength());
  }
}
