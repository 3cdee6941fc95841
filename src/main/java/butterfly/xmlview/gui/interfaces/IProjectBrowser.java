/*
 * Holds the loaded project, returned by getProject, and is told through addOpenDocument of each
 * document that is opened.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.IProject;
import butterfly.xmlview.model.interfaces.IDocument;

public interface IProjectBrowser extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IProjectBrowser";

    public IProject getProject();
    public void loadProject(IProject newProject);

    public void addOpenDocument(IDocument doc);
}
