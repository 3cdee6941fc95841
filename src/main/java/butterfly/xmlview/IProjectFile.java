/*
 * Project element for a file that knows its parent folder and is written to XML under the file
 * tag.
 */
package butterfly.xmlview;

public interface IProjectFile extends IProjectElement
{
  public static final String PROJECT_FILE_TAG = "project-file";

  public static final String PROJECT_FILE_NAME_ATTRIBUTE = "path";

  /**
   * Has the same value as the name attribute, so the name and the location share the one path
   * attribute.
   */
  public static final String PROJECT_FILE_LOCATION_ATTRIBUTE = "path";

  public IProjectFolder getParentFolder();

  /**
   * The location path of the file.
   */
  public String getPath();

  public void setParentFolder(IProjectFolder folder);

}
