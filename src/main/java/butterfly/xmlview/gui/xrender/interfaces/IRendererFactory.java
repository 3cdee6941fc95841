/*
 * Creates the renderer for an XML model node, given the document renderer and the parent renderer.
 */
package butterfly.xmlview.gui.xrender.interfaces;

import butterfly.xmlview.gui.xrender.DocumentRenderer;
import butterfly.xmlview.gui.xrender.NodeRenderer;
import butterfly.xmlview.model.interfaces.INode;

public interface IRendererFactory {
	
	public NodeRenderer getRenderer(DocumentRenderer drend,NodeRenderer parent,INode node);
}
