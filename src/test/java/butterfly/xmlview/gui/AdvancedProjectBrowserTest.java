package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.DocumentNode;
import butterfly.xmlview.IProjectFile;
import butterfly.xmlview.Project;
import butterfly.xmlview.ProjectFile;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IProjectBrowser;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;

import java.io.File;
import java.io.FileWriter;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class AdvancedProjectBrowserTest
{
  private static File xmlFile() throws Exception
  {
    File file = File.createTempFile("project", ".xml");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("<a><b/></a>");
    out.close();
    return file;
  }

  /**
   * A file the open action opens lists under the browser's Open Files folder; in a project too, it
   * shows its document in both places.
   */
  @Test
  public void openedDocumentsListUnderOpenFiles() throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    AdvancedProjectBrowser browser = (AdvancedProjectBrowser) app.getComponent(IProjectBrowser.ROLE);
    File file = xmlFile();
    IFileOpenAction open = (IFileOpenAction) app.getAction(IFileOpenAction.ROLE);
    open.setFile(file);
    open.actionPerformed(null);

    DefaultMutableTreeNode root = (DefaultMutableTreeNode) browser.getModel().getRoot();
    DefaultMutableTreeNode openFiles = (DefaultMutableTreeNode) root.getChildAt(0);
    assertEquals("Open Files", openFiles.toString());
    assertTrue(browser.isVisible(new TreePath(openFiles.getPath())));
    IProjectFile listed = (IProjectFile) ((DefaultMutableTreeNode) openFiles.getLastChild()).getUserObject();
    assertEquals(open.getDocument().getSourceFileName(), listed.getPath());

    DefaultMutableTreeNode opened = (DefaultMutableTreeNode) openFiles.getLastChild();
    browser.expandPath(new TreePath(opened.getPath()));
    Project project = new Project("");
    ProjectFile projectFile = new ProjectFile(file.getName(), file.getPath());
    project.addFile(null, projectFile);
    browser.loadProject(project);
    browser.expandPath(new TreePath(browser.getTreeNode(projectFile).getPath()));
    assertEquals(1, opened.getChildAt(0).getChildCount());
    assertEquals(1, browser.getTreeNode(projectFile).getChildAt(0).getChildCount());
  }

  /**
   * Expanding a file of a loaded project shows its document; choosing an element there opens the
   * file's editor, focuses the element in it and lists the file under Open Files.
   */
  @Test
  public void choosingAnElementOfAProjectFileFocusesItInItsEditor() throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    AdvancedProjectBrowser browser = (AdvancedProjectBrowser) app.getComponent(IProjectBrowser.ROLE);
    File file = xmlFile();
    Project project = new Project("");
    ProjectFile projectFile = new ProjectFile(file.getName(), file.getPath());
    project.addFile(null, projectFile);
    browser.loadProject(project);

    DefaultMutableTreeNode fileNode = browser.getTreeNode(projectFile);
    browser.expandPath(new TreePath(fileNode.getPath()));
    DefaultMutableTreeNode docNode = (DefaultMutableTreeNode) fileNode.getChildAt(0);
    assertEquals(DocumentNode.class, docNode.getUserObject().getClass());
    DefaultMutableTreeNode elementNode = (DefaultMutableTreeNode) docNode.getChildAt(0);
    INode element = (INode) elementNode.getUserObject();
    assertEquals("a", ((IElement) element).getName());

    browser.setSelectionPath(new TreePath(elementNode.getPath()));
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE);
    assertNotNull(organizer.getDocumentEditor(element.getDocument()));
    assertSame(element.getDocument(), organizer.getActiveDocumentEditor().getIDocument());
    XmlTree tree = (XmlTree) ((XmlDocumentEditor) organizer.getActiveDocumentEditor()).getCurrentRenderer();
    assertSame(element, tree.getSelectedNode().getUserObject());
    DefaultMutableTreeNode openFiles = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) browser.getModel()
      .getRoot()).getChildAt(0);
    IProjectFile listed = (IProjectFile) ((DefaultMutableTreeNode) openFiles.getLastChild()).getUserObject();
    assertEquals(file.getPath(), listed.getPath());
  }
}
