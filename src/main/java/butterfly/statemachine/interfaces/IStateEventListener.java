/*
 * Receives state events; the state machine takes events through this interface.
 */
package butterfly.statemachine.interfaces;

public interface IStateEventListener 
{
  public void handleEvent( IStateEvent event );
}
