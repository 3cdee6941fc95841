package butterfly.actions.interfaces;

/**
 * classes implementing this interface are notified whenever an element in the source view or outline
 * of the XSLT editor has been selected
 */
public interface IElementSelectionAction extends IButterflyAction
{
	//TODO add more methods which allow getting elementname, xpath ...
}
