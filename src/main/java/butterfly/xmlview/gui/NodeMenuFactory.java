/*
 * Static registry that maps a document content type to the menu builder that fills a node's popup
 * menu.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.INodeMenuBuilder;
import butterfly.xmlview.model.interfaces.INode;

import java.util.Hashtable;

import javax.swing.JPopupMenu;

public class NodeMenuFactory
{
    /**
     * Holds one builder per content type; registering again for the same type replaces the earlier
     * builder.
     */
    private static Hashtable menuBuilders_ = new Hashtable();
    private NodeMenuFactory()
    {
    }
    /**
     * Looks up the builder by the content type of the node's document, which must not be null.
     * Returns true only when a builder was found and ran, and leaves the menu untouched otherwise.
     */
    public static boolean buildEditingMenuForNode(JPopupMenu m,
                                                  INode node)
    {
        INodeMenuBuilder mb = (INodeMenuBuilder)menuBuilders_.get(node.
            getDocument().getContentType());
        System.out.println("build menu for ctype:"+node.
            getDocument().getContentType());
        if(mb != null)
        {
            System.out.println("building menu for:"+node);
            mb.buildEditingMenuForNode(m, node);
            return true;
        }
        return false;


    }
    public static void registerMenuBuilderForContentType(INodeMenuBuilder m,
        String ctype)
    {
        menuBuilders_.put(ctype,m);
    }
}
