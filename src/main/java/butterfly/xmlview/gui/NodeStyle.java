/*
 * Mutable style for a tree node, holding foreground and background colors and bold and italic
 * flags.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.INodeStyle;

import java.awt.Color;

/**
 * This represents the style for a given node in the
 * tree
 */
public class NodeStyle implements INodeStyle
{
  /**
   * Both colors stay null and both flags stay false until set.
   */
  private Color foreground_;
  private Color background_;
  private boolean bold_;
  private boolean italicized_;

  public boolean isBold()
  {
    return bold_;
  }

  public boolean isItalicized()
  {
    return italicized_;
  }

  public void setBackground(Color background)
  {
    this.background_ = background;
  }

  public void setBold(boolean bold)
  {
    bold_ = bold;
  }

  public void setForeground(Color foreground)
  {
    foreground_ = foreground;
  }

  public void setItalicized(boolean italicized)
  {
    italicized_ = italicized;
  }

    public Color getBackground() {
        return background_;
    }

    public Color getForeground() {
        return foreground_;
    }

}
