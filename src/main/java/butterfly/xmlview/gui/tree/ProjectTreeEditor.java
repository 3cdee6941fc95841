/*
 * Runs the project browser's tree. getActionsForNode builds the popup from the element's kind;
 * each action changes the project model, then the browser's tree through browser_, and then marks
 * the project dirty. Files load only when needed: makeNode gives each file a NOT_LOADED child so
 * that it shows an expand handle. treeExpanded then replaces that child with the file's document,
 * opened through the shared open action. Choosing a file is passed on as a state event.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.ButterflyAction;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.statemachine.ProjectFileSelectionEvent;
import butterfly.xmlview.DocumentNode;
import butterfly.xmlview.IProject;
import butterfly.xmlview.IProjectElement;
import butterfly.xmlview.IProjectFile;
import butterfly.xmlview.IProjectFolder;
import butterfly.xmlview.ProjectFile;
import butterfly.xmlview.ProjectFolder;
import butterfly.xmlview.gui.AdvancedProjectBrowser;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree editor of a project's folders and files. A file shows as expandable; expanding it
 * loads its XML document under it through a DocumentNode. The popup adds a file or a folder to a
 * folder, removes an element and saves the project; choosing a file sends a
 * ProjectFileSelectionEvent.
 */
public class ProjectTreeEditor extends AbstractTreeEditor
{
  /** The user object of the placeholder child of a file not yet expanded. */
  public static final String NOT_LOADED = "...";

  private AdvancedProjectBrowser browser_;

  /**
   * Creates the editor of a project browser.
   */
  public ProjectTreeEditor(AdvancedProjectBrowser browser)
  {
    browser_ = browser;
  }

  /**
   * A folder of a project offers Add File and Add Folder; an element below a folder offers
   * Remove; an element of a project offers Save Project.
   */
  public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
  {
    // The cast requires every user object in this tree to be an IProjectElement; a folder with no
    // project gets no Add actions.
    IProjectElement element = (IProjectElement) node;
    Vector actions = new Vector();
    if (element instanceof IProjectFolder && element.getProject() != null)
    {
      actions.addElement(new AddFileAction((IProjectFolder) element));
      actions.addElement(new AddFolderAction((IProjectFolder) element));
    }
    // Only an element with a parent folder can be removed, so a top-level folder offers no Remove.
    if (parentFolder(element) != null)
      actions.addElement(new RemoveAction(element));
    if (element.getProject() != null)
      actions.addElement(new SaveProjectAction(element.getProject()));
    // The Vector keeps the popup order: Add File, Add Folder, Remove, Save Project.
    IButterflyAction[] result = new IButterflyAction[actions.size()];
    actions.copyInto(result);
    return result;
  }

  /**
   * Returns a file's tree node a placeholder child, so the file can be expanded.
   */
  public DefaultMutableTreeNode makeNode(Object node)
  {
    DefaultMutableTreeNode tnode = super.makeNode(node);
    if (node instanceof IProjectFile)
      tnode.add(new DefaultMutableTreeNode(NOT_LOADED));
    return tnode;
  }

  /**
   * Expanding a file not yet loaded replaces its placeholder by the file's document. The same
   * document may already show elsewhere in the browser, under Open Files or in a project: its
   * nodes are unregistered first, so that adding them again leaves the rows already there.
   */
  public void treeExpanded(IDocumentTree tree, TreeExpansionEvent event)
  {
    DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
    // Elements other than files, and files that have no children left, are ignored.
    if (!(tnode.getUserObject() instanceof IProjectFile) || tnode.getChildCount() == 0)
      return;
    DefaultMutableTreeNode placeholder = (DefaultMutableTreeNode) tnode.getChildAt(0);
    // The check compares references, so only the NOT_LOADED constant that makeNode added counts; a
    // file whose document is already loaded returns here and is not loaded twice.
    if (placeholder.getUserObject() != NOT_LOADED)
      return;
    IDocument doc = loadDocument((IProjectFile) tnode.getUserObject());
    // If the file cannot be opened or has no root, the placeholder is still removed, which leaves
    // the file with no children.
    if (doc != null && doc.getRoot() != null)
    {
      unRegister(tree, doc.getRoot());
      // The document is wrapped in a DocumentNode and put at index 0, ahead of the placeholder
      // that is removed next.
      addNode(tree, tnode, new DocumentNode(doc), 0);
    }
    tree.getTreeModel().removeNodeFromParent(placeholder);
  }

  /**
   * Choosing a file sends a ProjectFileSelectionEvent with the file as its source.
   */
  public void valueChanged(IDocumentTree tree, TreeSelectionEvent e)
  {
    // A cleared selection gives null and sends no event.
    Object node = tree.getSelectedNode() == null ? null : tree.getSelectedNode().getUserObject();
    if (node instanceof IProjectFile)
      tree.fireStateEvent(new ProjectFileSelectionEvent(node));
  }

  /**
   * Opens the file's document through the open action without showing it; the open action gives
   * the document an editor already shows.
   */
  private IDocument loadDocument(IProjectFile file)
  {
    IFileOpenAction open = (IFileOpenAction) getActionLookup()
      .getAction(IFileOpenAction.class.getName());
    // Opening without showing the file and without access history keeps expansion out of the
    // editor area and out of the history.
    open.setFile(new File(file.getPath()));
    open.setShowFile(false);
    open.setAccessHistoryEnabled(false);
    open.actionPerformed(null);
    return open.getDocument();
  }

  /**
   * Walks the model depth first, so every descendant is unregistered, not only the root.
   */
  private static void unRegister(IDocumentTree tree, INode node)
  {
    tree.unRegisterNode(node);
    for (int i = 0; i < node.childCount(); i++)
      unRegister(tree, node.childAt(i));
  }

  private static IProjectFolder parentFolder(IProjectElement element)
  {
    if (element instanceof IProjectFile)
      return ((IProjectFile) element).getParentFolder();
    // Anything that is not a file must be a folder here, or the cast fails.
    return ((IProjectFolder) element).getParentFolder();
  }

  /**
   * Marks the owning project dirty; an element with no project changes nothing.
   */
  private void changed(IProjectElement element)
  {
    if (element.getProject() != null)
      element.getProject().setDirty(true);
  }

  /**
   * Adds a file chosen with the file chooser to a folder.
   */
  class AddFileAction extends ButterflyAction
  {
    private IProjectFolder folder_;

    AddFileAction(IProjectFolder folder)
    {
      super("Add File...");
      folder_ = folder;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The chooser comes from the shared action lookup, so its mode and approve text are set on
      // every use.
      IFileChooseAction chooser = (IFileChooseAction) ProjectTreeEditor.this.getActionLookup()
        .getAction(IFileChooseAction.class.getName());
      chooser.setMode(IFileChooseAction.OPEN_MODE);
      chooser.setApproveText("Add");
      chooser.actionPerformed(e);
      File chosen = chooser.getSelectedFile();
      if (chosen == null)
        return;
      // The file keeps its name for display and its full path, which loadDocument later opens.
      ProjectFile file = new ProjectFile(chosen.getName(), chosen.getPath());
      folder_.addFile(file);
      // The model is changed first; then the browser adds the row and expands the folder so that
      // the new row shows.
      browser_.addNode(browser_.getTreeNode(folder_), file);
      browser_.expand(browser_.getTreeNode(folder_));
      changed(folder_);
    }
  }

  /**
   * Adds a folder, named through the informer, to a folder.
   */
  class AddFolderAction extends ButterflyAction
  {
    private IProjectFolder folder_;

    AddFolderAction(IProjectFolder folder)
    {
      super("Add Folder...");
      folder_ = folder;
    }

    public void actionPerformed(ActionEvent e)
    {
      IXmlViewInformer informer = (IXmlViewInformer) getComponentLookup()
        .getComponent(IXmlViewInformer.class.getName());
      String name = informer.displayQuery("Folder name");
      // A cancelled query (null) and an empty name both add nothing.
      if (name == null || name.length() == 0)
        return;
      ProjectFolder folder = new ProjectFolder(name);
      folder_.addFolder(folder);
      browser_.addNode(browser_.getTreeNode(folder_), folder);
      browser_.expand(browser_.getTreeNode(folder_));
      changed(folder_);
    }
  }

  /**
   * Removes a file or a folder from its folder.
   */
  class RemoveAction extends ButterflyAction
  {
    private IProjectElement element_;

    RemoveAction(IProjectElement element)
    {
      super("Remove");
      element_ = element;
    }

    public void actionPerformed(ActionEvent e)
    {
      // The parent is taken before the element is removed from it, and changed then marks the
      // parent's project dirty.
      IProjectFolder parent = parentFolder(element_);
      if (element_ instanceof IProjectFile)
        parent.removeFile((IProjectFile) element_);
      else
        parent.removeFolder((IProjectFolder) element_);
      browser_.getTreeModel().removeNodeFromParent(browser_.getTreeNode(element_));
      changed(parent);
    }
  }

  /**
   * Saves the project through the save action.
   */
  class SaveProjectAction extends ButterflyAction
  {
    private IProject project_;

    SaveProjectAction(IProject project)
    {
      super("Save Project");
      project_ = project;
    }

    public void actionPerformed(ActionEvent e)
    {
      IFileSaveAction save = (IFileSaveAction) ProjectTreeEditor.this.getActionLookup()
        .getAction(IFileSaveAction.class.getName());
      // The project itself is handed to the save action as the document to save.
      save.setDocument(project_);
      save.actionPerformed(e);
    }
  }
}
