package butterfly.statemachine;

/**
 * Triggered when all state connection has been performed.
 */
public class ApplicationInitializedStateEvent extends StateEvent
{
    /**
     * Always uses the fixed ID, so states recognise this event by that string.
     */
    public ApplicationInitializedStateEvent(Object source)
    {
        super(ID, source);
    }

    public final static String ID="initialization-state-event";
}
