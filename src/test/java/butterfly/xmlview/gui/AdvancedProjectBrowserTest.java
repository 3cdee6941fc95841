/*
 * Drives the project browser of a fully built application through its tree and popup menus. The
 * first tests open files and projects through the configured open action and check the Open Files
 * folder, the project's own nodes and the editor that an element selection opens. The others open
 * a saved project file with openProject, which also sets the static browser_. They then click
 * popup menu items with popup while answer fills in, from another thread, the modal dialog the
 * item raises. answer must be started before popup, because clicking the item shows the modal
 * dialog and does not return until it closes.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.DocumentNode;
import butterfly.xmlview.IProject;
import butterfly.xmlview.IProjectFile;
import butterfly.xmlview.Project;
import butterfly.xmlview.ProjectFile;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IProjectBrowser;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class AdvancedProjectBrowserTest
{
  /**
   * Writes a small document to a temporary file that is removed when the JVM exits.
   */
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
    // A null event is enough for the open action once its file is set.
    open.actionPerformed(null);

    DefaultMutableTreeNode root = (DefaultMutableTreeNode) browser.getModel().getRoot();
    // Open Files is the root's first child, and the newest opened file is its last child.
    DefaultMutableTreeNode openFiles = (DefaultMutableTreeNode) root.getChildAt(0);
    assertEquals("Open Files", openFiles.toString());
    assertTrue(browser.isVisible(new TreePath(openFiles.getPath())));
    IProjectFile listed = (IProjectFile) ((DefaultMutableTreeNode) openFiles.getLastChild()).getUserObject();
    assertEquals(open.getDocument().getSourceFileName(), listed.getPath());

    DefaultMutableTreeNode opened = (DefaultMutableTreeNode) openFiles.getLastChild();
    // Expanding a file node loads its document beneath it.
    browser.expandPath(new TreePath(opened.getPath()));
    Project project = new Project("");
    ProjectFile projectFile = new ProjectFile(file.getName(), file.getPath());
    project.addFile(null, projectFile);
    browser.loadProject(project);
    // The same file is also in the project, so it appears twice; each expanded node must show its
    // document with one child, the root element a.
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
    // After expansion the file node's first child holds a DocumentNode, and the root element lies
    // under it.
    DefaultMutableTreeNode docNode = (DefaultMutableTreeNode) fileNode.getChildAt(0);
    assertEquals(DocumentNode.class, docNode.getUserObject().getClass());
    DefaultMutableTreeNode elementNode = (DefaultMutableTreeNode) docNode.getChildAt(0);
    INode element = (INode) elementNode.getUserObject();
    assertEquals("a", ((IElement) element).getName());

    // Selecting the element path is the only call made; opening the editor and focusing the
    // element follow from it.
    browser.setSelectionPath(new TreePath(elementNode.getPath()));
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE);
    assertNotNull(organizer.getDocumentEditor(element.getDocument()));
    assertSame(element.getDocument(), organizer.getActiveDocumentEditor().getIDocument());
    // The active editor's current renderer is the XML tree, whose selected node must hold that
    // very element.
    XmlTree tree = (XmlTree) ((XmlDocumentEditor) organizer.getActiveDocumentEditor()).getCurrentRenderer();
    assertSame(element, tree.getSelectedNode().getUserObject());
    DefaultMutableTreeNode openFiles = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) browser.getModel()
      .getRoot()).getChildAt(0);
    IProjectFile listed = (IProjectFile) ((DefaultMutableTreeNode) openFiles.getLastChild()).getUserObject();
    assertEquals(file.getPath(), listed.getPath());
  }

  /**
   * Set by openProject and read by popup, so popup acts on the browser of the most recently opened
   * project.
   */
  private static AdvancedProjectBrowser browser_;

  /** Starts the program and opens a project file holding one file, as a user opens it. */
  private static IProject openProject(File file) throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    browser_ = (AdvancedProjectBrowser) app.getComponent(IProjectBrowser.ROLE);
    Project project = new Project("");
    // The saved project holds exactly one file, so a file added later is listed at index 1.
    project.addFile(null, new ProjectFile("a.xml", xmlFile().getPath()));
    new XmlViewFileSystem().saveFile(file.getPath(), project.toString());
    IFileOpenAction open = (IFileOpenAction) app.getAction(IFileOpenAction.ROLE);
    open.setFile(file);
    open.actionPerformed(null);
    // The open action reads the file as a project, so the opened document is the IProject the
    // browser shows.
    return (IProject) open.getDocument();
  }

  /** Clicks the item of the element's popup menu in the project browser. */
  private static void popup(Object element, String item)
  {
    JPopupMenu menu = new JPopupMenu();
    // The tree editor for the element fills the menu as the browser would for that node.
    browser_.getTreeEditor(element).buildEditingMenuForNode(browser_, element, menu);
    // Clicks every item with that text; if none matches, nothing happens.
    for (int i = 0; i < menu.getComponentCount(); i++)
      if (item.equals(((JMenuItem) menu.getComponent(i)).getText()))
        ((JMenuItem) menu.getComponent(i)).doClick();
  }

  /**
   * Answers the next modal dialog as a user: the file chooser with the file, the query with the
   * text; again until it closes, as a dialog being shown resets its answer.
   */
  private static void answer(final String text)
  {
    new Thread()
    {
      public void run()
      {
        Window dialog = null;
        try
        {
          // Polls at most 200 times, 50 ms apart, about ten seconds, and stops once a dialog found
          // earlier is no longer showing.
          for (int n = 0; n < 200 && (dialog == null || dialog.isShowing()); n++)
          {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
            {
              // Only a showing modal dialog is answered; all other windows are passed over.
              if (!(windows[i] instanceof JDialog) || !((JDialog) windows[i]).isModal() || !windows[i].isShowing())
                continue;
              dialog = windows[i];
              // The dialog's first content child is taken to be either a file chooser or an option
              // pane.
              final Component c = ((JDialog) dialog).getContentPane().getComponent(0);
              // The answer is set on the event thread, where Swing components are meant to be
              // changed.
              SwingUtilities.invokeAndWait(new Runnable()
              {
                public void run()
                {
                  // A file chooser gets the path and is approved; otherwise setting OK as the
                  // option pane's value closes the query with the text as its input.
                  if (c instanceof JFileChooser)
                  {
                    ((JFileChooser) c).setSelectedFile(new File(text));
                    ((JFileChooser) c).approveSelection();
                  }
                  else
                  {
                    ((JOptionPane) c).setInputValue(text);
                    ((JOptionPane) c).setValue(new Integer(JOptionPane.OK_OPTION));
                  }
                }
              });
            }
            // Waits between polls; any exception ends the thread quietly, leaving the test's own
            // assertions to report.
            Thread.sleep(50);
          }
        }
        catch (Exception e)
        {
        }
      }
    }.start();
  }

  @Test
  public void addFileAddsTheChosenFileToTheFolder() throws Exception
  {
    IProject project = openProject(File.createTempFile("project", ".bfp"));
    File file = xmlFile();
    // Started before the click, because the click blocks until the chooser is answered.
    answer(file.getPath());
    popup(project.getRootFolder(), "Add File...");
    IProjectFile added = project.getRootFolder().listFiles()[1];
    assertEquals(file.getPath(), added.getPath());
    assertNotNull(browser_.getTreeNode(added));
    // Each change made through the menu marks the project dirty.
    assertTrue(project.isDirty());
  }

  @Test
  public void addFolderAddsTheNamedFolder() throws Exception
  {
    IProject project = openProject(File.createTempFile("project", ".bfp"));
    answer("schemas");
    popup(project.getRootFolder(), "Add Folder...");
    assertNotNull(browser_.getTreeNode(project.getRootFolder().getFolder("schemas")));
    assertTrue(project.isDirty());
  }

  @Test
  public void removeTakesTheFileOutOfItsFolder() throws Exception
  {
    IProject project = openProject(File.createTempFile("project", ".bfp"));
    IProjectFile file = project.getRootFolder().listFiles()[0];
    // Remove shows no dialog, so no answer is started.
    popup(file, "Remove");
    assertEquals(0, project.getRootFolder().listFiles().length);
    assertNull(browser_.getTreeNode(file));
    assertTrue(project.isDirty());
  }

  @Test
  public void saveProjectWritesTheProjectFile() throws Exception
  {
    File file = File.createTempFile("project", ".bfp");
    IProject project = openProject(file);
    project.setProperty(Project.PROJECT_NAME_PROPERTY, "Saved");
    popup(project.getRootFolder(), "Save Project");
    // The file is read back from disk and parsed as a project, which shows that Save Project wrote
    // the changed name.
    assertEquals("Saved", new Project(XmlViewFileSystem.readFileS(file.getPath())).getProperty(Project.PROJECT_NAME_PROPERTY));
  }
}
