/*
 * An editor site with no tool bar or menu bar, since both getters return null, and whose show and
 * hide have no effect.
 */
package butterfly.xmlview.gui.editors;

import butterfly.xmlview.gui.editors.interfaces.IEditorSite;
import butterfly.xmlview.gui.editors.interfaces.IMenuBar;
import butterfly.xmlview.gui.editors.interfaces.IToolBar;

public class EditorSite implements IEditorSite{
    public IToolBar getToolBar(){
        return null;
    }

    public IMenuBar getMenuBar(){
        return null;
    }

    public void show(){

    }

    public void hide(){

    }
}
