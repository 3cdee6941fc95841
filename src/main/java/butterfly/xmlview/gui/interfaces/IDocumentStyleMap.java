package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.INode;

/** master style lookup container for documents.
 */
public interface IDocumentStyleMap{
    /**
     * The role string is the interface's fully qualified name.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IDocumentStyleMap";

    /** code names of all the style keys for use in lookups.
     */
    public static final String ELEMENT_STYLE_KEY="element";

    /**
     * Has the same value as ELEMENT_STYLE_KEY, so both keys look up the same style.
     */
    public static final String OPEN_ELEMENT_STYLE_KEY="element";
    public static final String OPEN_TAG_STYLE_KEY="open-tag";

    public static final String PROCESSING_INSTRUCTION_STYLE_KEY="processing-instruction";
    public static final String COMMENT_STYLE_KEY="comment";
    public static final String TAG_VALUE_STYLE_KEY="tag-value";
    public static final String DTD_ELEMENT_STYLE_KEY="dtd-element";
    public static final String ENTITY_STYLE_KEY="entity";
    /**
     * DEFAULT_STYLE_KEY and ERROR_STYLE_KEY name the fallback style and the style for errors.
     */
    public static final String DEFAULT_STYLE_KEY="default";
    public static final String ERROR_STYLE_KEY="error";
    public static final String DOCUMENT_DECLARATION_STYLE_KEY="document-declaration";
    public static final String WHITE_SPACE_STYLE_KEY="white-space";

    /**
     * gets the style to render the given node.  If the node has
     * a style associated directly with the node, return that.
     * Otherwise, seek a parent node that has a style, and
     * return that.  Otherwise, return the highest building
     * block level node, such as a document, if one exists.
     */
    public INodeStyle getNodeStyle(INode node);
}
