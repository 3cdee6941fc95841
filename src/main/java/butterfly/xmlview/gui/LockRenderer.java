/*
 * Draws a marker as a yellow outlined lock, using a 10x5 body 5 pixels below y and a 6x5 shackle
 * above it, inset 2 pixels; the marker argument is never read.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IMarkerRenderer;
import butterfly.xmlview.model.interfaces.IMarker;

import java.awt.Color;
import java.awt.Graphics;

public class LockRenderer implements IMarkerRenderer
{
    public void render(IMarker m, Graphics g, int x, int y)
    {
        g.setColor(Color.yellow);
        g.drawRect(x,y+5,10,5); //lock body
        g.drawRect(x+2,y,6,5); //shackle
    }
}
