/*
 * Tree and text-position state shared by every model node: an ordered child list, a comment list
 * created on first use, a parent link and a text range. Structural edits go through addChild and
 * removeChild. Once the tree belongs to an XmlDocument, these call back into it, so the document
 * text and all offsets follow the model. Usually only the root has the document set; every other
 * node finds it through its parents.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.ISourceNode;

import java.util.Vector;

/**
 * Base of the model's nodes: children, parent, attached comments, document and source position.
 */
public abstract class Node implements ISourceNode
{
  private Vector children_ = new Vector();

  private Vector comments_;

  private INode parent_;

  private IDocument document_;

  /**
   * Start and length of -1 mean the node was never laid out in the text. XmlDocument skips such
   * nodes when it shifts offsets or removes text.
   */
  private int start_ = -1;

  private int length_ = -1;

  /**
   * Creates a node of the same kind.
   */
  protected abstract INode createNode();

  public INode childAt(int index)
  {
    return (INode) children_.elementAt(index);
  }

  public int childCount()
  {
    return children_.size();
  }

  public void addChild(INode child)
  {
    addChild(children_.size(), child);
  }

  public void addChild(int index, INode child)
  {
    // The parent link is set before the document is told, because the document walks up from the
    // parent and reads the child count, which must already include the new child.
    children_.insertElementAt(child, index);
    child.setParent(this);
    if (getDocument() instanceof XmlDocument)
      ((XmlDocument) getDocument()).childInserted(this, child, index);
  }

  public void removeChild(INode child)
  {
    int index = children_.indexOf(child);
    if (index < 0)
      return;
    // The entry leaves the list before the document is told, so shifting offsets never visits the
    // removed child. A child that is not in the list is ignored and no notice is sent.
    children_.removeElementAt(index);
    if (getDocument() instanceof XmlDocument)
      ((XmlDocument) getDocument()).childRemoved(this, child, index);
    child.setParent(null);
  }

  public int indexOfChild(INode child)
  {
    return children_.indexOf(child);
  }

  public INode getParent()
  {
    return parent_;
  }

  public void setParent(INode parent)
  {
    parent_ = parent;
  }

  public void addComment(IComment comment)
  {
    if (comments_ == null)
      comments_ = new Vector();
    comments_.addElement(comment);
  }

  /**
   * Precondition: index must be below commentCount(). Before the first addComment there is no list
   * at all.
   */
  public IComment commentAt(int index)
  {
    return (IComment) comments_.elementAt(index);
  }

  public int commentCount()
  {
    return comments_ == null ? 0 : comments_.size();
  }

  public void removeComment(IComment comment)
  {
    if (comments_ != null)
      comments_.removeElement(comment);
  }

  /**
   * Returns the document set on this node, else the parent's.
   */
  public IDocument getDocument()
  {
    if (document_ == null && parent_ != null)
      return parent_.getDocument();
    return document_;
  }

  /**
   * Sets the document the node belongs to.
   */
  public void setDocument(IDocument document)
  {
    document_ = document;
  }

  /**
   * Returns the parent's path followed by this node's step.
   */
  public String getPath()
  {
    return parent_ == null ? "" : parent_.getPath();
  }

  public int getStart()
  {
    return start_;
  }

  public void setStart(int start)
  {
    start_ = start;
  }

  public int getLength()
  {
    return length_;
  }

  public void setLength(int length)
  {
    length_ = length;
  }

  /**
   * Returns the node's text as it stands in the document, for a node without element children; a
   * plain node has none.
   */
  public String getSourceText()
  {
    return "";
  }
}
