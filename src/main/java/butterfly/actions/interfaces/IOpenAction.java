package butterfly.actions.interfaces;

import java.io.File;

/**
 * An OpenAction is an alternative
 */
public interface IOpenAction extends IButterflyAction
{
	public static final String ROLE = "butterfly.actions.interfaces.IOpenAction";

	/**
	 * The file to open when the action is next performed.
	 */
	public void setFile(File f);
}
