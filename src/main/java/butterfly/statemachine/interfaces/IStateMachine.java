/*
 * Keeps named states, tracks the current state and, as a listener, receives state events.
 */
package butterfly.statemachine.interfaces;

public interface IStateMachine extends IStateEventListener
{
  /**
   * Key used to look the state machine up in the component manager.
   */
  public static final String ROLE = "butterfly.statemachine.interfaces.IStateMachine";
    
  public void addState(IState state);  
  
  public void removeState(IState state);
  
  public IState getState(String stateName);
  
  public IState getCurrentState();
  
  public void setCurrentState(IState state);
  
  public void setInitialState(IState state);
}
