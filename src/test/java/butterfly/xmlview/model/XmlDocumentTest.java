/*
 * Tests XmlDocument: parsing with exact source offsets, scratch tags for malformed text, model
 * edits that rewrite the source, text edits that reparse, DTD grammars, and markers across
 * reparses. The test class registers itself as both a document listener and a document source
 * listener, and events_ records every event in arrival order, so tests read events by position.
 * JUnit builds a new instance for each test, so events_ starts empty every time.
 */
package butterfly.xmlview.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.IDocumentListener;
import butterfly.xmlview.model.interfaces.IDocumentSourceEvent;
import butterfly.xmlview.model.interfaces.IDocumentSourceListener;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.ITagInfo;
import butterfly.xmlview.model.validation.CompoundValidationDocument;
import butterfly.xmlview.model.validation.interfaces.IElementStructure;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.Test;

public class XmlDocumentTest implements IDocumentListener, IDocumentSourceListener
{
  private Vector events_ = new Vector();

  public void handleDocumentEvent(IDocumentEvent evt)
  {
    events_.addElement(evt);
  }

  public void handleDocumentSourceEvent(IDocumentSourceEvent evt)
  {
    events_.addElement(evt);
  }

  /**
   * Cuts the node's span out of the full source, so each comparison checks start and length
   * together.
   */
  private static String textOf(XmlDocument doc, INode node)
  {
    return doc.toString().substring(node.getStart(), node.getStart() + node.getLength());
  }

  @Test
  public void parsesEveryNodeKindWithOffsets()
  {
    // The \r\n and the entities must come back unchanged from toString, so parsing keeps the
    // source exactly.
    String text = "<?xml version=\"1.0\"?>\r\n<!DOCTYPE r [\n<!ELEMENT r ANY>\n]>\n<!--c-->\n"
      + "<r a='x&gt;'><?p d?><b>t&amp;x</b><![CDATA[<q>]]><b/></r>\n";
    XmlDocument doc = new XmlDocument(text);
    INode root = doc.getRoot();
    assertEquals(text, doc.toString());
    assertFalse(doc.isDirty());
    assertSame(doc, root.getDocument());
    // The whitespace between top-level items is not counted. The four children are the
    // declaration, the DOCTYPE, the comment and r.
    assertEquals(4, root.childCount());
    assertEquals("<?xml version=\"1.0\"?>", ((DocumentDeclaration) root.childAt(0)).getText());
    DTDDeclaration dtd = (DTDDeclaration) root.childAt(1);
    assertEquals("<!DOCTYPE r [\n<!ELEMENT r ANY>\n]>", textOf(doc, dtd));
    assertEquals("<!ELEMENT r ANY>", textOf(doc, dtd.childAt(0)));
    assertEquals("c", ((Comment) root.childAt(2)).getData());
    Element r = (Element) root.childAt(3);
    // The attribute value is decoded ("&gt;" reads as '>'), while the source keeps the entity.
    assertEquals("x>", r.getAttribute("a"));
    assertTrue(textOf(doc, r).startsWith("<r a='x&gt;'>") && textOf(doc, r).endsWith("</r>"));
    ProcessingInstruction pi = (ProcessingInstruction) r.childAt(0);
    assertEquals("p", pi.getTarget());
    assertEquals("<?p d?>", textOf(doc, pi));
    ValueNode t = (ValueNode) r.childAt(1).childAt(0);
    assertEquals("t&x", t.getData());
    assertEquals("t&amp;x", textOf(doc, t));
    assertEquals("<q>", ((CDataNode) r.childAt(2)).getData());
    assertEquals("<![CDATA[<q>]]>", textOf(doc, r.childAt(2)));
    assertEquals("<b/>", textOf(doc, r.childAt(3)));
    // The path counts b elements only, starting from 1. The empty <b/> is r's child 3 but the
    // second b, hence b[2].
    assertEquals("/r/b[2]", r.childAt(3).getPath());
    // nodeAt returns the innermost node: the text node inside b, r at its own start, and the
    // declaration inside the DTD.
    assertSame(t, doc.nodeAt(t.getStart() + 1));
    assertSame(r, doc.nodeAt(r.getStart()));
    assertSame(dtd.childAt(0), doc.nodeAt(dtd.childAt(0).getStart()));
  }

  @Test
  public void malformedTextGivesScratchTagsInOrder()
  {
    // The unclosed <a>, a stray end tag and the unterminated comment are left out of the element
    // tree.
    XmlDocument doc = new XmlDocument("<r>\n<a x=\"1\"><b/></r></c><!-- x");
    IScratchTag[] tags = doc.getScratchTags();
    assertEquals(3, tags.length);
    assertEquals("<a x=\"1\">", tags[0].getText());
    assertEquals(ITagInfo.START_TAG, tags[0].getTagInfo().getType());
    assertEquals("a", tags[0].getTagInfo().getName());
    // tags[0] ends with '>' and is closed; the comment never ends and is open with no tag info.
    // compareTo orders the tags by position.
    assertEquals(ScratchTag.CLOSED_STATE, tags[0].getCurrentState());
    assertEquals(ITagInfo.END_TAG, tags[1].getTagInfo().getType());
    assertEquals("<!-- x", tags[2].getText());
    assertEquals(ScratchTag.OPEN_STATE, tags[2].getCurrentState());
    assertNull(tags[2].getTagInfo());
    assertTrue(tags[0].compareTo(tags[1]) < 0 && tags[2].compareTo(tags[1]) > 0);
    Element r = (Element) doc.getRoot().childAt(0);
    // b is still parsed as r's child, at index 2, so the unmatched a does not nest it. The scratch
    // tag is itself a node that nodeAt finds.
    assertEquals("b", ((Element) r.childAt(2)).getName());
    assertSame(tags[0], doc.nodeAt(tags[0].getStart() + 2));
  }

  @Test
  public void modelEditsRewriteTheTextAndSendEvents()
  {
    XmlDocument doc = new XmlDocument("<r>\n  <a x=\"1\"/>\n  <b>t</b>\n</r>");
    doc.addDocumentListener(this);
    Element r = (Element) doc.getRoot().childAt(0);
    // r's children are the whitespace text (0), a (1), whitespace (2), b (3) and whitespace (4).
    INode a = r.childAt(1);
    ValueNode value = new ValueNode("1 < 2");
    a.addChild(value);
    // Adding text to the empty a rewrites <a x="1"/> as a start and end tag, with '<' escaped.
    assertEquals("<r>\n  <a x=\"1\">1 &lt; 2</a>\n  <b>t</b>\n</r>", doc.toString());
    IDocumentEvent evt = (IDocumentEvent) events_.lastElement();
    assertEquals(3, evt.getType());
    assertSame(a, evt.getParent());
    assertSame(value, evt.getChangedNode());
    assertEquals(0, evt.getChangedIndex());
    assertTrue(doc.isDirty());
    Comment comment = new Comment("c");
    // Index 2 puts the comment right after a, before the whitespace, so b moves to index 4.
    r.addChild(2, comment);
    assertEquals("<r>\n  <a x=\"1\">1 &lt; 2</a><!--c-->\n  <b>t</b>\n</r>", doc.toString());
    assertEquals("<b>t</b>", textOf(doc, r.childAt(4)));
    // Removing a leaves the whitespace before it. The event reports a's old index 1.
    r.removeChild(a);
    evt = (IDocumentEvent) events_.lastElement();
    assertEquals(2, evt.getType());
    assertEquals(1, evt.getChangedIndex());
    assertEquals("<r>\n  <!--c-->\n  <b>t</b>\n</r>", doc.toString());
    IElement b = (IElement) r.childAt(3);
    // Renaming and adding an attribute change only the model until updateNode rewrites the source.
    // The quote characters in the value are written as "&quot;".
    b.setName("c");
    b.addAttribute(new String[] {"y", "\"2\""});
    doc.updateNode(b);
    assertEquals("<r>\n  <!--c-->\n  <c y=\"&quot;2&quot;\">t</c>\n</r>", doc.toString());
    assertEquals("t", textOf(doc, b.childAt(0)));
    // r spans the whole source, so its length must equal the document length after the rewrite.
    assertEquals(doc.toString().length(), textOf(doc, r).length());
  }

  @Test
  public void textEditsReparseAndSendSourceEvents()
  {
    XmlDocument doc = new XmlDocument("<r></r>");
    doc.addDocumentListener(this);
    doc.addDocumentSourceListener(this);
    // A text edit first sends a source event with the offset and the inserted text, then a
    // document event of type 5 after reparsing.
    doc.insertString(3, "<a/>");
    IDocumentSourceEvent src = (IDocumentSourceEvent) events_.elementAt(0);
    assertFalse(src instanceof DocumentGeneratedSourceEvent);
    assertEquals(3, src.getStart());
    assertEquals("<a/>", src.getText());
    assertEquals(5, ((IDocumentEvent) events_.elementAt(1)).getType());
    assertTrue(doc.isDirty());
    assertEquals("a", ((IElement) doc.getRoot().childAt(0).childAt(0)).getName());
    // A generated insert sends the generated kind of source event, at position 2.
    doc.insertGeneratedString(7, "x");
    assertTrue(events_.elementAt(2) instanceof DocumentGeneratedSourceEvent);
    // The text is "<r><a/>x</r>" here; removing 5 characters from 3 drops "<a/>x". The removal's
    // source event, at position 4, has no text.
    doc.remove(3, 5);
    assertNull(((IDocumentSourceEvent) events_.elementAt(4)).getText());
    assertEquals("<r></r>", doc.toString());
    assertEquals(0, doc.getRoot().childAt(0).childCount());
  }

  @Test
  public void elementStructuresComeFromTheDtd() throws Exception
  {
    // A temporary file is replaced by a directory of the same name, which gives a fresh folder for
    // a.dtd.
    File dir = File.createTempFile("dtd", "");
    dir.delete();
    dir.mkdir();
    FileWriter out = new FileWriter(new File(dir, "a.dtd"));
    out.write("<!ELEMENT title (#PCDATA)>");
    out.close();
    XmlDocument doc = new XmlDocument("<!DOCTYPE r SYSTEM \"a.dtd\" [\n<!ELEMENT x:r ANY>\n]>\n<x:r xmlns:x=\"urn:x\"/>");
    // "a.dtd" is given as a relative SYSTEM id. The grammar is only checked after the source file
    // name places the document in that folder.
    doc.setSourceFileName(new File(dir, "d.xml").getPath());
    CompoundValidationDocument grammar = (CompoundValidationDocument) doc.getValidationDocument();
    // One structure comes from the external DTD (title) and one from the internal subset (x:r).
    assertEquals(2, grammar.getElementStructures().length);
    IElementStructure[] plain = grammar.getElementStructures(null);
    assertEquals("title", plain[0].getName());
    // x:r is grouped under urn:x because the root binds prefix x to it; title has no namespace.
    assertEquals("x:r", grammar.getElementStructures("urn:x")[0].getName());
    assertEquals("urn:x", doc.getNamespaceURI("x"));
    doc.setValidate(false);
    doc.setSourceFileName(null);
    // With validation off and no file name, the grammar is empty.
    assertEquals(0, doc.getValidationDocument().getElementStructures().length);
  }

  @Test
  public void markersStayOnTheirElementAcrossATextEdit()
  {
    XmlDocument doc = new XmlDocument("<r><a/><b/></r>");
    IElement b = (IElement) doc.getRoot().childAt(0).childAt(1);
    b.addMarker(new Marker("Breakpoint", 1, 7, false));
    // Inserting "<c/>" before a reparses the text. b moves to index 2, its marker moves with it,
    // and the new first child has none.
    doc.insertString(3, "<c/>");
    IElement moved = (IElement) doc.getRoot().childAt(0).childAt(2);
    assertEquals("b", moved.getName());
    assertEquals(1, moved.getMarkers().length);
    assertEquals(0, ((IElement) doc.getRoot().childAt(0).childAt(0)).getMarkers().length);
  }
}
