/*
 * Editor manager whose only declared operation is receiving the manager that supplies editor
 * sites.
 */
package butterfly.xmlview.gui.editors.interfaces;

public interface IEditorManager{
    void setEditorSiteManager(IEditorSiteManager siteManager);
}
