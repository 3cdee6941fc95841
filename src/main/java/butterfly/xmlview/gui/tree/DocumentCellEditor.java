/*
 * Turns one shared text area into the tree's cell editor. The constructor rebinds Enter,
 * Shift+Enter and Escape on the area, and it makes the tree commit an edit when editing stops
 * elsewhere. isCellEditable decides through the tree's isEditable. getTreeCellEditorComponent
 * loads the node's text into the area, and getCellEditorValue returns the area's text once
 * stopCellEditing runs. The same area is reused for every row, so its text always belongs to the
 * row edited last.
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.model.interfaces.IValueNode;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Edits a row's text in a text area: an element as its start tag, a text node as its text. Only
 * the rows the tree's editors call editable are edited, on a double click or when editing starts
 * on the selected row; Enter or leaving the row ends the edit, Shift+Enter breaks the line, Escape
 * drops it. The tree model hands the text to the tree's nodeEdited.
 */
public class DocumentCellEditor extends AbstractCellEditor implements TreeCellEditor
{
  private JTextArea area_;

  private DocumentTree tree_;

  /**
   * Creates the editor of a tree.
   */
  public DocumentCellEditor(JTextArea area, DocumentTree tree)
  {
    area_ = area;
    tree_ = tree;
    area_.setBorder(BorderFactory.createEtchedBorder());
    // Plain Enter no longer inserts a newline; it ends the edit through the stop-editing action
    // below.
    area_.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "stop-editing");
    // insert-break is the text component's standard line-break action, so Shift+Enter keeps the
    // newline that Enter lost.
    area_.getInputMap().put(KeyStroke.getKeyStroke("shift ENTER"), "insert-break");
    area_.getInputMap().put(KeyStroke.getKeyStroke("ESCAPE"), "cancel-editing");
    area_.getActionMap().put("stop-editing", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // after the key's typed event, which the tree would take for a row's first letter
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            stopCellEditing();
          }
        });
      }
    });
    area_.getActionMap().put("cancel-editing", new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelCellEditing();
      }
    });
    // leaving the row keeps the edit rather than dropping it
    tree_.setInvokesStopCellEditing(true);
  }

  /**
   * A double click edits the row under the mouse; other starts edit the selected row.
   */
  public boolean isCellEditable(EventObject e)
  {
    if (e instanceof MouseEvent)
    {
      MouseEvent me = (MouseEvent) e;
      TreePath path = tree_.getPathForLocation(me.getX(), me.getY());
      // A single click returns false so that the tree goes on selecting rows; a click below the
      // last row gives a null path and edits nothing.
      return me.getClickCount() >= 2 && path != null && tree_.isEditable(path.getLastPathComponent());
    }
    // Key and programmatic starts (including a null event) are judged by the selected row rather
    // than by a location.
    return tree_.isEditable(tree_.getSelectedNode());
  }

  public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded,
    boolean leaf, int row)
  {
    // The user object is unwrapped so that tree nodes and bare model objects both work; a text
    // node is edited as its raw data, and anything else as its string form.
    Object node = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
    if (node instanceof IValueNode)
    {
      area_.setText(((IValueNode) node).getData());
    }
    else
    {
      area_.setText(String.valueOf(node));
    }
    return area_;
  }

  /** Returns the edited text. */
  public Object getCellEditorValue()
  {
    return area_.getText();
  }
}
