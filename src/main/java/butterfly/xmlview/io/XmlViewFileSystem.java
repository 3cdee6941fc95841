package butterfly.xmlview.io;

/**
 * The file system component.
 */
public class XmlViewFileSystem
{
  /** Reads a file's text, or null. */
  public static String readFileS(String fileName)
  {
    return null;
  }
}
