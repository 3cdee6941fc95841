/*
 * Draws a breakpoint marker at a given point as an orange 10 by 10 circle outline.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IMarkerRenderer;
import butterfly.xmlview.model.interfaces.IMarker;

import java.awt.Color;
import java.awt.Graphics;

/**
 * how to render a breakpoint
 *
 */
public class BreakpointRenderer implements IMarkerRenderer{
    
    /**
     * render.
     */
    public void render(IMarker m,Graphics g,int x,int y){
        g.setColor(Color.orange);
        g.drawOval(x,y,10,10);
        // The 3 by 6 bar at (x+4, y+3) sits inside that circle.
        g.fillRect(x+4,y+3,3,6);
    }
}
