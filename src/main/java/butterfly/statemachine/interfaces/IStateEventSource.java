/*
 * Lets listeners such as the state machine register to hear state events.
 */
package butterfly.statemachine.interfaces;

public interface IStateEventSource 
{
  public void addStateEventListener(IStateEventListener stateEventListener);

  public void removeStateEventListener(IStateEventListener stateEventListener);

}
