/*
 * Supplies the editor site in which a given editor is to be shown.
 */
package butterfly.xmlview.gui.editors.interfaces;

public interface IEditorSiteManager{
    IEditorSite getEditorSite(IEditor ed);
}
