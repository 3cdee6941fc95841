package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.gui.editors.interfaces.IEditorSiteManager;

import java.awt.Component;
import java.awt.Container;

import org.apache.avalon.framework.configuration.Configuration;

public interface ILayoutHandler extends IComponent{
    /**
     * Adds one component to a container according to the given split configurations. Any failure
     * is thrown to the caller.
     */
    public void addComponent(Container ctnr, Component comp, Configuration[] splits) throws Exception;

    /**
     * builds a master component from the given layout and the given
     * components.
     */
    public void buildLayout(Container container, Component[] components, Configuration[] layouts);

    /**
     * builds a master component from the given layout and the given
     * components, using the given editor site manager.
     */
    public void buildLayout(Container container, Component[] components, Configuration[] layouts, IEditorSiteManager siteMgr);

    /**
     * add many splits to the handler, configuring it correctly.
     */
    public void configureLayout(Configuration[] splits);
}
