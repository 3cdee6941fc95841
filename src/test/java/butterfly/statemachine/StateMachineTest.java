/*
 * Drives a StateMachine built from an in-memory configuration of two states, idle and busy, and
 * checks which actions run and in what order as events arrive. Every action is a RecordingAction
 * that appends its name to the shared log_, so each assertion compares the log against the
 * expected sequence. setUp configures the machine, then installs a lookup over actions_, then
 * requests the actions; by the end of setUp the initial state has been entered and the log already
 * holds enter-idle. The reentrant and broken actions cover an event raised inside a transition and
 * an error thrown from a handler.
 */
package butterfly.statemachine;

import butterfly.actions.ButterflyAction;
import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.statemachine.interfaces.IStateAction;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class StateMachineTest
{
  /**
   * Shared by every RecordingAction in the order they ran; Vector.toString gives the "[a, b]" form
   * the assertions compare against.
   */
  private Vector log_ = new Vector();
  private StateMachine machine_;
  /**
   * Maps each action role name to its RecordingAction; the lookup in setUp reads only this table,
   * so an unknown name yields null.
   */
  private Hashtable actions_ = new Hashtable();

  /** An action that records its runs and the event data it got. */
  class RecordingAction extends ButterflyAction implements IStateAction
  {
    String name;
    Hashtable data;
    RecordingAction(String name) { this.name = name; }
    /**
     * Keeps the table the machine passes in, so a test can read back the data of the event that
     * ran this action.
     */
    public void setStateEventData(Hashtable eventData) { data = eventData; }
    public void actionPerformed(ActionEvent e)
    {
      log_.addElement(name);
      // Raises a go event while the machine is still handling the event that ran this action.
      if (name.equals("reentrant"))
        machine_.handleEvent(new StateEvent("go", this));
      // An Error rather than an Exception, so it passes any handler that catches only Exception
      // and reaches the caller of handleEvent.
      if (name.equals("broken"))
        throw new NoClassDefFoundError("a class the action needs");
    }
  }

  /**
   * Builds a state element; a null entry leaves it without an entry-action child.
   */
  private DefaultConfiguration state(String name, String entry)
  {
    DefaultConfiguration s = new DefaultConfiguration("state");
    s.setAttribute("name", name);
    if (entry != null)
    {
      DefaultConfiguration e = new DefaultConfiguration("entry-action");
      e.setAttribute("action-role", entry);
      s.addChild(e);
    }
    return s;
  }

  /**
   * Appends to the state a transition on the event to the named next state, carrying exactly one
   * action.
   */
  private void transition(DefaultConfiguration state, String event, String next, String action)
  {
    DefaultConfiguration t = new DefaultConfiguration("transition");
    t.setAttribute("event", event);
    t.setAttribute("next-state", next);
    DefaultConfiguration a = new DefaultConfiguration("action");
    a.setAttribute("action-role", action);
    t.addChild(a);
    state.addChild(t);
  }

  @Before
  public void setUp() throws Exception
  {
    String[] names = {"enter-idle", "enter-busy", "on-go", "reentrant", "broken"};
    for (int i = 0; i < names.length; i++)
      actions_.put(names[i], new RecordingAction(names[i]));

    DefaultConfiguration root = new DefaultConfiguration("state-machine");
    DefaultConfiguration states = new DefaultConfiguration("states");
    states.setAttribute("initial-state", "idle");
    DefaultConfiguration idle = state("idle", "enter-idle");
    // idle has three transitions: go and break both lead to busy, and loop leads back to idle;
    // busy has none, so every event in busy is unknown.
    transition(idle, "go", "busy", "on-go");
    transition(idle, "loop", "idle", "reentrant");
    transition(idle, "break", "busy", "broken");
    states.addChild(idle);
    DefaultConfiguration busy = state("busy", "enter-busy");
    states.addChild(busy);
    root.addChild(states);

    machine_ = new StateMachine();
    machine_.configure(root);
    machine_.setActionLookup(new IActionLookup()
    {
      public IButterflyAction getAction(String name) { return (IButterflyAction) actions_.get(name); }
    });
    // Called after the lookup is set, because it resolves the configured action roles through it.
    machine_.requestActions();
  }

  @Test
  public void initialStateIsEnteredAndEventsMoveOn()
  {
    assertEquals("idle", machine_.getCurrentState().getName());
    assertEquals("[enter-idle]", log_.toString());

    StateEvent go = new StateEvent("go", this);
    go.addEventData("key", "value");
    machine_.handleEvent(go);

    assertEquals("busy", machine_.getCurrentState().getName());
    // on-go runs before enter-busy: the transition's action comes first, then the next state's
    // entry action.
    assertEquals("[enter-idle, on-go, enter-busy]", log_.toString());
    // The pair added to the event reaches the transition action through setStateEventData.
    assertEquals("value", ((RecordingAction) actions_.get("on-go")).data.get("key"));
  }

  @Test
  public void unknownEventKeepsTheStateAndRunsNothing()
  {
    log_.clear();
    machine_.handleEvent(new StateEvent("no-such-event", this));
    assertEquals("idle", machine_.getCurrentState().getName());
    assertEquals("[enter-idle]", log_.toString());
  }

  @Test
  public void eventRaisedDuringATransitionIsDropped()
  {
    log_.clear();
    // loop leads from idle back to idle and runs reentrant, which raises go in the middle of the
    // transition.
    machine_.handleEvent(new StateEvent("loop", this));
    // the "go" raised by the reentrant action is dropped, so busy is never entered
    assertEquals("idle", machine_.getCurrentState().getName());
    assertFalse(log_.contains("on-go"));
  }

  @Test
  public void anEventAfterAHandlerThatThrewIsHandled()
  {
    try
    {
      machine_.handleEvent(new StateEvent("break", this));
      fail("the handler's error reaches the caller");
    }
    catch (NoClassDefFoundError expected)
    {
    }
    // After the error escaped, the machine still takes events and follows go from idle to busy.
    machine_.handleEvent(new StateEvent("go", this));
    assertEquals("busy", machine_.getCurrentState().getName());
  }
}
