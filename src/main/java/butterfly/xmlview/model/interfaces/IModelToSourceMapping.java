package butterfly.xmlview.model.interfaces;

/**
 * Maps offsets of the text to the model's nodes.
 */
public interface IModelToSourceMapping
{
  /** Returns the innermost node at the offset, or null. */
  public INode nodeAt(int offset);
}
