/*
 * Strategy for laying out a single node renderer, given the document renderer it belongs to.
 */
package butterfly.xmlview.gui.xrender.interfaces;

import butterfly.xmlview.gui.xrender.DocumentRenderer;
import butterfly.xmlview.gui.xrender.NodeRenderer;

public interface INodeRendererLayout {
	public void layoutRenderer(
		DocumentRenderer drend,
		NodeRenderer rend);
}
