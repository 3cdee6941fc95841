package butterfly.statemachine.interfaces;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

/**
 * This is for an action that can be performed inside of
 * a state.
 * @see butterfly.statemachine.interfaces.IState#mapEventToState
 */
public interface IStateAction
{
  /**
   * Receives the data carried by the triggering state event before the action runs.
   */
  public void setStateEventData(Hashtable eventData);
  
  public void actionPerformed(ActionEvent clickEvent);
}
