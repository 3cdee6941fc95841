/*
 * A component that is told, through setEditorSite, which editor site hosts it.
 */
package butterfly.xmlview.gui.editors.interfaces;

import butterfly.xmlview.gui.interfaces.IComponent;

public interface IEditor extends IComponent{
    void setEditorSite(IEditorSite site);
}
