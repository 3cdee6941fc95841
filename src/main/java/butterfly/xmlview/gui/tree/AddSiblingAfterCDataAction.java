package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.CDataNode;
import butterfly.xmlview.model.interfaces.INode;

final class AddSiblingAfterCDataAction extends
        XmlTreeEditor.AddSiblingAfterAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /*
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddSiblingAfterCDataAction(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

      // AddSiblingAfterAction is an inner class of XmlTreeEditor; editor supplies its enclosing
      // instance.
      editor.super(name, tree);

      this.editor = editor;

    }

    /**
     * Returns a <code>CData</code> node which is the sibling of <code>node</code>.
     */

    public INode getNode(final INode node) {

      // Each call makes a new empty node; node is not read.
      return new CDataNode();

  }
}
