package butterfly.statemachine.interfaces;

/**
 * A state can handle events, and change the state. 
 * States should be added to the StateMachine 
 * by passing them to the StateMachine.addState() method.
 * @see butterfly.statemachine.interfaces.IStateMachine#addState
 */
public interface IState 
{
  // The name by which the state is known to the
  // outside world.
  public String getName();
  
  // This method takes some incoming event ID and
  // returns an outgoing event ID.
  public String handleEvent( IStateEvent event );
  
  // This gets called when this state is entered.
  public void stateEntered();
  
  // This lets us register an event ID with this state.
  // When an event with that ID occurs, the state with
  // the given name is used.
  public void mapEventToState(String eventID, String actionStateName);
}
