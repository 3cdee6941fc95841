package butterfly.xmlview.gui.editors.interfaces;

/**
 * Area that hosts an editor, with its own tool bar and menu bar.
 */
public interface IEditorSite{
    IToolBar getToolBar();
    IMenuBar getMenuBar();

    /**
     * tell this editor site to show itself on 
     * the screen.
     */
    void show();
    /**
     * tell this editor site to hide itself on 
     * the screen.
     */
    void hide();
}
