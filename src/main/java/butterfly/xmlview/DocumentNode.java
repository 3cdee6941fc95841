/*
 * Presents a whole document as one tree node. Every child operation is passed on to the document's
 * root node, so this node shows the root's children as its own, while its text is the document's
 * name.
 */
package butterfly.xmlview;

import butterfly.xmlview.model.Node;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

public class DocumentNode extends Node
{
  private IDocument document_;

  public DocumentNode(IDocument doc)
  {
    document_ = doc;
  }
//end constructor

  public void addChild(int index, INode element)
  {
    // The index counts among the root's children, since this node keeps no children of its own.
    document_.getRoot().addChild(index, element);
  }
//end addChild

  public int childCount()
  {
    return document_.getRoot().childCount();
  }
//end childCount

  public void removeChild(INode child)
  {
    document_.getRoot().removeChild(child);
  }
//end removeChild

  public INode childAt(int index)
  {
    return document_.getRoot().childAt(index);
  }
//end childAt

  public int indexOfChild(INode child)
  {
    return document_.getRoot().indexOfChild(child);
  }
//end indexOfChild

  public String toString()
  {
    return document_.getName();
  }
//end toString

  protected INode createNode()
  {
    // Gives null, as no new node is made for a document.
    return null;
  }
//end createNode
  
}
