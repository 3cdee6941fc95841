/*
 * Second add-sibling-after action of the XML tree editor: getNode ignores its argument and builds
 * a processing instruction preset to target "New" and value "Processing Instruction".
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.ProcessingInstruction;
import butterfly.xmlview.model.interfaces.INode;

final class AddSiblingAfterProcessingInstructionAction2 extends
        XmlTreeEditor.AddSiblingAfterAction {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    AddSiblingAfterProcessingInstructionAction2(
             final XmlTreeEditor editor, final String name, final IDocumentTree tree) {

        // This call must come first and names the enclosing XmlTreeEditor instance that the inner
        // AddSiblingAfterAction needs before it can be built.
        editor.super(name, tree);

        this.editor = editor;

    }

    /**
    * Returns a <code>ProcessingInstruction</code> which is the sibling of
    * <code>node</code>.
    */

    public INode getNode(final INode node) {

        final ProcessingInstruction pi = new ProcessingInstruction();

        pi.setTarget("New");
        pi.setValue("Processing Instruction");

        return pi;

  }
}
