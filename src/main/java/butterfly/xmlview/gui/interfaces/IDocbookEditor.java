/*
 * An XML editor type that adds only its own ROLE string.
 */
package butterfly.xmlview.gui.interfaces;

public interface IDocbookEditor extends IXmlEditor{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IDocbookEditor";
}
