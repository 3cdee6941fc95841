package butterfly.statemachine;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.components.interfaces.IComponent;
import butterfly.statemachine.interfaces.IState;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateMachine;

import java.util.Hashtable;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * States are keyed by name. Configuration runs in two passes: configure stores the configuration,
 * and requestActions builds the states.
 */
public class StateMachine implements IStateMachine,Configurable,IActionRequester,IComponent
{
    private Hashtable states_;
    private IState currentState_;
    private IState initialState_;
    private Configuration configuration_;
    private boolean inTransition_=false;
    private IActionLookup actionLookup_;

    public final static String STATE_LIST="states";
    public final static String INITIAL_STATE="initial-state";

    public StateMachine()
    {
        states_=new Hashtable();
    }

    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#addState(butterfly.statemachine.interfaces.IState)
     */
    public void addState(IState state)
    {
        // A state with a name that already exists replaces the earlier one.
        states_.put(state.getName(),state);
    }
    /* (non-Javadoc)
     * @see org.apache.avalon.framework.configuration.Configurable#configure(org.apache.avalon.framework.configuration.Configuration)
     */
    public void configure(Configuration conf) throws ConfigurationException
    {
        // the first call only stores the configuration; the states are built once the actions can be requested
        if (configuration_==null)
        {
            configuration_=conf;
            return;
        }

        // Second pass: each state gets the lookup before configure and requestActions, so that its
        // actions can resolve.
        Configuration statelist=conf.getChild(STATE_LIST);
        String initial=statelist.getAttribute(INITIAL_STATE);
        logger_.debug("InitialState:"+initial);
        Configuration[] states=statelist.getChildren();
        for (int i=0;i<states.length;i++)
        {
            State state=new State();
            state.setActionLookup(actionLookup_);
            state.configure(states[i]);
            state.requestActions();
            addState(state);
        }
        // An unknown initial name leaves the current state null and enters no state.
        setCurrentState(getState(initial));
    }
    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#getCurrentState()
     */
    public IState getCurrentState()
    {
        return currentState_;
    }
    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#getState(java.lang.String)
     */
    public IState getState(String name)
    {
        return (IState)states_.get(name);
    }
    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#handleEvent(butterfly.statemachine.interfaces.IStateEvent)
     */
    public synchronized void handleEvent(IStateEvent event)
    {
        // Events raised while a transition runs are dropped, not queued. This includes reentrant
        // ones on the same thread, since the monitor is reentrant.
        if (!inTransition_)
        {
            inTransition_=true;
            try
            {
                logger_.debug("StateEvent received with id:"+event.getID());
                String nextstate=currentState_.handleEvent(event);
                logger_.debug("Next state will be "+nextstate);
                // An unknown next-state name sets the current state to null.
                setCurrentState(getState(nextstate));
                logger_.debug("next state entered");
            }
            finally
            {
                // a handler that throws ends the transition too, so later events are handled
                inTransition_=false;
            }
        }
        else
        {
            //TODO fix this, don't rely on transitions within the query reactions
            //current workaround is to skip the performing events if they occur during anouther transition.
        }
    }
    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#removeState(butterfly.statemachine.interfaces.IState)
     */
    public void removeState(IState state)
    {
        states_.remove(state.getName());
    }
    /* (non-Javadoc)
     * @see butterfly.actions.interfaces.IActionRequester#requestActions()
     */
    public void requestActions()
    {
        try
        {
            // Runs the deferred second pass. If configure was never called, this only stores null
            // and does nothing. A failure is logged as an error.
            configure(configuration_);
        }
        catch (Exception e)
        {
            logger_.error("unable to configure statemachine",e);
        }
    }
    /* (non-Javadoc)
     * @see butterfly.actions.interfaces.IActionRequester#setActionLookup(butterfly.actions.interfaces.IActionLookup)
     */
    public void setActionLookup(IActionLookup lookup)
    {
        actionLookup_=lookup;
    }

    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#setCurrentState(butterfly.statemachine.interfaces.IState)
     */
    public void setCurrentState(IState state)
    {
        currentState_=state;
        if (state!=null)
        {
            currentState_.stateEntered();
        }
    }
    /* (non-Javadoc)
     * @see butterfly.statemachine.interfaces.IStateMachine#setInitialState(butterfly.statemachine.interfaces.IState)
     */
    public void setInitialState(IState state)
    {
        // Unlike setCurrentState, this never calls stateEntered, even when it fills an empty
        // current state.
        initialState_=state;
        if (currentState_==null)
        {
            currentState_=state;
        }
    }

    private static Logger logger_ = Logger.getLogger(StateMachine.class);

}
