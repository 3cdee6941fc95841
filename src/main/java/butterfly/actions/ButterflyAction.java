/*
 * A Swing action base that holds three things injected from outside: the action lookup, the
 * component lookup and the Avalon component manager. Subclasses reach other actions and components
 * through them, and report failures through displayError. actionPerformed, requestActions and
 * requestComponents are empty, so a subclass overrides only the hooks it needs. The fields start
 * null, so the lookups must be set before any subclass runs code that calls getLookup or
 * getActionLookup.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.Composable;
import org.apache.log4j.Logger;

/**
 * Base of every action: a Swing action that the application gives its action and component
 * lookups, and the container its component manager.
 */
public class ButterflyAction extends AbstractAction
  implements IButterflyAction, IActionRequester, IComponentRequester, Composable
{
  /**
   * One logger for the whole class, so displayError warnings from any subclass are logged under
   * ButterflyAction.
   */
  private static Logger logger_ = Logger.getLogger(ButterflyAction.class);

  private IActionLookup actionLookup_;

  private IComponentLookup componentLookup_;

  private ComponentManager componentManager_;

  /**
   * Creates an action without a name.
   */
  public ButterflyAction()
  {
    super();
  }

  /**
   * Creates an action with a name.
   */
  public ButterflyAction(String name)
  {
    super(name);
  }

  /**
   * Creates an action with a name and an icon.
   */
  public ButterflyAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Does nothing; subclasses do their work here.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Avalon calls this with the container's manager; subclasses such as the open and schema actions
   * look up editors by role through getComponentManager.
   */
  public void compose(ComponentManager manager) throws ComponentException
  {
    componentManager_ = manager;
  }

  /**
   * Returns the container's component manager.
   */
  public ComponentManager getComponentManager()
  {
    return componentManager_;
  }

  /**
   * Kept for getActionLookup; subclasses use it to reach shared actions such as the file chooser
   * and the file open action.
   */
  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }

  /**
   * Returns the application's action lookup.
   */
  public IActionLookup getActionLookup()
  {
    return actionLookup_;
  }

  /**
   * Kept for getLookup; displayError and every subclass that fetches a component need it set
   * first.
   */
  public void setComponentLookup(IComponentLookup lookup)
  {
    componentLookup_ = lookup;
  }

  /**
   * Returns the application's component lookup.
   */
  public IComponentLookup getLookup()
  {
    return componentLookup_;
  }

  /**
   * Logs the failure and shows it to the user.
   */
  protected void displayError(String message, Exception e)
  {
    // Logs with the stack trace, then shows the message joined to the exception's toString; e.g.
    // "Unable to open a.xml" with an IOException shows "Unable to open a.xml: java.io.IOException:
    // ..." through the IXmlViewInformer component.
    logger_.warn(message, e);
    ((IXmlViewInformer) getLookup().getComponent(IXmlViewInformer.ROLE)).displayError(message + ": " + e);
  }

  /**
   * Nothing to request here; subclasses that need other actions at setup override this.
   */
  public void requestActions()
  {
  }

  public void requestComponents()
  {
  }
}
