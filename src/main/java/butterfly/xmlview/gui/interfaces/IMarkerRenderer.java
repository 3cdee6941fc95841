/*
 * Draws one marker into a graphics context at the given x and y position.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IMarker;

import java.awt.Graphics;

public interface IMarkerRenderer{
    public void render(IMarker marker, Graphics g, int x, int y);
}
