/*
 * Looks up the help description for a given documentation item.
 */
package butterfly.xmlview.help.interfaces;

public interface IDocumentation {
	
	public IDescription getDescription(Object documentationItem);
}
