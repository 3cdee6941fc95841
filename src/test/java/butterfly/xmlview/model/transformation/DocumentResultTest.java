/*
 * Runs a Xalan transformation whose input is a DocumentSource over an XmlDocument and whose output
 * is a DocumentResult filling an empty XmlDocument. It checks the source text that is built, the
 * value of an attribute template, a comment, merged text nodes and offsets.
 */
package butterfly.xmlview.model.transformation;

import static org.junit.Assert.assertEquals;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;

import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.junit.Test;

public class DocumentResultTest
{
  @Test
  public void transformationOutputBecomesADocument() throws Exception
  {
    String xsl = "<xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
      + "<xsl:template match='/'><out n='{a/@n}'><xsl:value-of select='a'/> &amp;<xsl:comment>c</xsl:comment>"
      + "<e/></out></xsl:template></xsl:stylesheet>";
    XmlDocument result = new XmlDocument("");
    new TransformerFactoryImpl().newTransformer(new StreamSource(new StringReader(xsl)))
      .transform(new DocumentSource(new XmlDocument("<a n=\"1\">x</a>")), new DocumentResult(result));
    assertEquals("<out n=\"1\">x &amp;<!--c--><e/></out>", result.toString());
    INode out = result.getRoot().childAt(0);
    assertEquals("1", ((IElement) out).getAttribute("n"));
    // The value-of output and the literal " &" become a single text node, so out has three
    // children: text, comment and e.
    assertEquals(3, out.childCount());
    assertEquals("e", ((IElement) out.childAt(2)).getName());
    // nodeAt finds e at the offset of "<e/>" in the written text.
    assertEquals(out.childAt(2), result.nodeAt(result.toString().indexOf("<e/>")));
  }
}
