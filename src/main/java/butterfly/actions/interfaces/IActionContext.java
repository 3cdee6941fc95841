package butterfly.actions.interfaces;

/**
 * Marks classes that provide an enumeration of allowed actions
 */
public interface IActionContext
{
	/**
	 * Returns the actions allowed for the given object, so the result may differ per object.
	 */
	public IButterflyAction[] getAllowedActions(Object o);
}
