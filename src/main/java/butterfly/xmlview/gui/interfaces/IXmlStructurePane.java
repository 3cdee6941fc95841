/*
 * Declares a component that shows a document's structure, chosen by system id with or without a
 * content type, or supplied directly as a validated document.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IValidatedDocument;

public interface IXmlStructurePane extends IComponent
{
	public static final String ROLE = "butterfly.xmlview.gui.interfaces.IXmlStructurePane";

	public void displayStructureFor(String systemId, String contentType);

	public void displayStructureFor(String systemId);

	public void setDocument(IValidatedDocument document);

}
