/*
 * Renderer factory that builds a BasicLabelRenderer for any node and ignores the document renderer
 * argument.
 */
package butterfly.xmlview.gui.xrender;

import butterfly.xmlview.gui.xrender.interfaces.IRendererFactory;
import butterfly.xmlview.model.interfaces.INode;

public class LabelRendererFactory implements IRendererFactory {

	public NodeRenderer getRenderer(
		DocumentRenderer drend,
		NodeRenderer parent, 
		INode node) {
			// A new renderer is created on every call, and none is cached.
			return new BasicLabelRenderer(parent,node);
	}

}
