package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.INode;

import javax.swing.JPopupMenu;

/**
 * Lets callers add items to a node's context menu before it is shown.
 */
public interface INodeMenuBuilder{

    /** called when the menu for the node is being created.  If you
     *  have specific context menu items you would like to add, do so
     *  in this code.
     *
     *  @param menu the menu which is about to be displayed
     *  @param node the element or content.
     */
    void buildEditingMenuForNode(JPopupMenu menu, INode node);
}
