/*
 * Action that is handed an element, a node and a document through its setters; ROLE is the string
 * used to look it up.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;

public interface IFocusOnElementAction extends IButterflyAction
{
	public final static String ROLE = "butterfly.actions.interfaces.IFocusOnElementAction";

	void setElement(IElement e);
	void setNode(INode e);
	void setDocument(IDocument doc);
}
