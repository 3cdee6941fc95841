/*
 * Builds the node inserted by an add-child action of the XML tree editor: getNode returns a new
 * processing instruction preset with target "New" and value "Processing Instruction".
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.ProcessingInstruction;
import butterfly.xmlview.model.interfaces.INode;

final class AddChildProcessingInstructionAction extends
        XmlTreeEditor.AddChildAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddChildProcessingInstructionAction(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // The qualified super call binds the inner AddChildAction to this editor as its enclosing
        // instance; without an XmlTreeEditor reference the superclass could not be constructed.
        editor.super(name, tree);

        this.editor = editor;

    }

    /**
      * Returns a <code>ProcessingInstruction</code> child to be added
      * to <code>node</code>.
      */

    public INode getNode(final INode node) {

        final ProcessingInstruction pi = new ProcessingInstruction();

        pi.setTarget("New");
        pi.setValue("Processing Instruction");

        return pi;

    }
}
