/*
 * Extends the XML tree editor so that a pipeline document's own nodes get pipeline actions, while
 * nodes of other documents keep the XML actions. Each action changes the PipelineDocument first
 * and then makes the same change in the tree through IDocumentTree. Running or debugging fills a
 * fresh XmlDocument, and showResult swaps it in under the result node, in both the model and the
 * tree. Debug runs happen on a worker thread and return to the event thread for showResult.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.ButterflyAction;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.pipeline.PipelineDocument;
import butterfly.xmlview.model.pipeline.ResultNode;
import butterfly.xmlview.model.pipeline.SourceNode;
import butterfly.xmlview.model.pipeline.TransformationNode;
import butterfly.xmlview.model.transformation.DocumentResult;
import butterfly.xmlview.model.transformation.DocumentSource;
import butterfly.xmlview.model.transformation.XSLTTransformation;
import butterfly.xmlview.xslt.XmlViewXsltTransformer;
import butterfly.xmlview.xslt.XsltDebugger;
import butterfly.xmlview.xslt.XsltDebuggerView;
import butterfly.xmlview.xslt.interfaces.IXmlViewXsltTransformer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;

/**
 * The tree editor of a pipeline's nodes: its popup adds, removes and debugs XSL transformations
 * and runs the pipeline, showing the result document under the result node.
 */
public class PipelineTreeEditor extends XmlTreeEditor
{
  private static Logger logger_ = Logger.getLogger(PipelineTreeEditor.class);

  /**
   * Returns the pipeline actions for the pipeline's own nodes, the XML actions for the others.
   */
  public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
  {
    // Nodes outside a PipelineDocument, such as those of a shown result document, fall back on the
    // XmlTreeEditor actions.
    if (!(node instanceof INode && ((INode) node).getDocument() instanceof PipelineDocument))
      return super.getActionsForNode(tree, node);
    PipelineDocument doc = (PipelineDocument) ((INode) node).getDocument();
    if (node instanceof TransformationNode)
    {
      TransformationNode tnode = (TransformationNode) node;
      // Add on a transformation inserts right after it: one at pipeline index 1 adds the new one
      // at index 2.
      return new IButterflyAction[] {new AddTransformationAction(tree, doc, doc.getIndex(tnode) + 1),
        new RemoveTransformationAction(tree, doc, tnode), new DebugTransformationAction(tree, doc, tnode),
        new RunPipelineAction(tree, doc)};
    }
    // The source node inserts at the front; any other pipeline node appends after the last
    // transformation, e.g. at index 3 when there are 3.
    int index = node instanceof SourceNode ? 0 : doc.getPipeline().getTransformationCount();
    return new IButterflyAction[] {new AddTransformationAction(tree, doc, index), new RunPipelineAction(tree, doc)};
  }

  /**
   * Sets the result document on the result node and shows it there in place of what it held.
   */
  static void showResult(IDocumentTree tree, PipelineDocument doc, XmlDocument result)
  {
    ResultNode node = doc.getResultNode();
    // The name is set for display; any result the node held before is replaced.
    result.setName("output");
    node.setResult(result);
    // The model's old children go first, then the tree's old rows, so that neither keeps the
    // previous result's root.
    while (node.childCount() > 0)
      node.removeChild(node.childAt(0));
    node.addChild(result.getRoot());
    DefaultMutableTreeNode tnode = tree.getTreeNode(node);
    while (tnode.getChildCount() > 0)
      tree.getTreeModel().removeNodeFromParent((DefaultMutableTreeNode) tnode.getChildAt(0));
    // The new root's rows are built at index 0 and then expanded, so the result's top level shows
    // at once.
    tree.addNode(tnode, result.getRoot(), 0);
    tree.expand(tree.getTreeNode(result.getRoot()));
  }

  /**
   * Adds an XSL transformation with a stylesheet chosen in the file chooser.
   */
  static class AddTransformationAction extends ButterflyAction
  {
    private IDocumentTree tree_;

    private PipelineDocument doc_;

    private int index_;

    AddTransformationAction(IDocumentTree tree, PipelineDocument doc, int index)
    {
      super("Add XSL Transformation...");
      tree_ = tree;
      doc_ = doc;
      index_ = index;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The chooser action is obtained from the application, and its mode, approve text and
      // filters are set anew on every use.
      IFileChooseAction choose = (IFileChooseAction) ButterflyApplication.getInstance().getAction(IFileChooseAction.class.getName());
      choose.setMode(IFileChooseAction.OPEN_MODE);
      choose.setApproveText("Add");
      choose.setFileFilters(new String[] {"XSL Stylesheets"}, new String[] {"xsl"});
      // The selected file is read right after this call, so the call must return only once the
      // dialog has closed; a null file means nothing was chosen.
      choose.actionPerformed(null);
      File file = choose.getSelectedFile();
      if (file == null)
        return;
      Properties props = new Properties();
      // The stylesheet path is stored under the XSL property, and DebugTransformationAction reads
      // it back from the same key.
      props.setProperty(XSLTTransformation.XSL_PROPERTY, file.getAbsolutePath());
      TransformationNode node = doc_.addTransformation(index_, new XSLTTransformation(), props);
      // The row index is one more than the pipeline index, so a transformation at pipeline index 0
      // becomes the root's second child row.
      tree_.addNode(tree_.getTreeNode(doc_.getRoot()), node, index_ + 1);
    }
  }

  /**
   * Removes a transformation.
   */
  static class RemoveTransformationAction extends ButterflyAction
  {
    private IDocumentTree tree_;

    private PipelineDocument doc_;

    private TransformationNode node_;

    RemoveTransformationAction(IDocumentTree tree, PipelineDocument doc, TransformationNode node)
    {
      super("Remove Transformation");
      tree_ = tree;
      doc_ = doc;
      node_ = node;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The pipeline and the tree are changed one after the other; both steps are needed to keep
      // them matching.
      doc_.removeTransformation(node_);
      tree_.getTreeModel().removeNodeFromParent(tree_.getTreeNode(node_));
    }
  }

  /**
   * Runs the pipeline into a result document; when it fails, the result shows the error.
   */
  static class RunPipelineAction extends ButterflyAction
  {
    private IDocumentTree tree_;

    private PipelineDocument doc_;

    RunPipelineAction(IDocumentTree tree, PipelineDocument doc)
    {
      super("Run Pipeline");
      tree_ = tree;
      doc_ = doc;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Every run starts from a new empty document, so a failed run never shows the previous
      // output.
      XmlDocument result = new XmlDocument("");
      try
      {
        // Executing up to the transformation count runs every transformation.
        doc_.getPipeline().execute(doc_.getPipeline().getTransformationCount(), new DocumentResult(result));
      }
      catch (Exception ex)
      {
        logger_.error("The pipeline failed.", ex);
        // The error is written into the same result document, so a failure shows under the result
        // node just as output would.
        XSLTTransformation.writeError(ex, new DocumentResult(result));
      }
      showResult(tree_, doc_, result);
    }
  }

  /**
   * Runs a transformation, on the output of those before it, in the XSLT debugger; the result
   * shows under the result node when the run ends.
   */
  static class DebugTransformationAction extends ButterflyAction
  {
    private IDocumentTree tree_;

    private PipelineDocument doc_;

    private TransformationNode node_;

    DebugTransformationAction(IDocumentTree tree, PipelineDocument doc, TransformationNode node)
    {
      super("Debug Transformation");
      tree_ = tree;
      doc_ = doc;
      node_ = node;
    }

    public void actionPerformed(ActionEvent e)
    {
      ButterflyApplication app = ButterflyApplication.getInstance();
      final XmlViewXsltTransformer transformer = (XmlViewXsltTransformer) app.getComponent(IXmlViewXsltTransformer.class.getName());
      IFileOpenAction open = (IFileOpenAction) app.getAction(IFileOpenAction.class.getName());
      // Opens the transformation's stylesheet without showing it, so that its parsed XmlDocument
      // can be handed to the transformer.
      open.setFile(new File(node_.getProperties().getProperty(XSLTTransformation.XSL_PROPERTY)));
      open.setShowFile(false);
      open.actionPerformed(null);
      final XmlDocument xsl = (XmlDocument) open.getDocument();
      final XsltDebugger debugger = new XsltDebugger();
      ((XsltDebuggerView) app.getComponent(XsltDebuggerView.class.getName())).setDebugger(debugger);
      // The index is taken on the event thread; execute(index, ...) then runs only the
      // transformations before this one, e.g. index 2 runs the first two.
      final int index = doc_.getIndex(node_);
      new Thread("XSLT Debugger")
      {
        public void run()
        {
          final XmlDocument result = new XmlDocument("");
          try
          {
            StringWriter input = new StringWriter();
            // The earlier steps' output is written out as text and parsed again as the input of
            // the debugged stylesheet.
            doc_.getPipeline().execute(index, new StreamResult(input));
            transformer.setup(xsl);
            transformer.transform(new DocumentSource(new XmlDocument(input.toString())), debugger, new DocumentResult(result));
          }
          catch (Exception ex)
          {
            logger_.error("The XSLT debug run failed.", ex);
            // On failure the debugger is stopped before the error goes into the result.
            debugger.stop();
            XSLTTransformation.writeError(ex, new DocumentResult(result));
          }
          // showResult changes Swing tree models, so it is queued onto the event thread and not
          // run on the worker thread.
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              showResult(tree_, doc_, result);
            }
          });
        }
      }.start();
    }
  }
}
