/*
 * Implements the node-to-style lookup without any mapping, so every node gets a null style and
 * callers must cope with unstyled nodes.
 */
package butterfly.xmlview.gui.style;

import butterfly.xmlview.gui.style.interfaces.INodeStyle;
import butterfly.xmlview.gui.style.interfaces.IXmlStyleMap;
import butterfly.xmlview.model.interfaces.INode;

public class XmlStyleMap implements IXmlStyleMap
{

	public XmlStyleMap()
	{
		super();
	}

	/**
	 * @see butterfly.xmlview.gui.style.interfaces.IXmlStyleMap#getNodeStyle(INode)
	 */
	public INodeStyle getNodeStyle(INode node)
	{
		return null;
	}

}
