package butterfly.actions.interfaces;

import butterfly.components.interfaces.IComponent;

import java.awt.event.ActionEvent;

/**
 * basic interface of all actions.  Extends standard java IComponent Interface
 */
public interface IButterflyAction extends IComponent
{
	/**
	 * performs the Action.  React does not mark this interface directly as it is expected that a different
	 * base class is extended.
	 *
	 * @param e
	 */
	void actionPerformed(ActionEvent e);
}
