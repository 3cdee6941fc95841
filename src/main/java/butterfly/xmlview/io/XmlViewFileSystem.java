/*
 * Reads and writes whole files as UTF-8 text and manages NEW_FILE_FOLDER for temporary copies and
 * the files of unsaved documents. Every temp-file method goes through tempFile, which creates the
 * folder and keeps only the last name component of the path. createNewFile finds a free numbered
 * name there, and isNewFile recognises such files by their parent folder. The instance methods
 * throw on I/O failure, while readFileS returns null instead.
 */
package butterfly.xmlview.io;

import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.avalon.framework.thread.ThreadSafe;
import org.apache.log4j.Logger;

/**
 * The file system component: reads and writes the text of files (UTF-8), and keeps temporary
 * and new files under NEW_FILE_PATH.
 */
public class XmlViewFileSystem implements IFileSystem, ThreadSafe
{
  private static Logger logger_ = Logger.getLogger(XmlViewFileSystem.class);

  /**
   * Reads a file's text.
   *
   * @param fileName the path of the file
   * @return the text of the file, or null when it cannot be read
   */
  public static String readFileS(String fileName)
  {
    try
    {
      return read(fileName);
    }
    catch (IOException e)
    {
      // The exception is logged only at debug level, so callers must treat null as the failure
      // signal.
      logger_.debug("Unable to read " + fileName, e);
      return null;
    }
  }

  /**
   * Reads a file's text as UTF-8.
   */
  private static String read(String fileName) throws IOException
  {
    InputStream in = new FileInputStream(fileName);
    try
    {
      // The buffer is sized from the length at this moment, so bytes appended later are not read.
      byte[] data = new byte[(int) new File(fileName).length()];
      int read = 0;
      while (read < data.length)
      {
        int n = in.read(data, read, data.length - read);
        // read may return fewer bytes than asked, so the loop repeats. At end of stream it stops
        // early, and a file that shrank yields only what was read.
        if (n < 0)
          break;
        read += n;
      }
      return new String(data, 0, read, "UTF-8");
    }
    finally
    {
      in.close();
    }
  }

  public String readFile(File file) throws Exception
  {
    return read(file.getPath());
  }

  public String readFile(String sourceString) throws Exception
  {
    return read(sourceString);
  }

  public void saveFile(String sourceString, String data) throws Exception
  {
    OutputStream out = new FileOutputStream(sourceString);
    try
    {
      out.write(data.getBytes("UTF-8"));
    }
    finally
    {
      out.close();
    }
  }

  /**
   * Returns the temporary file of that name under NEW_FILE_PATH.
   */
  private File tempFile(String sourceString)
  {
    NEW_FILE_FOLDER.mkdirs();
    // For example, /a/b/x.xml maps to x.xml in NEW_FILE_FOLDER, so documents with equal names
    // share one temp file.
    return new File(NEW_FILE_FOLDER, new File(sourceString).getName());
  }

  public String readTempFile(String sourceString) throws Exception
  {
    return readFile(tempFile(sourceString));
  }

  public File saveTempFile(String sourceString, String data) throws Exception
  {
    File file = tempFile(sourceString);
    saveFile(file.getPath(), data);
    return file;
  }

  public boolean fileExists(String sourceString)
  {
    return new File(sourceString).exists();
  }

  public File getTempFile(IDocument document)
  {
    return tempFile(document.getName());
  }

  /**
   * Creates an empty file under NEW_FILE_PATH named like the given one, numbered so that it does
   * not exist yet (Untitled gives Untitled1, Untitled2, ...); it is deleted when the program ends.
   */
  public File createNewFile(String sourceString)
  {
    String name = new File(sourceString).getName();
    NEW_FILE_FOLDER.mkdirs();
    for (int i = 1; ; i++)
    {
      File file = new File(NEW_FILE_FOLDER, name + i);
      try
      {
        // createNewFile creates the file only if it is absent and returns false otherwise, so the
        // loop moves on to the next number.
        if (file.createNewFile())
        {
          // The empty file only names the unsaved document, so it goes when the program ends.
          file.deleteOnExit();
          return file;
        }
      }
      catch (IOException e)
      {
        logger_.warn("Unable to create a new file in " + NEW_FILE_PATH, e);
        // One failure ends the search with null rather than trying further numbers.
        return null;
      }
    }
  }

  /**
   * Tells whether the file lies under NEW_FILE_PATH, that is whether it was never saved.
   */
  public boolean isNewFile(File tempFile)
  {
    File parent = tempFile.getAbsoluteFile().getParentFile();
    // Only direct children of the folder count, and both sides are made absolute so relative paths
    // compare too.
    return parent != null && parent.equals(NEW_FILE_FOLDER.getAbsoluteFile());
  }
}
