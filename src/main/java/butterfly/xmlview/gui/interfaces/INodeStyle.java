/*
 * Foreground and background colours used to draw a node.
 */
package butterfly.xmlview.gui.interfaces;

import java.awt.Color;

public interface INodeStyle{
    public Color getForeground();
    public Color getBackground();
}
