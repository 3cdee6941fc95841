/*
 * The configured renderers are looked up through the Avalon ComponentManager and kept in two
 * parallel vectors of renderers and titles. compose must run before configure, which looks them
 * up. loadXmlModel clears the tabs and adds one view per renderer in order, so a tab's index is
 * also its renderer's index. getSelectedNodes, setSelection and viewChanged all rely on this to
 * pick the shown tab's renderer.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.gui.interfaces.IXmlRenderer;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.util.Vector;

import javax.swing.JComponent;

import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.Composable;
import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * An XML editor whose renderers show side by side in the tabs of a MultiViewSite. It is
 * configured like XmlDocumentEditor:
 * <pre>
 * &lt;renderers&gt;
 *   &lt;renderer title="source" role="..."/&gt;
 * &lt;/renderers&gt;
 * </pre>
 */
public class TabbedXmlEditor extends MultiViewSite implements IXmlEditor, Configurable, Composable
{
  private static Logger logger_ = Logger.getLogger(TabbedXmlEditor.class);

  private ComponentManager componentManager_;

  /**
   * These match titles_ index for index and are filled together in configure.
   */
  private Vector renderers_ = new Vector();

  private Vector titles_ = new Vector();

  private IXmlDocument document_;

  public void compose(ComponentManager manager) throws ComponentException
  {
    componentManager_ = manager;
  }

  /**
   * Looks up the configured renderers; one that can't be had is logged and skipped.
   */
  public void configure(Configuration configuration) throws ConfigurationException
  {
    Configuration[] children = configuration.getChild(XmlDocumentEditor.RENDERERS_KEY).getChildren();
    for (int i = 0; i < children.length; i++)
    {
      // Configuration.getAttribute without a default throws ConfigurationException when the
      // attribute is missing, and that ends configure.
      String role = children[i].getAttribute(XmlDocumentEditor.ROLE_KEY);
      try
      {
        // The title is added only after the lookup succeeds, so a skipped renderer leaves both
        // vectors the same length.
        renderers_.addElement(componentManager_.lookup(role));
        titles_.addElement(children[i].getAttribute(XmlDocumentEditor.TITLE_KEY));
      }
      catch (ComponentException e)
      {
        logger_.warn("Unable to load renderer for role: " + role, e);
      }
    }
  }

  public IXmlDocument getXmlModel()
  {
    return document_;
  }

  /**
   * Shows the document in a tab per renderer.
   */
  public void loadXmlModel(IXmlDocument xmlDoc)
  {
    document_ = xmlDoc;
    // The previous views are removed so that loading again does not stack a second set of tabs.
    getTab().removeAll();
    for (int i = 0; i < renderers_.size(); i++)
    {
      JComponent view = ((IXmlRenderer) renderers_.elementAt(i)).renderXmlDocument(xmlDoc);
      addView((String) titles_.elementAt(i), view);
    }
  }

  public void focusOnNode(INode node)
  {
    // Every renderer is told, not only the shown one, so hidden tabs also focus on the node.
    for (int i = 0; i < renderers_.size(); i++)
      ((IXmlRenderer) renderers_.elementAt(i)).focusOnNode(node);
  }

  public IDocument getIDocument()
  {
    return document_;
  }

  /**
   * Returns the nodes selected in the shown tab's renderer.
   */
  public INode[] getSelectedNodes()
  {
    int shown = getSelectedIndex();
    // This returns null, not an empty array, when no tab is shown.
    return shown < 0 ? null : ((IXmlRenderer) renderers_.elementAt(shown)).getSelectedNodes();
  }

  public void loadDocument(IDocument document)
  {
    // A document that is not an IXmlDocument fails this cast with a ClassCastException.
    loadXmlModel((IXmlDocument) document);
  }

  /**
   * Selects the text in the shown tab's renderer.
   */
  public void setSelection(int start, int length)
  {
    int shown = getSelectedIndex();
    if (shown > -1)
      ((IXmlRenderer) renderers_.elementAt(shown)).setSelection(start, length);
  }

  /**
   * Renders the chosen tab again once all tabs are in, so that it shows the document as edited in
   * the other tabs.
   */
  public void viewChanged()
  {
    int shown = getSelectedIndex();
    // While loadXmlModel is still adding views, the tab count is below the renderer count, so
    // nothing is rendered again. For example, with three renderers, the call made when the second
    // view is added sees two tabs and skips.
    if (shown > -1 && getTab().getTabCount() == renderers_.size())
      getTab().setComponentAt(shown, ((IXmlRenderer) renderers_.elementAt(shown)).renderXmlDocument(document_));
    // The MultiViewSite handling runs after the tab's component has been replaced.
    super.viewChanged();
  }
}
