package butterfly.actions.interfaces;

/**
 * classes implementing this interface are notified when an element in the source view of the XUpdate editor
 * has been selected
 */
public interface ISourceElementSelectionAction extends IButterflyAction
{
	//TODO add more method
	public final static String ROLE="butterfly.actions.interfaces.ISourceElementSelectionAction";
}
