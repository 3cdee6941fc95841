/*
 * Keeps one global registry of style maps keyed by content type, filled, emptied and read through
 * static methods; the class cannot be instantiated.
 */
package butterfly.xmlview.gui.style;

import butterfly.xmlview.gui.style.interfaces.IXmlStyleMap;

import java.util.Hashtable;

public class XmlStyleMapFactory
{
	private static Hashtable styles_ = new Hashtable();

	private XmlStyleMapFactory()
	{
		super();
	}

	public static void setStyleMap(String contenttype, IXmlStyleMap styles)
	{
		styles_.put(contenttype,styles);
	}

	public static void removeStyleMap(String contenttype)
	{
		styles_.remove(contenttype);
	}

	public static IXmlStyleMap getStyleMap(String contenttype)
	{
		// Returns null for a content type that was never set or has been removed; a null key makes
		// Hashtable throw NullPointerException.
		return (IXmlStyleMap)styles_.get(contenttype);
	}

}
