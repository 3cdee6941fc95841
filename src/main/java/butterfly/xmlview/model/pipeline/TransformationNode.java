/*
 * Tree node holding a transformation and its Properties. PipelineDocument passes it the same
 * Properties object the pipeline keeps, so changes through getProperties reach what the pipeline
 * runs with.
 */
package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.transformation.XSLTTransformation;
import butterfly.xmlview.model.transformation.interfaces.ITransformation;

import java.util.Properties;

/**
 * The pipeline's transformation node: a transformation and its properties.
 */
public class TransformationNode extends Node
{
  private ITransformation transformation_;

  private Properties properties_;

  /**
   * Creates the node of a transformation with its properties.
   */
  public TransformationNode(ITransformation transformation, Properties properties)
  {
    transformation_ = transformation;
    properties_ = properties;
  }

  protected INode createNode()
  {
    // The new node shares the transformation and the Properties rather than copying them.
    return new TransformationNode(transformation_, properties_);
  }

  /**
   * Returns the properties of the transformation.
   */
  public Properties getProperties()
  {
    return properties_;
  }

  /**
   * Returns the transformation's name and its stylesheet.
   */
  public String toString()
  {
    // Shows the XSL_PROPERTY value. When that property is unset, getProperty gives null and the
    // label ends in "null".
    return transformation_.getName() + ": " + properties_.getProperty(XSLTTransformation.XSL_PROPERTY);
  }
}
