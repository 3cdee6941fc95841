package butterfly.xmlview.gui.interfaces;

/** provides a simple component to render xml as raw text.
 */

public interface IXmlSourceRenderer extends IXmlRenderer{
    /**
     * Adds only a role name to IXmlRenderer for raw text display.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IXmlSourceRenderer";

}
