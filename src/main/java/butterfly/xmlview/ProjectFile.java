package butterfly.xmlview;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.INode;

public class ProjectFile extends ProjectElement implements IProjectFile
{
  private String name_;

  private String path_;


  private IProjectFolder parent_;

  /**
   * A file handle
   */
  public ProjectFile(String filename)
  {
    // With a single argument, the name also serves as the path.
    name_ = filename;
    path_ = filename;
  }
//end constructor

  public ProjectFile(String filename, String path)
  {
    path_ = path;
    name_ = filename;
  }
//end constructor

  public void addComment(IComment com)
  {
    // Project files hold no comments.
  }
//end addComment

  public IComment commentAt(int index)
  {
    // Project files hold no comments.
    return null;
  }
//end commentAt

  public int commentCount()
  {
    // Project files hold no comments.
    return 0;
  }
//end commentCount

  public String getName()
  {

    return name_;
  }
//end getName

  public INode getParent()
  {
    // The parent node is the parent folder. setParent does nothing, so the parent changes only
    // through setParentFolder.
    return parent_;
  }
//end getParent

  public IProjectFolder getParentFolder()
  {
    return parent_;
  }
//end getParentFolder

  public String getPath()
  {
    return path_;

  }
//end getPath

  public void removeComment(IComment com)
  {
    // Project files hold no comments.
  }
//end removeComment

  public void setName(String name)
  {
    name_ = name;
  }
//end setName

  public void setParent(INode newParent)
  {
  }
//end setParent

  public void setParentFolder(IProjectFolder folder)
  {
    parent_ = folder;
  }
//end setParentFolder

  public void setPath(String newPath)
  {
    path_ = newPath;
  }
//end setPath

  public String toString()
  {
    // Shows the name, not the path, wherever the element is displayed as text.
    return name_;
  }
//end toString

  /**
   * <project-file path=""/>
   */
  public String toXml()
  {
    // Only the path is written. For example, path a/b.xml gives <project-file path="a/b.xml"/>.
    StringBuffer buffer = new StringBuffer("<");
    buffer.append(PROJECT_FILE_TAG);
    buffer.append(" ");
    buffer.append(PROJECT_FILE_LOCATION_ATTRIBUTE);
    buffer.append("=\"");
    buffer.append(XmlDocument.escape(getPath(), true));
    buffer.append("\"");

    buffer.append("/>");

    return buffer.toString();
  }
//end toXml

  protected INode createNode()
  {
    // Returns null; files create no child nodes.
    return null;
  }
//end createNode

}
