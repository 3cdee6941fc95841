package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import javax.swing.JPanel;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

/**
 * An XML editor whose renderers show in tabs.
 */
public class TabbedXmlEditor extends JPanel implements IXmlEditor, Configurable
{
  private IXmlDocument document_;

  /** Reads the renderers. */
  public void configure(Configuration configuration) throws ConfigurationException
  {
  }

  /** {@inheritDoc} */
  public IXmlDocument getXmlModel()
  {
    return document_;
  }

  /** {@inheritDoc} */
  public void loadXmlModel(IXmlDocument xmlDoc)
  {
    document_ = xmlDoc;
  }

  /** {@inheritDoc} */
  public void focusOnNode(INode node)
  {
  }

  /** {@inheritDoc} */
  public IDocument getIDocument()
  {
    return document_;
  }

  /** {@inheritDoc} */
  public INode[] getSelectedNodes()
  {
    return new INode[0];
  }

  /** {@inheritDoc} */
  public void loadDocument(IDocument document)
  {
    loadXmlModel((IXmlDocument) document);
  }

  /** {@inheritDoc} */
  public void setSelection(int start, int length)
  {
  }
}
