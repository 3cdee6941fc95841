/*
 * configure records role names only: the entry roles in order, and for each transition its next
 * state and action roles. requestActions must run after setActionLookup and before any event, to
 * turn roles into actions; until then handleEvent and stateEntered run nothing. handleEvent runs a
 * transition's actions with the event's data and returns the next state's name, while stateEntered
 * runs the entry actions with no event. A failing action is logged and the others still run.
 */
package butterfly.statemachine;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.statemachine.interfaces.IState;
import butterfly.statemachine.interfaces.IStateAction;
import butterfly.statemachine.interfaces.IStateEvent;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * A state of the StateMachine, built from a configuration such as
 * <pre>
 * &lt;state name="ready"&gt;
 *   &lt;entry-action action-role="..."/&gt;
 *   &lt;transition event="document-editor-shown" next-state="ready"&gt;
 *     &lt;action action-role="..."/&gt;
 *   &lt;/transition&gt;
 * &lt;/state&gt;
 * </pre>
 * It maps event ids to the next state and to the actions run for them, and runs its entry actions
 * when it is entered. An event it does not know keeps this state.
 */
public class State implements IState, Configurable, IActionRequester
{
  /** Names of the configuration's elements and attributes. */
  public static final String NAME_ATTRIBUTE = "name",
                             ENTRY_ACTION = "entry-action",
                             TRANSITION = "transition",
                             EVENT_ATTRIBUTE = "event",
                             NEXT_STATE_ATTRIBUTE = "next-state",
                             ACTION = "action",
                             ACTION_ROLE_ATTRIBUTE = "action-role";

  private static Logger logger_ = Logger.getLogger(State.class);

  /**
   * Required; it is also the next state of any transition that names none.
   */
  private String name_;

  private IActionLookup actionLookup_;

  // event id -> name of the next state
  private Hashtable nextStates_ = new Hashtable();

  // event id -> Vector of action roles
  private Hashtable eventActions_ = new Hashtable();

  /**
   * Entry role names in configuration order.
   */
  private Vector entryActions_ = new Vector();

  // event id -> Vector of IButterflyActions, filled by requestActions
  private Hashtable resolvedEventActions_ = new Hashtable();

  /**
   * Empty until requestActions runs, so entering the state before then runs nothing.
   */
  private Vector resolvedEntryActions_ = new Vector();

  /**
   * Reads the state's name, entry actions and transitions.
   */
  public void configure(Configuration conf) throws ConfigurationException
  {
    // Read before the transitions so it can serve as their default next state.
    name_ = conf.getAttribute(NAME_ATTRIBUTE);

    Configuration[] entries = conf.getChildren(ENTRY_ACTION);
    for (int i = 0; i < entries.length; i++)
      entryActions_.addElement(entries[i].getAttribute(ACTION_ROLE_ATTRIBUTE));

    Configuration[] transitions = conf.getChildren(TRANSITION);
    for (int i = 0; i < transitions.length; i++)
    {
      String event = transitions[i].getAttribute(EVENT_ATTRIBUTE);
      // A transition without next-state loops back to this state and still runs its actions.
      mapEventToState(event, transitions[i].getAttribute(NEXT_STATE_ATTRIBUTE, name_));

      Vector roles = new Vector();
      Configuration[] actions = transitions[i].getChildren(ACTION);
      for (int j = 0; j < actions.length; j++)
        roles.addElement(actions[j].getAttribute(ACTION_ROLE_ATTRIBUTE));
      // A second transition for the same event replaces both the first one's next state and its
      // actions.
      eventActions_.put(event, roles);
    }
  }

  /**
   * Sets the lookup through which the configured actions are found.
   */
  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }

  /**
   * Looks up the configured actions; a role that is not found is logged and skipped.
   */
  public void requestActions()
  {
    // Rebuilt from scratch on every call, so calling it again after the lookup changes picks up
    // the new actions.
    resolvedEntryActions_ = resolve(entryActions_);
    resolvedEventActions_.clear();

    java.util.Enumeration events = eventActions_.keys();
    while (events.hasMoreElements())
    {
      String event = (String) events.nextElement();
      resolvedEventActions_.put(event, resolve((Vector) eventActions_.get(event)));
    }
  }

  private Vector resolve(Vector roles)
  {
    Vector actions = new Vector();
    for (int i = 0; i < roles.size(); i++)
    {
      // Without a lookup every role is logged as missing and the lists come out empty.
      IButterflyAction action = actionLookup_ == null ? null : actionLookup_.getAction((String) roles.elementAt(i));
      if (action == null)
        logger_.warn("State " + name_ + ": no action for role " + roles.elementAt(i));
      else
        actions.addElement(action);
    }
    return actions;
  }

  public String getName()
  {
    return name_;
  }

  /**
   * Runs the actions mapped to the event and gives the name of the next state: the mapped one, or
   * this state's own name for an event it does not know.
   */
  public String handleEvent(IStateEvent event)
  {
    // The next-state map decides whether the event is known; an unknown event runs no actions,
    // even if some are mapped to it.
    String next = (String) nextStates_.get(event.getID());
    if (next == null)
      return name_;

    Vector actions = (Vector) resolvedEventActions_.get(event.getID());
    // Null for an event added through mapEventToState, or before requestActions has run.
    if (actions != null)
      runActions(actions, event);
    return next;
  }

  /**
   * Runs the entry actions.
   */
  public void stateEntered()
  {
    runActions(resolvedEntryActions_, null);
  }

  /**
   * Sets only the next state; an event added here runs no actions.
   */
  public void mapEventToState(String eventID, String actionStateName)
  {
    nextStates_.put(eventID, actionStateName);
  }

  private void runActions(Vector actions, IStateEvent event)
  {
    for (int i = 0; i < actions.size(); i++)
    {
      IButterflyAction action = (IButterflyAction) actions.elementAt(i);
      try
      {
        // Only IStateAction actions get the event's data, set just before they run; entry actions
        // get none.
        if (event != null && action instanceof IStateAction)
          ((IStateAction) action).setStateEventData(event.getEventData());
        // Actions receive a null ActionEvent.
        action.actionPerformed(null);
      }
      catch (Exception e)
      {
        // A failing action stops neither the remaining actions nor the state change.
        logger_.warn("State " + name_ + ": action failed", e);
      }
    }
  }
}
