package butterfly.xmlview.gui.tree;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Edits a row's text through the tree's editors.
 */
public class DocumentCellEditor extends DefaultCellEditor
{
  private DocumentTree tree_;

  /**
   * Creates the editor of a tree.
   */
  public DocumentCellEditor(JTextArea area, DocumentTree tree)
  {
    super(new JTextField());
    tree_ = tree;
  }
}
