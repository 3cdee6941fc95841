package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

import javax.swing.JPanel;

/**
 * The Jumpstart page.
 */
public class Jumpstart extends JPanel implements IDocumentEditor
{
  /** {@inheritDoc} */
  public void focusOnNode(INode node)
  {
  }

  /** {@inheritDoc} */
  public IDocument getIDocument()
  {
    return null;
  }

  /** {@inheritDoc} */
  public INode[] getSelectedNodes()
  {
    return new INode[0];
  }

  /** {@inheritDoc} */
  public void loadDocument(IDocument document)
  {
  }

  /** {@inheritDoc} */
  public void setSelection(int start, int length)
  {
  }
}
