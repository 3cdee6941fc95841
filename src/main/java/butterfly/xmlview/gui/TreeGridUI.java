/*
 * Draws a tree as a grid, with a light line under each row, and hands mouse presses and releases
 * on a row to the cell renderer when it is an IInteractiveTreeCellRenderer. installListeners adds
 * the forwarding listener after the base listeners, and uninstallListeners removes that same
 * instance before the base cleanup. forward turns the event's point into a row and that row's last
 * path component. paint lets the base class draw first, then draws the lines inside the clip.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.tree.interfaces.IInteractiveTreeCellRenderer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * A tree look that draws the rows as a grid, the "table tree": a line under each row. Mouse
 * presses and releases on a row go on to the cell renderer when it is an
 * IInteractiveTreeCellRenderer, so that the parts of a row's component can react to them.
 */
public class TreeGridUI extends BasicTreeUI
{
  /**
   * One light gray shared by all instances, so every grid line looks the same.
   */
  private static final Color GRID_COLOR = new Color(225, 225, 225);

  /**
   * Kept so that uninstallListeners removes the very instance that installListeners added.
   */
  private MouseListener rowListener_;

  /**
   * Adds the listener that hands mouse events on to the renderer, after the tree's own, so that a
   * pressed row is selected first.
   */
  protected void installListeners()
  {
    super.installListeners();
    rowListener_ = new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        forward(e, true);
      }

      public void mouseReleased(MouseEvent e)
      {
        forward(e, false);
      }
    };
    tree.addMouseListener(rowListener_);
  }

  protected void uninstallListeners()
  {
    tree.removeMouseListener(rowListener_);
    super.uninstallListeners();
  }

  /**
   * Hands a mouse event on a row to an interactive renderer.
   */
  private void forward(MouseEvent e, boolean pressed)
  {
    if (!(tree.getCellRenderer() instanceof IInteractiveTreeCellRenderer))
    {
      return;
    }
    // getRowForLocation gives -1 when the point is on no row, for example below the last row, so
    // such clicks reach no renderer.
    int row = tree.getRowForLocation(e.getX(), e.getY());
    if (row < 0)
    {
      return;
    }
    TreePath path = tree.getPathForRow(row);
    IInteractiveTreeCellRenderer renderer = (IInteractiveTreeCellRenderer) tree.getCellRenderer();
    if (pressed)
    {
      // The column is always passed as 0, since a tree row has only one cell.
      renderer.mousePressed(tree, path.getLastPathComponent(), e, row, 0);
    }
    else
    {
      renderer.mouseReleased(tree, path.getLastPathComponent(), e, row, 0);
    }
  }

  /**
   * Paints the tree, then a grid line under each visible row.
   */
  public void paint(Graphics g, JComponent c)
  {
    super.paint(g, c);
    Rectangle clip = g.getClipBounds();
    g.setColor(GRID_COLOR);
    for (int row = 0; row < tree.getRowCount(); row++)
    {
      Rectangle bounds = tree.getRowBounds(row);
      // The line sits on the last pixel row of the row's bounds: a row at y 32 with height 16 gets
      // its line at y 47.
      int y = bounds.y + bounds.height - 1;
      // With a null clip every line is drawn; otherwise a line outside the clip is skipped, though
      // the loop still visits every row.
      if (clip == null || (y >= clip.y && y < clip.y + clip.height))
      {
        g.drawLine(0, y, tree.getWidth(), y);
      }
    }
  }
}
