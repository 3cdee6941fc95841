package butterfly.components.interfaces;

/**
 * IComponentReqester classes require other components to perform their tasks.
 */
public interface IComponentRequester {

    /**
     * set ComponentLookup
     *
     * @param lookup
     */
    public void setComponentLookup(IComponentLookup lookup);

    /**
     * acquire additional components
     */
    public void requestComponents();
}
