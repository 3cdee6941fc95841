/*
 * Keeps the document text and the model tree in step in both directions. parse builds a fresh
 * DocumentRoot from the whole text and carries element markers over by path; setRoot goes the
 * other way for a ready-made tree. Single edits arrive from Node.addChild and removeChild (through
 * childInserted and childRemoved) or from updateNode. Each of them lays out the changed node with
 * write, then calls splice, which replaces a range of text and has shift move the offsets of every
 * other node. Nodes outside the current tree are ignored throughout.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IMarker;
import butterfly.xmlview.model.interfaces.IModelToSourceMapping;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.ISourceNode;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.validation.CompoundValidationDocument;
import butterfly.xmlview.model.validation.ElementStructure;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;
import butterfly.xmlview.parsers.LocatorTranslator;
import butterfly.xmlview.parsers.SourceGeneratingContentHandler;
import butterfly.xmlview.parsers.TolerantParser;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.ext.DefaultHandler2;

/**
 * An XML document: its text and the model parsed from it. Text edits re-parse the whole text
 * (with the JDK's SAX parser, or tolerantly when it is not well-formed); model edits write the
 * changed node back into the text and keep every node's offsets.
 */
public class XmlDocument extends AbstractValidatedDocument implements IXmlDocument, IModelToSourceMapping
{
  private static Logger logger_ = Logger.getLogger(XmlDocument.class);

  private DocumentRoot root_;

  private boolean validate_ = true;

  /**
   * Holds the DOCTYPE text and source file name of the last grammar lookup. While they match,
   * getValidationDocument returns validationDocument_ without reading the DTD again.
   */
  private String validationKey_;

  private CompoundValidationDocument validationDocument_;

  /**
   * Parses the text into a new document.
   */
  public XmlDocument(String text)
  {
    super("text/xml");
    setContent(text);
    parse();
  }

  public INode getRoot()
  {
    return root_;
  }

  /**
   * Parses the text into a new model.
   */
  protected void parse()
  {
    String text = toString();
    DocumentRoot root;
    try
    {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // These features stop the parser from loading the external DTD subset and external entities,
      // so this parse reads only the given text. Any exception in this block, an unsupported
      // feature included, sends the text to the tolerant parser instead.
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser parser = factory.newSAXParser();
      SourceGeneratingContentHandler handler = new SourceGeneratingContentHandler();
      handler.setLocationTranslator(new LocatorTranslator(text));
      parser.setProperty("http://xml.org/sax/properties/lexical-handler", handler);
      parser.parse(new InputSource(new StringReader(text)), handler);
      root = handler.getRoot();
    }
    catch (Exception e)
    {
      logger_.debug("parsing tolerantly: " + e.getMessage());
      root = TolerantParser.parse(text);
    }
    // Whichever parser built it, the root is made to span the whole text and is the only node
    // given the document. The other nodes find it through parent links, which is how Node edits
    // reach childInserted and childRemoved.
    root.setStart(0);
    root.setLength(text.length());
    root.setDocument(this);
    // On the first parse there is no old tree. Otherwise markers are first collected from the old
    // tree, and placed into the new one only if any were found.
    if (root_ != null)
    {
      Hashtable markers = new Hashtable();
      moveMarkers(root_, markers, false);
      if (!markers.isEmpty())
        moveMarkers(root, markers, true);
    }
    // Nodes of the old tree still reach this document through their old root. Once root_ names the
    // new tree, inModel makes every edit to them a no-op.
    root_ = root;
  }

  /**
   * Keeps the elements' markers, such as breakpoints, across a re-parse: collects them by the
   * element's path from the old model, or puts them on the elements at those paths in the new one.
   */
  private static void moveMarkers(INode node, Hashtable markers, boolean place)
  {
    // Elements that share a path share one table entry. The last one visited in the old tree keeps
    // its markers there, and every element at that path in the new tree receives that same set.
    if (node instanceof IElement)
    {
      IElement element = (IElement) node;
      if (place)
      {
        IMarker[] kept = (IMarker[]) markers.get(element.getPath());
        for (int i = 0; kept != null && i < kept.length; i++)
          element.addMarker(kept[i]);
      }
      else if (element.getMarkers().length > 0)
        markers.put(element.getPath(), element.getMarkers());
    }
    for (int i = 0; i < node.childCount(); i++)
      moveMarkers(node.childAt(i), markers, place);
  }

  /**
   * Takes a model built elsewhere, such as a transformation's output, writes its text and tells
   * the listeners that the document was reloaded.
   */
  public void setRoot(DocumentRoot root)
  {
    StringBuffer text = new StringBuffer();
    write(root, text, 0);
    setContent(text.toString());
    root.setDocument(this);
    root_ = root;
    fireDocumentEvent(new DocumentEvent(IDocumentEvent.DOCUMENT_RELOADED, this, root, null, -1));
  }

  public void updateNode(IElement element)
  {
    nodeChanged(element);
  }

  public void updateNode(IValueNode node)
  {
    nodeChanged(node);
  }

  private void nodeChanged(INode node)
  {
    if (!inModel(node))
      return;
    rewrite(node);
    setDirty(true);
    fireDocumentEvent(new DocumentEvent(IDocumentEvent.NODE_CHANGED, this, node.getParent(), node,
      node.getParent().indexOfChild(node)));
  }

  /**
   * Called by a node of this document after a child was added: writes the child into the text
   * and tells the listeners (NODE_INSERTED).
   */
  void childInserted(Node parent, INode child, int index)
  {
    if (!inModel(parent))
      return;
    // The new child is the element's only one, so there is no sibling to place it next to. The
    // whole element is written again in place, children included.
    if (parent instanceof Element && parent.childCount() == 1)
    {
      rewrite(parent);
    }
    else
    {
      // The text goes before the next sibling's start, else after the previous sibling's end, else
      // at the end of the text. Between the root's children a newline is added, matching the
      // separator that write puts there. Example: the root has child A at 0 with length 10, and B
      // is inserted at index 1; pos is 10, before is "\n", and B starts at 11.
      int pos = toString().length();
      String before = "";
      String after = "";
      if (index + 1 < parent.childCount())
      {
        pos = parent.childAt(index + 1).getStart();
        after = parent == root_ ? "\n" : "";
      }
      else if (index > 0)
      {
        pos = parent.childAt(index - 1).getStart() + parent.childAt(index - 1).getLength();
        before = parent == root_ ? "\n" : "";
      }
      StringBuffer text = new StringBuffer(before);
      write(child, text, pos);
      // The child is skipped when offsets are shifted, since write has just given it and its
      // descendants their final positions.
      splice(pos, 0, text.append(after).toString(), child);
    }
    setDirty(true);
    fireDocumentEvent(new DocumentEvent(IDocumentEvent.NODE_INSERTED, this, parent, child, index));
  }

  /**
   * Called by a node of this document after a child was removed: removes the child's text and
   * tells the listeners (NODES_REMOVED).
   */
  void childRemoved(Node parent, INode child, int index)
  {
    if (!inModel(parent))
      return;
    if (child.getStart() >= 0)
    {
      int end = child.getStart() + child.getLength();
      // Under the root, the newline after the child is removed too, undoing the separator. In
      // "<a/>\n<b/>", removing a deletes 5 characters and leaves "<b/>".
      boolean line = parent == root_ && end < toString().length() && toString().charAt(end) == '\n';
      splice(child.getStart(), child.getLength() + (line ? 1 : 0), "", child);
    }
    setDirty(true);
    fireDocumentEvent(new DocumentEvent(IDocumentEvent.NODES_REMOVED, this, parent, child, index));
  }

  private boolean inModel(INode node)
  {
    // Only a parent chain that ends at the current root counts. Nodes of a replaced tree and
    // detached subtrees give false.
    while (node != null && node != root_)
      node = node.getParent();
    return node != null;
  }

  /**
   * Writes a node anew in place of its text.
   */
  private void rewrite(INode node)
  {
    int start = node.getStart();
    int length = node.getLength();
    StringBuffer text = new StringBuffer();
    write(node, text, start);
    splice(start, length, text.toString(), node);
  }

  /**
   * Replaces length characters at pos and moves the offsets of every node but skip (which was
   * laid out already).
   */
  private void splice(int pos, int length, String text, INode skip)
  {
    String old = toString();
    setContent(old.substring(0, pos) + text + old.substring(pos + length));
    shift(root_, pos, length, text.length() - length, skip);
    // shift never adjusts the node it starts from, so the root's range is set here to cover the
    // new text.
    root_.setStart(0);
    root_.setLength(toString().length());
  }

  private static void shift(INode node, int pos, int length, int delta, INode skip)
  {
    for (int i = 0; i < node.childCount(); i++)
    {
      INode child = node.childAt(i);
      if (child == skip || !(child instanceof ISourceNode) || child.getStart() < 0)
        continue;
      ISourceNode source = (ISourceNode) child;
      int start = source.getStart();
      // Nodes starting at or after the replaced range move by delta, and nodes strictly enclosing
      // it grow by delta; all others stay as they are, together with their subtrees. Example: 10
      // characters at pos 20 are replaced by 15, so delta is 5. A node at 40 moves to 45, a node
      // at 0 of length 50 grows to 55, and a node at 0 of length 20 stays.
      if (start >= pos + length)
        source.setStart(start + delta);
      else if (start < pos && start + source.getLength() > pos + length)
        source.setLength(source.getLength() + delta);
      else
        continue;
      shift(child, pos, length, delta, skip);
    }
  }

  /**
   * Writes a node's text, giving it and its descendants their offsets (base is the offset of the
   * buffer's start).
   */
  private static void write(INode node, StringBuffer text, int base)
  {
    // Offsets are absolute, because base is where the buffer will sit in the document. With base
    // 100 and "abc" already in the buffer, the node starts at 103.
    int start = base + text.length();
    if (node instanceof Element)
    {
      text.append(((Element) node).getStartTag());
      for (int i = 0; i < node.childCount(); i++)
        write(node.childAt(i), text, base);
      text.append(((Element) node).getEndTag());
    }
    else if (node instanceof DocumentRoot)
    {
      for (int i = 0; i < node.childCount(); i++)
      {
        if (i > 0)
          text.append("\n");
        write(node.childAt(i), text, base);
      }
    }
    else if (node instanceof Node)
    {
      // This node keeps its stored source text, so any descendants it already had move along by
      // the gap between its new and old start. A shift at pos 0 with length 0 moves every laid-out
      // descendant.
      if (node.getStart() >= 0)
        shift(node, 0, 0, start - node.getStart(), null);
      text.append(((Node) node).getSourceText());
    }
    if (node instanceof ISourceNode)
    {
      ((ISourceNode) node).setStart(start);
      ((ISourceNode) node).setLength(base + text.length() - start);
    }
  }

  /**
   * Escapes the characters that may not stand as they are in text or, with attribute set, in a
   * quoted attribute value.
   */
  public static String escape(String text, boolean attribute)
  {
    StringBuffer result = new StringBuffer();
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (c == '&')
        result.append("&amp;");
      else if (c == '<')
        result.append("&lt;");
      else if (c == '>')
        result.append("&gt;");
      else if (c == '"' && attribute)
        result.append("&quot;");
      else
        result.append(c);
    }
    return result.toString();
  }

  /**
   * Returns the innermost node at the offset, the root where no node lies.
   */
  public INode nodeAt(int offset)
  {
    INode node = root_;
    for (int i = 0; i < node.childCount(); i++)
    {
      INode child = node.childAt(i);
      if (child.getStart() <= offset && offset < child.getStart() + child.getLength())
      {
        node = child;
        // A hit makes the child the current node and restarts the scan at its first child; the
        // loop ends when no child contains the offset. Example: for offset 5, where the root's
        // child spans 0..10 and holds a child spanning 3..6, the inner child is returned. Nodes
        // never laid out never match.
        i = -1;
      }
    }
    return node;
  }

  /**
   * Returns the namespace URI that some element binds to a prefix (null or "" for the default
   * namespace), or null.
   */
  public String getNamespaceURI(String prefix)
  {
    return findNamespaceURI(root_, prefix == null || prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix);
  }

  private static String findNamespaceURI(INode node, String attribute)
  {
    String uri = node instanceof Element ? ((Element) node).getAttribute(attribute) : null;
    // The search is depth first in document order, and the first element that declares the
    // attribute wins, even where another element binds the same prefix differently.
    for (int i = 0; uri == null && i < node.childCount(); i++)
      uri = findNamespaceURI(node.childAt(i), attribute);
    return uri;
  }

  /**
   * Returns the scratch tags in source order.
   */
  public IScratchTag[] getScratchTags()
  {
    Vector tags = new Vector();
    collectScratchTags(root_, tags);
    IScratchTag[] result = new IScratchTag[tags.size()];
    tags.copyInto(result);
    return result;
  }

  private static void collectScratchTags(INode node, Vector tags)
  {
    if (node instanceof IScratchTag)
      tags.addElement(node);
    for (int i = 0; i < node.childCount(); i++)
      collectScratchTags(node.childAt(i), tags);
  }

  /**
   * Turns the grammar lookup on or off.
   */
  public void setValidate(boolean validate)
  {
    validate_ = validate;
  }

  /**
   * Returns the element structures that the DOCTYPE declares, in its internal subset or in the DTD
   * file it names (relative to the document's file); empty without a DOCTYPE or with the lookup
   * off.
   */
  public IValidationDocument getValidationDocument()
  {
    DTDDeclaration dtd = null;
    for (int i = 0; i < root_.childCount(); i++)
    {
      if (root_.childAt(i) instanceof DTDDeclaration)
        dtd = (DTDDeclaration) root_.childAt(i);
    }
    if (!validate_ || dtd == null)
      return new CompoundValidationDocument();
    // A different DOCTYPE text or a different source file name misses the cache, and the grammar
    // is read again.
    String key = dtd.getText() + "\n" + getSourceFileName();
    if (key.equals(validationKey_))
      return validationDocument_;
    final CompoundValidationDocument grammar = new CompoundValidationDocument();
    InputSource input = new InputSource(new StringReader(dtd.getText() + "<x/>"));
    File file = new File(getSourceFileName() == null ? "document.xml" : getSourceFileName());
    // The system id lets a relative DTD file name resolve against the document's folder. Without a
    // file name, it resolves against the working directory.
    input.setSystemId(file.getAbsoluteFile().toURI().toString());
    try
    {
      SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
      DefaultHandler2 handler = new DefaultHandler2()
      {
        public void elementDecl(String name, String model)
        {
          int colon = name.indexOf(':');
          // A prefixed element name gets the namespace that this document binds to the prefix.
          // Unprefixed names, and prefixes with no binding, get null.
          grammar.addElementStructure(colon > 0 ? getNamespaceURI(name.substring(0, colon)) : null,
            new ElementStructure(name));
        }
      };
      parser.setProperty("http://xml.org/sax/properties/declaration-handler", handler);
      parser.parse(input, handler);
    }
    catch (Exception e)
    {
      // After a failed read the grammar keeps the structures collected before the failure, and it
      // is cached under the key anyway, so the same DOCTYPE is not read again.
      logger_.debug("reading the DTD: " + e.getMessage());
    }
    validationKey_ = key;
    validationDocument_ = grammar;
    return grammar;
  }
}
