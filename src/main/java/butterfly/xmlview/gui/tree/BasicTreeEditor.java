package butterfly.xmlview.gui.tree;

import butterfly.actions.interfaces.IButterflyAction;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;

/**
 * The BasicTreeEditor extends the AbstractTreeEditor and provides
 * the most simple way to reflect the model of an XML-document in
 * a JTree.
 *
 */
public class BasicTreeEditor extends AbstractTreeEditor
{

	public BasicTreeEditor()
	{
		super();
	}
	/**
	 * @see butterfly.xmlview.gui.tree.interfaces.ITreeEditor#getActionsForNode(
	 *      IDocumentTree,Object)
	 */
	public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
	{
		// No node has any actions, so buildEditingMenuForNode leaves the popup empty and it shows
		// with nothing in it.
		return null;
	}

}
