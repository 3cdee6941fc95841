package butterfly.actions.interfaces;

/**
 * classes implementing this action are notified when a file from the project tree has been selacted. this
 * action allows to determine the files perent project.
 */
public interface IProjectFileSelectionAction extends IButterflyAction
{
	//TODO add more methods
	public final static String ROLE="butterfly.actions.interfaces.IProjectFileSelectionAction";
}
