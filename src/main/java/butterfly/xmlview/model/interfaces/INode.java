package butterfly.xmlview.model.interfaces;

/**
 * A node of a document model: it has children, a parent, comments and a place in the source text.
 */
public interface INode
{
  /** Returns the child at the given index. */
  public INode childAt(int index);

  /** Returns the number of children. */
  public int childCount();

  /** Appends a child. */
  public void addChild(INode child);

  /** Inserts a child at the given index. */
  public void addChild(int index, INode child);

  /** Removes a child. */
  public void removeChild(INode child);

  /** Returns the index of a child, or -1. */
  public int indexOfChild(INode child);

  /** Returns the parent node, null for a root. */
  public INode getParent();

  /** Sets the parent node. */
  public void setParent(INode parent);

  /** Attaches a comment to this node. */
  public void addComment(IComment comment);

  /** Returns the attached comment at the given index. */
  public IComment commentAt(int index);

  /** Returns the number of attached comments. */
  public int commentCount();

  /** Removes an attached comment. */
  public void removeComment(IComment comment);

  /** Returns the document the node belongs to. */
  public IDocument getDocument();

  /** Returns the node's path, an XPath such as /a/b[2] for XML nodes. */
  public String getPath();

  /** Returns the offset of the node in the document's text, -1 if it has none. */
  public int getStart();

  /** Returns the length of the node's text, -1 if it has none. */
  public int getLength();
}
