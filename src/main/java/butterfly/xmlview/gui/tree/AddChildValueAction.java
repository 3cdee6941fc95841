package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.ValueNode;
import butterfly.xmlview.model.interfaces.INode;

final class AddChildValueAction extends XmlTreeEditor.AddChildAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddChildValueAction(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // AddChildAction is an inner class of XmlTreeEditor, so editor is given as its enclosing
        // instance.
        editor.super(name, tree);

        this.editor = editor;

    }

  /**
   * Returns a <code>ValueNode</code> to be added as a child
   * of <code>node</code>.
   */

  public INode getNode(final INode node) {

      // Ignores node and returns a new placeholder text node on every call.
      return new ValueNode("Enter your text here.");

  }
}
