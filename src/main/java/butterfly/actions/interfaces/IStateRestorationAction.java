package butterfly.actions.interfaces;

/**
 * The StateRestorationAction is optional and shall restore the Get Started State after an application start
 */
public interface IStateRestorationAction extends IButterflyAction
{
    /**
     * the role to be used for acquiring an IStateRestorationAction via avalon
     */
    public final static String ROLE="butterfly.actions.interfaces.IStateRestorationAction";

}
