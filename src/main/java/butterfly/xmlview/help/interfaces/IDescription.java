/*
 * Supplies the title and description text of a documented item.
 */
package butterfly.xmlview.help.interfaces;

public interface IDescription {

	public String getTitle();
	public String getDescription();
}
