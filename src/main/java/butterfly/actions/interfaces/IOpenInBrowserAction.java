/*
 * File-open action that also takes a document and a browser name, on top of the inherited setters.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

public interface IOpenInBrowserAction extends IFileOpenAction
{
	public static final String ROLE="butterfly.actions.interfaces.IOpenInBrowserAction";
	public void setDocument(IDocument doc);
	public void setBrowser(String newBrowser);
}
