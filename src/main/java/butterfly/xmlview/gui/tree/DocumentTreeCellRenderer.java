package butterfly.xmlview.gui.tree;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a row through its node's tree editor.
 */
public class DocumentTreeCellRenderer extends DefaultTreeCellRenderer
{
}
