package butterfly.xmlview;

/**
 * A folder in a project, holding files and sub-folders.
 */
public interface IProjectFolder extends IProjectElement
{
  public static final String PROJECT_FOLDER_TAG = "project-folder";

  /**
   * Tag names for the sub-folder and file lists inside a folder's XML.
   */
  public static final String SUB_FOLDERS_TAG = "folders";

  public static final String FILES_TAG = "files";


  /**
   * Attribute that holds the folder's name in project XML.
   */
  public static final String PROJECT_FOLDER_NAME_ATTRIBUTE = "name";

  public void addFile(IProjectFile file);

  public void addFolder(IProjectFolder folder);

  /**
   * Keyed form of addFolder; unlike the unkeyed form, it is declared to throw.
   */
  public void addFolder(String key, IProjectFolder subFolder) throws Exception;

  public IProjectFolder getFolder(String key) throws Exception;

  public IProjectFolder getParentFolder();

  /**
   * The location path of the folder.
   */
  public String getPath();

  /**
   * Lists the files contained in this folder.
   */
  public IProjectFile[] listFiles();

  /**
   * Lists only the direct sub-folders; files come from listFiles.
   */
  public IProjectFolder[] listFolders();

  public void removeFile(IProjectFile file);

  public void removeFolder(IProjectFolder folder);

  public void setParentFolder(IProjectFolder folder);

}
