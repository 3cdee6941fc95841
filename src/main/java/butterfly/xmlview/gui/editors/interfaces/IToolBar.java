/*
 * A tool bar made of named groups that can be created, looked up and removed.
 */
package butterfly.xmlview.gui.editors.interfaces;

public interface IToolBar{
    IToolGroup createGroup(String name);
    void removeGroup(IToolGroup group);
    IToolGroup getGroup(String name);
}
