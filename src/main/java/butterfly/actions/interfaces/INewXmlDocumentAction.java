/*
 * Action marker that adds only ROLE, its string lookup key.
 */
package butterfly.actions.interfaces;

public interface INewXmlDocumentAction extends IButterflyAction
{
	public final static String ROLE = "butterfly.actions.interfaces.INewXmlDocumentAction";
}
