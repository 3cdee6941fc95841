package butterfly.actions;

import butterfly.actions.interfaces.IFocusOnXPathAction;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Holds an XPath and the document it applies to.
 */
public class FocusOnXPathAction extends ButterflyAction implements IFocusOnXPathAction
{

  /**
   * Only holds an XPath and its document for callers to read back.
   */
  private String xPath_;
  private IXmlDocument document_;
  private static Logger logger_ = Logger.getLogger(FocusOnXPathAction.class);


  public FocusOnXPathAction()
  {
    super();
  }

  public FocusOnXPathAction(String name)
  {
    super(name);
  }

  public FocusOnXPathAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Called when this action is performed; does nothing.
   *
   * @param   e  The event that triggered this action
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * @return  Returns the document.
   */
  public IXmlDocument getDocument()
  {
    return document_;
  }

  /**
   * @return  Returns the xpath.
   */
  public String getXPath()
  {
    return xPath_;
  }

  /**
   * @param newDocument  The document to set.
   */
  public void setDocument(IXmlDocument newDocument)
  {
    document_ = newDocument;
  }

  /**
   * @param newXPath  The xpath to set.
   */
  public void setXPath(String newXPath)
  {
    xPath_ = newXPath;
  }
}
