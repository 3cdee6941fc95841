package butterfly.xmlview.gui.style.interfaces;

import butterfly.xmlview.model.interfaces.INode;

/**
 * IXmlStyleMap defines the interface that a Style map class should implement. It maps Nodes to styles.
 * A view should check if a certain attribute of the style of the node is appliable and supported and if so use it.
 *
 * @see INodeStyle Interface which modifications to apply to a style when using it on a view component
 *
 */
public interface IXmlStyleMap
{
	/**
	 * May return null, and XmlStyleMap always does, so views must check the result.
	 */
	public INodeStyle getNodeStyle(INode node);
}
