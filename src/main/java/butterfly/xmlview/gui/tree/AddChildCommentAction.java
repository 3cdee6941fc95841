package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.Comment;
import butterfly.xmlview.model.interfaces.INode;

final class AddChildCommentAction extends XmlTreeEditor.AddChildAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddChildCommentAction(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // AddChildAction is an inner class of XmlTreeEditor, so editor is given as its enclosing
        // instance.
        editor.super(name, tree);

        this.editor = editor;

    }

  /**
   * Returns a <code>Comment</code> node to be added to
   * <code>node</code>.
   */

  public INode getNode(final INode node) {

      // Each call makes a new placeholder comment; node is not read.
      return new Comment("Enter your comment here");

  }
}
