/*
 * Action given an XPath string and an XML document through setters; ROLE is its lookup key.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IXmlDocument;

public interface IFocusOnXPathAction extends IButterflyAction
{
	public final static String ROLE = "butterfly.actions.interfaces.IFocusOnXPathAction";

	public void setXPath(String newXPath);
	public void setDocument(IXmlDocument newDocument);
}
