/*
 * Tracks which editor site each editor lives in and switches the visible site when editors open
 * and close. Sites come lazily from the site manager given to setEditorSiteManager, so it must be
 * set before any editor is opened, closed or looked up. Each site is cached per editor and passed
 * to that editor once, on first lookup. openEditor hides the current site before showing the next.
 */
package butterfly.xmlview.gui.editors;

import butterfly.xmlview.gui.editors.interfaces.IEditor;
import butterfly.xmlview.gui.editors.interfaces.IEditorManager;
import butterfly.xmlview.gui.editors.interfaces.IEditorSite;
import butterfly.xmlview.gui.editors.interfaces.IEditorSiteManager;

import java.util.Hashtable;

public class EditorManager implements IEditorManager{
    private IEditorSiteManager                      editorSites_;
    private Hashtable                               siteLookup_=new Hashtable(7);
    private IEditorSite                             currentSite_;

    public void setEditorSiteManager(IEditorSiteManager siteManager){
        editorSites_=siteManager;
    }

    public IEditorSite getEditorSite(IEditor ed){
        IEditorSite site=(IEditorSite)siteLookup_.get(ed);
        if (site==null){
            site=editorSites_.getEditorSite(ed);
            siteLookup_.put(ed, site);
            ed.setEditorSite(site);
        }
        return site;
    }

    public void openEditor(IEditor ed){
        if (currentSite_!=null)
            currentSite_.hide();
        IEditorSite next=getEditorSite(ed);

        next.show();
        currentSite_=next;
    }

    public void closeEditor(IEditor ed){
        // Closing an editor that was never opened still fetches and caches a site for it.
        IEditorSite site=getEditorSite(ed);
        if (site!=null)
            site.hide();

        if (site==currentSite_)
            currentSite_=null;
    }
}
