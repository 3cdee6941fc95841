/*
 * Declares the dialogs used to inform and query the user; displayConfirmation answers with one of
 * the YES, NO or CANCEL constants below.
 */
package butterfly.xmlview.gui.interfaces;

import java.util.Hashtable;

public interface IXmlViewInformer extends IComponent
{
	static final int YES_OPTION = 0;
	static final int NO_OPTION  = 1;
	static final int CANCEL_OPTION  = 2;
	public static final String ROLE = "butterfly.xmlview.gui.interfaces.IXmlViewInformer";

	public int displayConfirmation(String caption);

	public Object displayTransientMessage(String message);

	/**
	 * Takes the handle returned by displayTransientMessage to close that same message window.
	 */
	public void closeWindow(Object identity);

	public void displayError(String error);

	public String displayFileQuery(String caption);

	public void displayMessage(String message);

	public Hashtable displayQuery(String caption,String [] anchorTypes);

	public void displayWarning(String message);

	public String displayQuery(String caption);
}
