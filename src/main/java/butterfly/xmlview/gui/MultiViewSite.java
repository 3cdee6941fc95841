/*
 * Tab container that keeps exactly the selected tab's editor open. Whenever the selection changes,
 * viewChanged closes the previously opened editor through an EditorManager, and opens the newly
 * selected component if it implements IEditor.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.editors.EditorManager;
import butterfly.xmlview.gui.editors.interfaces.IEditor;
import butterfly.xmlview.gui.editors.interfaces.IEditorManager;
import butterfly.xmlview.gui.editors.interfaces.IEditorSiteManager;

import java.awt.Component;

public class MultiViewSite extends MultiViewComponent
    implements IEditorManager
{
    private EditorManager manager_;
    private IEditor openEditor_;
    public MultiViewSite()
    {
        manager_ = new EditorManager();
    }
    public void setEditorSiteManager(IEditorSiteManager sites)
    {
        manager_.setEditorSiteManager(sites);
        // Re-runs the selection logic so the currently selected tab is opened once editor sites
        // are available.
        viewChanged();
    }
    /**
     * A selected tab that is not an IEditor, or no selection at all, leaves openEditor_ null, so
     * the next change has nothing to close.
     */
    public void viewChanged()
    {
        if(openEditor_ != null)
        {
            manager_.closeEditor(openEditor_);
        }
        IEditor next = null;
        if(getSelectedIndex()>-1)
        {
            Component comp = tab_.getComponent(getSelectedIndex());
            if(comp instanceof IEditor)
            {
                next = (IEditor)comp;
                manager_.openEditor(next);
            }
        }
        openEditor_ = next;
        super.viewChanged(); //call the parent
    }

}
