package butterfly.actions.interfaces;

/**
 * Marks classes that require to acquire Actions via an  IActionLookup
 */
public interface IActionRequester
{

    /**
     * set ActionLookup
     *
     * @param lookup
     */
    void setActionLookup(IActionLookup lookup);

    /**
     * request Actions
     */
    void requestActions();
}
