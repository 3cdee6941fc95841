/*
 * Action with a node property exposed through setNode and getNode.
 */
package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.INode;

public interface INodeAction extends IButterflyAction
{
	void setNode(INode node);
	INode getNode();
}
