package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

/**
 * An IFileSaveAction saves a Document
 */
public interface IFileSaveAction extends IButterflyAction
{
	/**
	 * the role to be used for acquiring an IFileSaveActopm via avalon
	 */
	public final static String ROLE = "butterfly.actions.interfaces.IFileSaveAction";

	/**
	 * The document that is written when the action is performed.
	 */
	public void setDocument(IDocument document);
}
