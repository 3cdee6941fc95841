package butterfly.statemachine.interfaces;

import java.util.Hashtable;

/**
 * This is our own internal event.
 */
public interface IStateEvent 
{
  public Object getSource();
  
  public void setSource(Object source);
  
  /**
   * The ID that states match against IDs registered through mapEventToState.
   */
  public String getID();
  
  /**
   * This Hashtable holds any data that the event may carry with
   * it.
   */
  public Hashtable getEventData();
}
