package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.Comment;
import butterfly.xmlview.model.interfaces.INode;

final class AddSiblingAfterCommentAction2 extends
        XmlTreeEditor.AddSiblingAfterAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddSiblingAfterCommentAction2(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // AddSiblingAfterAction is an inner class of XmlTreeEditor; editor supplies its enclosing
        // instance.
        editor.super(name, tree);

        this.editor = editor;

    }

    /**
     * Returns a <code>Comment</code> which is the sibling of
     * <code>node</code>.
     */

    public INode getNode(final INode node) {

        // A new comment with placeholder text each time; node is not read, so the result is the
        // same for any node.
        return new Comment("Enter your comment here");

    }
}
