package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.INode;

/** allows editors which are currently looking AT xml nodes to get notified if
 *  another open editor changes the selected range of nodes.
 */
public interface INodeSelectionListener{
    /**
     * Called with the new selection when another editor changes it.
     */
    public void selectedNodesChanged(INode[] selectedNodes);
}
