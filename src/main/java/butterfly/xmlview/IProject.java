package butterfly.xmlview;

import butterfly.xmlview.model.interfaces.IDocument;

/**
 * The project contains a root project folder. Files can be at any
 * level in the folder hierarchy.
 */
public interface IProject extends IDocument
{
  /**
   * Type string that identifies project documents.
   */
  public static final String PROJECT_XML_TYPE = "text/butterfly-project";

  /**
   * Adds a file under the given key; implementations may throw if the file cannot be added.
   */
  public void addFile(String key, IProjectFile file) throws Exception;

  public String getProperty(String key);

  /**
   * Returns the root folder of the project.
   * @see IProjectFolder
   */
  public IProjectFolder getRootFolder();

  public void setProperty(String key, String value);

  public String toXml();

}
