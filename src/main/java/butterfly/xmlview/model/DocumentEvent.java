/*
 * Carries one model change: its type, the document, the parent node, the changed node and that
 * node's index under the parent. All fields are set once in the constructor and never changed.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.INode;

/**
 * A change of a document's model, with the types of IDocumentEvent.
 */
public class DocumentEvent implements IDocumentEvent
{
  private int type_;

  private IDocument document_;

  private INode parent_;

  private INode changedNode_;

  private int changedIndex_;

  /**
   * Creates the event for one changed node.
   */
  public DocumentEvent(int type, IDocument document, INode parent, INode changedNode, int changedIndex)
  {
    type_ = type;
    document_ = document;
    parent_ = parent;
    changedNode_ = changedNode;
    changedIndex_ = changedIndex;
  }

  public int getType()
  {
    return type_;
  }

  public IDocument getDocument()
  {
    return document_;
  }

  public INode getParent()
  {
    return parent_;
  }

  public INode getChangedNode()
  {
    return changedNode_;
  }

  public INode[] getChangedNodes()
  {
    // A null changed node, as in a reload event, gives an empty array; otherwise the array holds
    // one node.
    return changedNode_ == null ? new INode[0] : new INode[] {changedNode_};
  }

  public int getChangedIndex()
  {
    // AbstractDocument passes -1 when no single child is meant.
    return changedIndex_;
  }
}
