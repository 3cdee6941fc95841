/*
 * Builds pipelines of XSLT stylesheets that are written to temporary files, and checks that
 * execute runs them in order, feeding each one's output to the next, and returns the last output
 * as a string. A failing stylesheet stops the run with a TransformationException. In the GUI test,
 * an XML editor's pipeline view runs the pipeline from a node action, and the result document
 * appears under the result node. The application is created once for the class.
 */
package butterfly.xmlview.model.transformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import butterfly.actions.interfaces.IButterflyAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.PipelineEditor;
import butterfly.xmlview.gui.XmlDocumentEditor;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.pipeline.PipelineDocument;
import butterfly.xmlview.model.pipeline.ResultNode;
import butterfly.xmlview.model.pipeline.TransformationNode;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

public class PipelineTest
{
  /**
   * The declaration is omitted so the output compares directly with strings such as "<b>x</b>".
   * stylesheet adds the closing tag.
   */
  static final String XSL = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
    + "<xsl:output omit-xml-declaration=\"yes\"/>";

  private static ButterflyApplication app_;

  @BeforeClass
  public static void start() throws Exception
  {
    app_ = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
  }

  /** Writes a stylesheet file and gives the properties of an XSL transformation using it. */
  static Properties stylesheet(String body) throws Exception
  {
    // The file is removed when the JVM exits. The transformation finds it through the XSL
    // property, which holds the file path.
    File file = File.createTempFile("pipeline", ".xsl");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write(XSL + body + "</xsl:stylesheet>");
    out.close();
    Properties props = new Properties();
    props.setProperty(XSLTTransformation.XSL_PROPERTY, file.getPath());
    return props;
  }

  static Pipeline pipeline(String xml) throws Exception
  {
    Pipeline pipeline = new Pipeline();
    pipeline.setSource(new DocumentSource(new XmlDocument(xml)));
    pipeline.addTransformation(0, new XSLTTransformation(),
      stylesheet("<xsl:template match=\"/\"><b><xsl:value-of select=\"a\"/></b></xsl:template>"));
    return pipeline;
  }

  @Test
  public void executeRunsTheTransformationsInOrder() throws Exception
  {
    Pipeline pipeline = pipeline("<a>x</a>");
    assertEquals("<b>x</b>", pipeline.execute());
    // Index 1 adds the second stylesheet after the first, so c wraps the b made from a.
    pipeline.addTransformation(1, new XSLTTransformation(),
      stylesheet("<xsl:template match=\"/\"><c><xsl:copy-of select=\"b\"/></c></xsl:template>"));
    assertEquals("<c><b>x</b></c>", pipeline.execute());
    // A new source is used on the next run, and the transformations are kept.
    pipeline.setSource(new DocumentSource(new StringReader("<a>y</a>")));
    assertEquals("<c><b>y</b></c>", pipeline.execute());
  }

  /** A stylesheet that fails ends the run with its error; the transformations after it do not run. */
  @Test
  public void aFailingStylesheetEndsTheRunWithItsError() throws Exception
  {
    Pipeline pipeline = pipeline("<a>x</a>");
    // The broken stylesheet goes in at index 0, so it fails before the good one runs. The parse
    // error's text reaches the exception message.
    pipeline.addTransformation(0, new XSLTTransformation(), stylesheet("<xsl:template match=\"/\"><b></xsl:template>"));
    try
    {
      pipeline.execute();
      fail("the run went on after a failed stylesheet");
    }
    catch (TransformationException e)
    {
      assertTrue(e.getMessage(), e.getMessage().indexOf("must be terminated") > 0);
    }
  }

  /**
   * The pipeline view of an XML editor runs its pipeline from the popup; the result
   * document shows under the result node; the editor then switches back to the tree view.
   */
  @Test
  public void thePipelineViewRunsAndShowsTheResult() throws Exception
  {
    XmlDocumentEditor editor = (XmlDocumentEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    XmlDocument xml = new XmlDocument("<a>x</a>");
    editor.loadXmlModel(xml);
    editor.switchRenderer("pipeline");
    PipelineEditor view = (PipelineEditor) editor.getCurrentRenderer();
    DefaultMutableTreeNode top = (DefaultMutableTreeNode) view.getTreeModel().getRoot();
    // The tree root's user object belongs to the pipeline document that the view edits.
    PipelineDocument doc = (PipelineDocument) ((INode) top.getUserObject()).getDocument();
    TransformationNode node = doc.addTransformation(0, new XSLTTransformation(),
      stylesheet("<xsl:template match=\"/\"><b><xsl:value-of select=\"a\"/></b></xsl:template>"));

    IButterflyAction[] actions = view.getTreeEditor(node).getActionsForNode(view, node);
    IButterflyAction run = null;
    // The action is found by its display name. If none matches, run stays null and the call below
    // fails.
    for (int i = 0; i < actions.length; i++)
      if ("Run Pipeline".equals(((Action) actions[i]).getValue(Action.NAME)))
        run = actions[i];
    run.actionPerformed(null);

    ResultNode result = doc.getResultNode();
    IDocument out = result.getResult();
    assertEquals("<b>x</b>", out.toString().trim());
    // The result document's root is shown as the first child of the result node's row, with
    // element b under it.
    DefaultMutableTreeNode shown = (DefaultMutableTreeNode) view.getTreeNode(result).getChildAt(0);
    assertSame(out.getRoot(), shown.getUserObject());
    assertEquals("b", ((IElement) ((DefaultMutableTreeNode) shown.getChildAt(0)).getUserObject()).getName());

    // A stylesheet that stops itself before the first: the result node shows its error in place of
    // any output.
    doc.addTransformation(0, new XSLTTransformation(),
      stylesheet("<xsl:template match=\"/\"><b/><xsl:message terminate=\"yes\">No a here</xsl:message></xsl:template>"));
    run.actionPerformed(null);
    String error = result.getResult().toString();
    assertTrue(error, error.startsWith("<error>") && error.indexOf("termination") > 0);

    // Switching back gives the tree view of the same XML document.
    editor.switchRenderer("tree");
    assertEquals("tree", editor.getCurrentRendererKey());
    assertSame(xml, editor.getXmlModel());
  }
}
