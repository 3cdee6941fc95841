/*
 * Action given an XML document through setXmlDocument, whose getStructure returns an array of
 * element structures; ROLE is its lookup key.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.validation.interfaces.IElementStructure;

public interface IXmlStructureAnalysis extends IButterflyAction
{
	/**
	 * The role used for acquiring this Avalon component
	 */
	public final static String ROLE = "butterfly.actions.interfaces.IXmlStructureAnalysis";

	void setXmlDocument(IXmlDocument newDocument);
	IElementStructure[] getStructure();
}
