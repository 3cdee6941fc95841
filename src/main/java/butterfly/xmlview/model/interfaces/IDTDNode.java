package butterfly.xmlview.model.interfaces;

/**
 * A node of a DTD: the DOCTYPE or a declaration of its internal subset.
 */
public interface IDTDNode extends ISourceNode
{
  /** Returns the node's text. */
  public String getText();
}
