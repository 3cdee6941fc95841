/*
 * Fires, in configuration order, each action named by the action-role attribute of the
 * configuration's children, passing no event; configure must run before the first actionPerformed.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IButterflyAction;

import java.awt.event.ActionEvent;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;

public class StartupAction extends ButterflyAction implements Configurable {

  private Configuration configuration_;

  public StartupAction(){}

  /**
   * Fires actions from the configuration.
   * @param  e  The ActionEvent that called this method.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Children are fired in the order the configuration lists them, and each action runs to
    // completion before the next one is looked up.
    Configuration[] tofire = configuration_.getChildren();

    for (int i = 0; i < tofire.length; i++)
    {
      String role = tofire[i].getAttribute("action-role", "");
      IButterflyAction action = getActionLookup().getAction(role);
      action.actionPerformed(null);
    }
  }
  
  public void configure(Configuration conf) throws ConfigurationException {
    configuration_ = conf;
  }

}
