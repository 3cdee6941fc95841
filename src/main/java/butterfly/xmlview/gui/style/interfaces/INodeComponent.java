package butterfly.xmlview.gui.style.interfaces;

import butterfly.xmlview.model.interfaces.INode;

/**
 * INodeComponent is the component defined for a style; it is configured
 * from the node it shows.
 */
public interface INodeComponent
{
	/**
	 * Called with the node the component is to show.
	 */
	public void configure(INode node);
}
