package butterfly.xmlview.gui.xrender;

/**
 * Renders a whole document as the tree of its nodes' renderers.
 */
public class DocumentRenderer
{
}
