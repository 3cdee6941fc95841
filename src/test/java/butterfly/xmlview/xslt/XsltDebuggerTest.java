/*
 * Tests the XSLT debugger in two ways. First, directly: each Run thread drives the application's
 * configured transformer, and a Listener queues pause and stop events for the test thread to take
 * in order. Second, through the GUI: the test opens a stylesheet file, adds an XSLT step in a
 * document's pipeline view and clicks Debug Transformation, then watches the debugger view's
 * toolbar status and the pipeline's result node. One application instance is built for the whole
 * class and shared by every test. Breakpoints are markers placed on template elements, which are
 * located by their first attribute's value.
 */
package butterfly.xmlview.xslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.PipelineEditor;
import butterfly.xmlview.gui.XmlDocumentEditor;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.pipeline.PipelineDocument;
import butterfly.xmlview.model.pipeline.TransformationNode;
import butterfly.xmlview.model.transformation.DocumentSource;
import butterfly.xmlview.model.transformation.TransformationException;
import butterfly.xmlview.model.transformation.XSLTTransformation;
import butterfly.xmlview.xslt.interfaces.IXmlViewXsltTransformer;
import butterfly.xmlview.xslt.interfaces.IXsltDebuggerListener;

import java.awt.Container;
import java.io.File;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.transform.stream.StreamResult;

import org.apache.xalan.trace.GenerateEvent;
import org.apache.xalan.trace.SelectionEvent;
import org.apache.xalan.trace.TracerEvent;
import org.junit.BeforeClass;
import org.junit.Test;

public class XsltDebuggerTest
{
  static final String XSL = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">\n"
    + "<xsl:output omit-xml-declaration=\"yes\"/>\n"
    + "<xsl:variable name=\"g\" select=\"'global'\"/>\n"
    + "<xsl:template match=\"/\">\n"
    + "<out><xsl:apply-templates select=\"a/item\"/></out>\n"
    + "</xsl:template>\n"
    + "<xsl:template match=\"item\">\n"
    + "<xsl:variable name=\"v\" select=\"concat('v', .)\"/>\n"
    + "<i><xsl:value-of select=\"$v\"/></i>\n"
    + "</xsl:template>\n"
    + "</xsl:stylesheet>";

  private static ButterflyApplication app_;

  /** Records the debugger's pauses and stops, and lets the test wait for the next one. */
  static class Listener implements IXsltDebuggerListener
  {
    /**
     * Filled by the transformer's thread and drained by the test thread in next, both under this
     * object's lock.
     */
    Vector events_ = new Vector();

    public void traceEvent(TracerEvent e) {}
    public void selectionEvent(SelectionEvent e) {}
    public void generationEvent(GenerateEvent e) {}
    public void callStackChanged() {}
    public void currentXslNodeChanged() {}
    public synchronized void paused() { events_.addElement("paused"); notifyAll(); }
    public synchronized void stopped() { events_.addElement("stopped"); notifyAll(); }
    /**
     * This method calls no notifyAll, but next still sees the event within its 500 ms wait, and a
     * paused event follows it.
     */
    public synchronized void breakPointHit() { events_.addElement("breakpoint"); }

    /**
     * Waits up to 10 s, waking at least every 500 ms, and removes the oldest event, so events are
     * read in arrival order. If nothing arrives it returns "timeout", which makes the equality
     * asserts fail with a readable value.
     */
    synchronized String next() throws InterruptedException
    {
      long end = System.currentTimeMillis() + 10000;
      while (events_.isEmpty() && System.currentTimeMillis() < end)
        wait(500);
      return events_.isEmpty() ? "timeout" : (String) events_.remove(0);
    }
  }

  /** The run of a debugger on its own thread, through the configured transformer. */
  static class Run extends Thread
  {
    XsltDebugger debugger_ = new XsltDebugger();
    Listener listener_ = new Listener();
    StringWriter out_ = new StringWriter();
    /**
     * Set when transform throws, and read by the test only after join.
     */
    Exception error_;

    /**
     * Sets up the shared transformer and registers the listener before start, so no event can fire
     * before the listener is in place.
     */
    Run(XmlDocument xsl) throws Exception
    {
      XmlViewXsltTransformer transformer = (XmlViewXsltTransformer) app_.getComponent(IXmlViewXsltTransformer.ROLE);
      transformer.setup(xsl);
      debugger_.addDebuggerListener(listener_);
      start();
    }

    public void run()
    {
      try
      {
        XmlViewXsltTransformer transformer = (XmlViewXsltTransformer) app_.getComponent(IXmlViewXsltTransformer.ROLE);
        // Two items in the input produce v1 and v2 in out_.
        transformer.transform(new DocumentSource(new XmlDocument("<a><item>1</item><item>2</item></a>")), debugger_, new StreamResult(out_));
      }
      catch (Exception e)
      {
        error_ = e;
      }
    }
  }

  @BeforeClass
  public static void start() throws Exception
  {
    // Every test shares this application's components, so a stylesheet set up by one Run stays on
    // the transformer for later direct calls, as stopEndsAPausedRun relies on.
    app_ = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
  }

  /** Returns the first element with the name and attribute value, depth first. */
  static IElement find(INode node, String name, String value)
  {
    if (node instanceof IElement && ((IElement) node).getName().equals(name)
      && ((IElement) node).attributeCount() > 0 && ((IElement) node).attributeAt(0)[1].equals(value))
      return (IElement) node;
    for (int i = 0; i < node.childCount(); i++)
    {
      IElement found = find(node.childAt(i), name, value);
      if (found != null)
        return found;
    }
    return null;
  }

  static XmlDocument stylesheetWithBreakpoint()
  {
    XmlDocument xsl = new XmlDocument(XSL);
    find(xsl.getRoot(), "xsl:template", "item").addMarker(new BreakpointMarker(new Breakpoint(0)));
    // A disabled breakpoint on the "/" template, which the tests expect never to pause the run.
    Breakpoint off = new Breakpoint(0);
    off.setEnabled(false);
    find(xsl.getRoot(), "xsl:template", "/").addMarker(new BreakpointMarker(off));
    return xsl;
  }

  @Test
  public void aRunPausesAtEachBreakpointAndStepsOn() throws Exception
  {
    Run run = new Run(stylesheetWithBreakpoint());
    XsltDebugger debugger = run.debugger_;
    assertEquals("breakpoint", run.listener_.next());
    assertEquals("paused", run.listener_.next());
    // Row 0 of the call stack is the item template, with one more row below it.
    assertEquals(7, debugger.getCurrentXslNode().getLineNumber());
    assertEquals(2, debugger.getCallStack().getRowCount());
    assertTrue((String) debugger.getCallStack().getValueAt(0, 0), ((String) debugger.getCallStack().getValueAt(0, 0)).indexOf("match=\"item\"") > 0);
    assertEquals("$g", debugger.getVariables().getValueAt(0, 0));
    assertEquals("global", debugger.getVariables().getValueAt(0, 1));

    debugger.step();
    assertEquals("paused", run.listener_.next());
    debugger.step();
    assertEquals("paused", run.listener_.next());
    assertEquals(9, debugger.getCurrentXslNode().getLineNumber());
    assertEquals("$v", debugger.getVariables().getValueAt(0, 0));
    assertEquals("v1", debugger.getVariables().getValueAt(0, 1));

    // The first resume runs on to the second item's breakpoint; the second runs the transformation
    // to its end.
    debugger.resume();
    assertEquals("breakpoint", run.listener_.next());
    assertEquals("paused", run.listener_.next());
    debugger.resume();
    assertEquals("stopped", run.listener_.next());
    // Joining ensures out_ is complete before its text is compared.
    run.join(10000);
    assertEquals("<out><i>v1</i><i>v2</i></out>", run.out_.toString());
  }

  @Test
  public void aRunWithoutBreakpointsRunsThrough() throws Exception
  {
    Run run = new Run(new XmlDocument(XSL));
    assertEquals("stopped", run.listener_.next());
    run.join(10000);
    assertEquals("<out><i>v1</i><i>v2</i></out>", run.out_.toString());
  }

  @Test
  public void stopEndsAPausedRun() throws Exception
  {
    Run run = new Run(stylesheetWithBreakpoint());
    // These two calls consume the breakpoint and paused events of the first item.
    run.listener_.next();
    run.listener_.next();
    // Stopping a paused run makes transform throw a TransformationException and lets the thread
    // end.
    run.debugger_.stop();
    run.join(10000);
    assertTrue(run.error_ instanceof TransformationException);
    assertFalse(run.isAlive());

    // the stopped debugger no longer follows the stylesheet's next run
    StringWriter out = new StringWriter();
    ((XmlViewXsltTransformer) app_.getComponent(IXmlViewXsltTransformer.ROLE))
      .transform(new DocumentSource(new XmlDocument("<a><item>1</item></a>")), null, new StreamResult(out));
    assertEquals("<out><i>v1</i></out>", out.toString());
  }

  /**
   * Opens the stylesheet's file, with a breakpoint on the template of items when asked, and runs
   * Debug Transformation on it from the pipeline view of a document; returns the pipeline.
   */
  private static PipelineDocument debug(String xsl, boolean breakpoint) throws Exception
  {
    // The file is written before the open action, because the XSLT step refers to it by path.
    File file = File.createTempFile("debug", ".xsl");
    file.deleteOnExit();
    new XmlViewFileSystem().saveFile(file.getPath(), xsl);
    IFileOpenAction open = (IFileOpenAction) app_.getAction(IFileOpenAction.ROLE);
    open.setFile(file);
    open.actionPerformed(null);
    if (breakpoint)
      find(open.getDocument().getRoot(), "xsl:template", "item").addMarker(new BreakpointMarker(new Breakpoint(0)));

    XmlDocumentEditor editor = (XmlDocumentEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    // The two-item input gives the same expected output as the direct runs.
    editor.loadXmlModel(new XmlDocument("<a><item>1</item><item>2</item></a>"));
    editor.switchRenderer("pipeline");
    PipelineEditor view = (PipelineEditor) editor.getCurrentRenderer();
    // The pipeline document is reached through the user object of the tree's root node.
    INode top = (INode) ((DefaultMutableTreeNode) view.getTreeModel().getRoot()).getUserObject();
    PipelineDocument doc = (PipelineDocument) top.getDocument();
    Properties props = new Properties();
    props.setProperty(XSLTTransformation.XSL_PROPERTY, file.getPath());
    // The step is inserted at index 0 and reads its stylesheet path from XSL_PROPERTY.
    TransformationNode node = doc.addTransformation(0, new XSLTTransformation(), props);
    JPopupMenu menu = new JPopupMenu();
    view.getTreeEditor(node).buildEditingMenuForNode(view, node, menu);
    for (int i = 0; i < menu.getComponentCount(); i++)
      if ("Debug Transformation".equals(((JMenuItem) menu.getComponent(i)).getText()))
        ((JMenuItem) menu.getComponent(i)).doClick();
    return doc;
  }

  /** Waits for the result under the result node and returns its text. */
  private static String result(PipelineDocument doc) throws Exception
  {
    // Polls for up to 100 × 100 ms = 10 s. The empty invokeAndWait then lets event-dispatch work
    // queued so far finish before the result is read.
    for (int n = 0; n < 100 && doc.getResultNode().getResult() == null; n++)
      Thread.sleep(100);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    return doc.getResultNode().getResult().toString();
  }

  /** Waits for the debugger view's status to start with the text and returns it. */
  private static String status(JToolBar bar, String text) throws Exception
  {
    // The status label is the toolbar's fifth component. If the text never matches, the last text
    // seen is returned so that the assert shows it.
    JLabel label = (JLabel) bar.getComponent(4);
    for (int n = 0; n < 100 && !label.getText().startsWith(text); n++)
      Thread.sleep(100);
    return label.getText();
  }

  /**
   * Debug Transformation in the pipeline view runs the opened stylesheet, with its
   * breakpoints, in the debugger view, which pauses at each and continues; the result then shows
   * under the result node.
   */
  @Test
  public void debugTransformationPausesInTheDebuggerView() throws Exception
  {
    PipelineDocument doc = debug(XSL, true);
    // In this test, button 0 continues the run: the first click goes from the first item's pause
    // to the second item's pause, and the second click runs to the end.
    JToolBar bar = (JToolBar) ((Container) app_.getComponent(XsltDebuggerView.class.getName())).getComponent(0);
    assertEquals("Paused at line 7: template", status(bar, "Paused"));
    ((JButton) bar.getComponent(0)).doClick();
    assertEquals("Paused at line 7: template", status(bar, "Paused"));
    ((JButton) bar.getComponent(0)).doClick();
    assertEquals("Stopped", status(bar, "Stopped"));
    assertEquals("<out><i>v1</i><i>v2</i></out>", result(doc));
  }

  /** A debug run whose stylesheet stops itself ends, and the result node shows the error. */
  @Test
  public void aDebugRunThatFailsEndsAndShowsTheError() throws Exception
  {
    // The XSL holds "<i>" only once, so a terminating message is output before the first item's
    // output, and no breakpoint is set.
    PipelineDocument doc = debug(XSL.replace("<i>", "<xsl:message terminate=\"yes\">No items</xsl:message><i>"), false);
    String result = result(doc);
    assertTrue(result, result.startsWith("<error>") && result.indexOf("termination") > 0);
    XsltDebuggerView debugger = (XsltDebuggerView) app_.getComponent(XsltDebuggerView.class.getName());
    // Once the failed run has ended, the debugger toolbar's third component must be disabled.
    assertFalse(((JToolBar) debugger.getComponent(0)).getComponentAtIndex(2).isEnabled());
  }
}
