/*
 * Keeps listeners in order of adding, without duplicates as judged by equals. fireEvent walks a
 * clone, so a listener that adds or removes listeners while handling an event does not disturb the
 * current delivery.
 */
package butterfly.statemachine;

import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;

import java.util.Vector;

/**
 * Keeps the state event listeners of an event source and hands each event to all of them.
 */
public class StateListenerManager
{
  private Vector listeners_ = new Vector();

  /**
   * Adds a listener; a listener already present is not added twice.
   */
  public void addListener(IStateEventListener listener)
  {
    if (!listeners_.contains(listener))
      listeners_.addElement(listener);
  }

  /**
   * Removes a listener.
   */
  public void removeListener(IStateEventListener listener)
  {
    listeners_.removeElement(listener);
  }

  /**
   * Hands the event to every listener, in the order they were added.
   */
  public void fireEvent(IStateEvent event)
  {
    // Changes made during delivery apply from the next event: a listener removed now still gets
    // this one.
    Vector copy = (Vector) listeners_.clone();
    for (int i = 0; i < copy.size(); i++)
      ((IStateEventListener) copy.elementAt(i)).handleEvent(event);
  }
}
