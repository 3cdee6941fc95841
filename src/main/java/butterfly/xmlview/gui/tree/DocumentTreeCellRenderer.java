/*
 * Hands each row's rendering to the ITreeEditor that the DocumentTree finds for the node's user
 * object, and falls back on the default label. The mouse hooks render the row again with its
 * current selection and expansion to get its component. When that component implements
 * IInteractiveTreeCellRenderingComponent, they pass it the user object, the event moved into row
 * coordinates, the row and the column.
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IInteractiveTreeCellRenderer;
import butterfly.xmlview.gui.tree.interfaces.IInteractiveTreeCellRenderingComponent;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditor;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders a row through its node's tree editor, or as a plain label when the editor gives no
 * component. Mouse presses and releases on a row go on to the rendering component when it takes
 * them.
 */
public class DocumentTreeCellRenderer extends DefaultTreeCellRenderer implements IInteractiveTreeCellRenderer
{
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
    boolean leaf, int row, boolean hasFocus)
  {
    // Other trees, and values that are not DefaultMutableTreeNodes, skip the editor lookup and get
    // the plain default label.
    if (tree instanceof DocumentTree && value instanceof DefaultMutableTreeNode)
    {
      DocumentTree dtree = (DocumentTree) tree;
      ITreeEditor editor = dtree.getTreeEditor(((DefaultMutableTreeNode) value).getUserObject());
      if (editor != null)
      {
        Component comp = editor.getTreeCellRendererComponent(dtree, value, sel, expanded, leaf, row, hasFocus);
        // An editor may return null to leave a row to the default rendering.
        if (comp != null)
        {
          return comp;
        }
      }
    }
    return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
  }

  public void mousePressed(JTree tree, Object value, MouseEvent event, int row, int column)
  {
    IInteractiveTreeCellRenderingComponent comp = getInteractiveComponent(tree, value, row);
    if (comp != null)
    {
      // The cast cannot fail, because getInteractiveComponent returns null unless value is a
      // DefaultMutableTreeNode.
      comp.mousePressed(((DefaultMutableTreeNode) value).getUserObject(), toRow(tree, event, row), row, column);
    }
  }

  public void mouseReleased(JTree tree, Object value, MouseEvent event, int row, int column)
  {
    IInteractiveTreeCellRenderingComponent comp = getInteractiveComponent(tree, value, row);
    if (comp != null)
    {
      comp.mouseReleased(((DefaultMutableTreeNode) value).getUserObject(), toRow(tree, event, row), row, column);
    }
  }

  /**
   * Returns the row's rendering component when it takes mouse events.
   */
  private IInteractiveTreeCellRenderingComponent getInteractiveComponent(JTree tree, Object value, int row)
  {
    if (!(value instanceof DefaultMutableTreeNode))
    {
      return null;
    }
    // The row is rendered again with its present selection and expansion, so the component is set
    // up for this row before it gets the event; the focus flag does not matter here.
    Component comp = getTreeCellRendererComponent(tree, value, tree.isRowSelected(row), tree.isExpanded(row),
      ((DefaultMutableTreeNode) value).isLeaf(), row, false);
    if (comp instanceof IInteractiveTreeCellRenderingComponent)
    {
      return (IInteractiveTreeCellRenderingComponent) comp;
    }
    return null;
  }

  /**
   * Returns the event with its point taken relative to the row, where the rendering component lies.
   */
  private MouseEvent toRow(JTree tree, MouseEvent e, int row)
  {
    // Example: a press at tree point (130, 45) on a row whose bounds start at (40, 36) reaches the
    // component as (90, 9).
    Rectangle bounds = tree.getRowBounds(row);
    return new MouseEvent(tree, e.getID(), e.getWhen(), e.getModifiers(), e.getX() - bounds.x, e.getY() - bounds.y,
      e.getClickCount(), e.isPopupTrigger(), e.getButton());
  }
}
