package butterfly.xmlview.gui.tree;

/**
 * The tree editor of a pipeline's nodes.
 */
public class PipelineTreeEditor extends XmlTreeEditor
{
}
