/*
 * Models one folder of a project tree: a named node whose children, kept by its ProjectElement
 * base, are sub-folders and files mixed. Adding a child links it both ways, as a node child and
 * through its parent folder and this folder's project; removing unlinks the node and clears the
 * parent. The list helpers filter the children by interface, getFolder searches them by name, and
 * getPath and toXml recurse up the parent chain and down the sub-folders.
 */
package butterfly.xmlview;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.INode;

import java.util.Vector;

/**
 * A folder of a project. Its children are its sub-folders and files, in the order they were
 * added.
 */
public class ProjectFolder extends ProjectElement implements IProjectFolder
{
  private String name_;

  private IProjectFolder parentFolder_;

  /**
   * Creates a folder with the given name.
   */
  public ProjectFolder(String name)
  {
    name_ = name;
  }

  public void addFile(IProjectFile file)
  {
    addChild(file);
    file.setParentFolder(this);
    // The child gets whatever project this folder has at the moment it is added.
    file.setProject(getProject());
  }

  public void addFolder(IProjectFolder folder)
  {
    addChild(folder);
    folder.setParentFolder(this);
    folder.setProject(getProject());
  }

  /**
   * Adds the folder under the name given as key.
   */
  public void addFolder(String key, IProjectFolder subFolder) throws Exception
  {
    subFolder.setName(key);
    addFolder(subFolder);
  }

  /**
   * Returns the direct sub-folder named key.
   * @throws Exception when there is none.
   */
  public IProjectFolder getFolder(String key) throws Exception
  {
    IProjectFolder[] folders = listFolders();
    for (int i = 0; i < folders.length; i++)
    {
      // Names are compared exactly and the first match wins, so of two sub-folders with the same
      // name only the first can be found.
      if (folders[i].getName().equals(key))
        return folders[i];
    }
    throw new Exception("No folder " + key + " in " + name_);
  }

  public String getName()
  {
    return name_;
  }

  public IProjectFolder getParentFolder()
  {
    return parentFolder_;
  }

  /**
   * Returns the folder names from the root folder down, each followed by a slash; the root folder's
   * path is empty.
   */
  public String getPath()
  {
    // Recurses up the parent chain; the root folder's own name never appears, so a folder b under
    // a folder a under the root gives a/b/.
    return parentFolder_ == null ? "" : parentFolder_.getPath() + name_ + "/";
  }

  public IProjectFile[] listFiles()
  {
    Vector files = list(IProjectFile.class);
    IProjectFile[] result = new IProjectFile[files.size()];
    files.copyInto(result);
    return result;
  }

  public IProjectFolder[] listFolders()
  {
    Vector folders = list(IProjectFolder.class);
    IProjectFolder[] result = new IProjectFolder[folders.size()];
    folders.copyInto(result);
    return result;
  }

  public void removeFile(IProjectFile file)
  {
    removeChild(file);
    file.setParentFolder(null);
  }

  public void removeFolder(IProjectFolder folder)
  {
    removeChild(folder);
    folder.setParentFolder(null);
  }

  public void setName(String name)
  {
    name_ = name;
  }

  public void setParentFolder(IProjectFolder folder)
  {
    parentFolder_ = folder;
  }

  /**
   * Shows the name wherever the folder is displayed as text.
   */
  public String toString()
  {
    return name_;
  }

  /**
   * &lt;project-folder name=""&gt;&lt;folders&gt;...&lt;/folders&gt;&lt;files&gt;...&lt;/files&gt;&lt;/project-folder&gt;
   */
  public String toXml()
  {
    StringBuffer buffer = new StringBuffer("<");
    buffer.append(PROJECT_FOLDER_TAG).append(" ").append(PROJECT_FOLDER_NAME_ATTRIBUTE);
    // The folders and files wrappers are always written, even when empty, matching the elements
    // readFolder looks for.
    buffer.append("=\"").append(XmlDocument.escape(name_, true)).append("\">\n<").append(SUB_FOLDERS_TAG).append(">\n");
    // Sub-folders are written before files, each group in child order, whatever their interleaving
    // among the children.
    IProjectFolder[] folders = listFolders();
    for (int i = 0; i < folders.length; i++)
      buffer.append(folders[i].toXml()).append("\n");
    buffer.append("</").append(SUB_FOLDERS_TAG).append(">\n<").append(FILES_TAG).append(">\n");
    IProjectFile[] files = listFiles();
    for (int i = 0; i < files.length; i++)
      buffer.append(files[i].toXml()).append("\n");
    buffer.append("</").append(FILES_TAG).append(">\n</").append(PROJECT_FOLDER_TAG).append(">");
    return buffer.toString();
  }

  protected INode createNode()
  {
    return new ProjectFolder("");
  }

  private Vector list(Class type)
  {
    Vector result = new Vector();
    // A child that is neither a folder nor a file is left out of both lists.
    for (int i = 0; i < childCount(); i++)
    {
      if (type.isInstance(childAt(i)))
        result.addElement(childAt(i));
    }
    return result;
  }
}
