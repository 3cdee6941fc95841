/*
 * Action contract given an XSL document and an input document by setters; ROLE is its lookup key.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.XmlDocument;

public interface IDebugXslAction extends IButterflyAction
{
	public static final String ROLE="butterfly.actions.interfaces.IDebugXslAction";
	public void setXsl(XmlDocument xsl);
	public void setInput(XmlDocument input);
}
