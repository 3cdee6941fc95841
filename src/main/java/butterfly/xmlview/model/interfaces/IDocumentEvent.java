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

  /** Gives the event type. */
  public int getType();

  /** Gives the document that changed. */
  public IDocument getDocument();

  /** Gives the parent under which the change happened. */
  public INode getParent();

  /** Gives the changed node, or null when several changed. */
  public INode getChangedNode();

  /** Gives the changed nodes. */
  public INode[] getChangedNodes();

  /** Gives the index under the parent where the change happened. */
  public int getChangedIndex();
}
