package butterfly.xmlview.model.interfaces;

/**
 * A change of a document's model.
 */
public interface IDocumentEvent
{
  /**
   * Event types: a node's own text changed (IXmlDocument.updateNode), nodes removed, a node
   * inserted, the document reloaded, nodes moved.
   */
  public static final int NODE_CHANGED = 1, NODES_REMOVED = 2, NODE_INSERTED = 3, DOCUMENT_RELOADED = 5, NODES_MOVED = 6;

  /** Returns the event type. */
  public int getType();

  /** Returns the document that changed. */
  public IDocument getDocument();

  /** Returns the parent under which the change happened. */
  public INode getParent();

  /** Returns the changed node, or null when several changed. */
  public INode getChangedNode();

  /** Returns the changed nodes. */
  public INode[] getChangedNodes();

  /** Returns the index under the parent where the change happened. */
  public int getChangedIndex();
}
