package butterfly.actions.interfaces;

import butterfly.components.interfaces.IComponent;

/**
 * Classes implementing this interface provide a lookup function for Avalon actions
 */
public interface IActionLookup extends IComponent
{
    /**
     * the role to be used for acquiring an IActionLookup via avalon
     */
    public final static String ROLE="butterfly.xmlview.gui.interfaces.IActionLookup";

    /**
     * getAction retuirns the Action with given name
     *
     * @param name
     * @return Action
     */
    IButterflyAction getAction(String name);
}
