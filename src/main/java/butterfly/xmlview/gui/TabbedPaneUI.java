/*
 * Changes only the content border insets of BasicTabbedPaneUI, setting all four to zero. The tabs
 * are drawn as the basic look draws them.
 */
package butterfly.xmlview.gui;

import java.awt.Insets;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The look of the views' tabs: flat tabs with no content border.
 */
public class TabbedPaneUI extends BasicTabbedPaneUI
{
  /**
   * No border around the content, so a view fills its tab.
   */
  protected Insets getContentBorderInsets(int tabPlacement)
  {
    return new Insets(0, 0, 0, 0);
  }
}
