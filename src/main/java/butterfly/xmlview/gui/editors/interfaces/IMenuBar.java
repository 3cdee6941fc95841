/*
 * A menu bar that creates, looks up by name and removes menus.
 */
package butterfly.xmlview.gui.editors.interfaces;

public interface IMenuBar{
    IMenu createMenu(String name);
    IMenu getMenu(String name);
    void removeMenu(IMenu menu);
}
