package butterfly.xmlview.gui.interfaces;

/** interface for an editor which can interpret and edit any xform file.
 */

public interface IXFormEditor extends IXmlEditor{
    /**
     * Adds only a role name to IXmlEditor.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IXFormEditor";
}
