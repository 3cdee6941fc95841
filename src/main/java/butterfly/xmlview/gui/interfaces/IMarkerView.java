/*
 * A view asked to render a marker at coordinates relative to itself.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IMarker;

public interface IMarkerView{
    public void renderMarker(int relX, int relY, IMarker marker);
}
