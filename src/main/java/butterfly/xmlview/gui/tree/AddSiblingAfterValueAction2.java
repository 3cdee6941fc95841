package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.ValueNode;
import butterfly.xmlview.model.interfaces.INode;

final class AddSiblingAfterValueAction2 extends
        XmlTreeEditor.AddSiblingAfterAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddSiblingAfterValueAction2(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // AddSiblingAfterAction is an inner class of XmlTreeEditor; editor supplies its enclosing
        // instance.
        editor.super(name, tree);

        this.editor = editor;

    }

    /**
     * Returns a <code>ValueNode</code> which is the sibling of <code>node</code>.
     */

    public INode getNode(final INode node) {

        // Ignores node and returns a new placeholder text node on every call, whatever node is.
        return new ValueNode("Enter your text here.");

    }
}
