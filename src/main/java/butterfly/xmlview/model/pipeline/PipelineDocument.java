/*
 * Builds a node tree that mirrors a Pipeline. Child 0 is the source node, children 1 to n are the
 * transformation nodes in pipeline order, and the last child is the result node. addTransformation
 * and removeTransformation change the pipeline and the tree together, so pipeline index i stays at
 * child index i + 1, and getIndex relies on that.
 */
package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.AbstractDocument;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.transformation.Pipeline;
import butterfly.xmlview.model.transformation.interfaces.ITransformation;

import java.util.Properties;

/**
 * A document showing a pipeline: its root holds the source node, a node per transformation and
 * the result node.
 */
public class PipelineDocument extends AbstractDocument
{
  private Pipeline pipeline_;

  private DocumentRoot root_ = new DocumentRoot();

  private ResultNode result_ = new ResultNode();

  /**
   * Creates the document of a pipeline.
   */
  public PipelineDocument(Pipeline pipeline)
  {
    super("text/pipeline");
    pipeline_ = pipeline;
    setName("XML Pipeline");
    root_.setDocument(this);
    root_.addChild(new SourceNode(pipeline.getSource()));
    for (int i = 0; i < pipeline.getTransformationCount(); i++)
      root_.addChild(new TransformationNode(pipeline.getTransformation(i), pipeline.getProperties(i)));
    root_.addChild(result_);
  }

  public INode getRoot()
  {
    return root_;
  }

  /**
   * Returns the pipeline.
   */
  public Pipeline getPipeline()
  {
    return pipeline_;
  }

  /**
   * Returns the result node.
   */
  public ResultNode getResultNode()
  {
    return result_;
  }

  /**
   * Inserts a transformation into the pipeline at the index and gives its new node.
   */
  public TransformationNode addTransformation(int index, ITransformation transformation, Properties props)
  {
    pipeline_.addTransformation(index, transformation, props);
    TransformationNode node = new TransformationNode(transformation, props);
    // The plus one skips the source node, so pipeline index 0 becomes child 1.
    root_.addChild(index + 1, node);
    return node;
  }

  /**
   * Removes a transformation node and its transformation.
   */
  public void removeTransformation(TransformationNode node)
  {
    // The index is read while the node is still a child. After removeChild, indexOfChild gives -1
    // and getIndex would give -2.
    pipeline_.removeTransformation(getIndex(node));
    root_.removeChild(node);
  }

  /**
   * Returns the pipeline index of a transformation node.
   */
  public int getIndex(TransformationNode node)
  {
    // The minus one undoes the source node's slot. A node that is not under the root gives -2.
    return root_.indexOfChild(node) - 1;
  }
}
