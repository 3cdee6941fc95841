package butterfly.actions;

import butterfly.actions.interfaces.IOpenInBrowserAction;
import butterfly.xmlview.gui.Browser;
import butterfly.xmlview.gui.interfaces.IBrowserManager;
import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;

/**
 * Opens a document or a file in a browser that is looked up by name among those added to the
 * action, then from the browser manager.
 */
public class OpenInBrowserAction extends ButterflyAction implements IOpenInBrowserAction, Configurable
{
  public static final String BROWSER_NAME_ATTRIBUTE = "name";
  public static final String BROWSER_COMMAND_ATTRIBUTE = "command";

  private String browser_;
  private String defaultBrowser_;

  public void configure(Configuration conf)
  {
  }

  /**
   * Runs the browser command on a file and optionally deletes the file
   * once the browser has exited.
   */
  static class BrowserLauncher extends Thread
  {
    private File file_;
    private String command_;
    private boolean cleanupOnExit_;

    public BrowserLauncher(String cmd, File file, boolean cleanupOnExit)
    {
      super();
      command_ = cmd;
      cleanupOnExit_ = cleanupOnExit;
      file_ = file;
    }
    public void run()
    {
      try
      {
        // The command's words, split on whitespace as Runtime.exec(String) splits them, and the
        // absolute path as one more argument, spaces and all.
        Vector command = new Vector(Arrays.asList(command_.trim().split("\\s+")));
        command.addElement(file_.getAbsolutePath());
        Process p = Runtime.getRuntime().exec((String[]) command.toArray(new String[0]));
        // Waits on the launcher thread until the browser exits, so a temporary file is deleted
        // only after the browser is done with it.
        p.waitFor();
        if(cleanupOnExit_)
        {
          file_.delete();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  private Hashtable browsers_ = new Hashtable(1);

  private File file_;

  private IDocument document_;


  /**
   * Opens the document or file in the selected browser. Unsaved or
   * nonexistent documents are written to a temporary file first.
   *
   * @param  e  The ActionEvent that called this method.
   */
  public void actionPerformed(ActionEvent e)
  {
      // Set only for a temporary file, which the launcher then deletes; saved documents and files
      // from setFile are kept.
      boolean cleanupOnExit = false;
      if(document_ != null)
      {
        // Dirty or never-saved documents are written to a temp file named after the document plus
        // ".html", so "notes.xml" becomes "notes.xml.html".
        if(document_.isDirty() || !document_.exists())
        {
          try
          {
            IFileSystem fs = (IFileSystem) getLookup().getComponent(IFileSystem.class.getName());
            file_ = fs.saveTempFile(document_.getName()+".html", document_.toString());
            cleanupOnExit = true;
          }
          catch(Exception ex)
          {
            // If the temporary file cannot be written, file_ keeps its earlier value, which is
            // null right after setDocument, so nothing is launched.
            ex.printStackTrace();
          }
        }
        else
        {
          file_ = new File(document_.getSourceFileName());
        }
      }

      // With no document or file set, or a browser name that neither the action nor the manager
      // knows, nothing is launched.
      if(file_ != null)
      {
        Browser b = getBrowser(browser_);
        if(b != null)
        {
          BrowserLauncher bl = new BrowserLauncher(b.command, file_, cleanupOnExit);
          bl.start();
        }
      }

  }

  /**
   * setDocument and setFile clear each other, so only one source is active at a time.
   */
  public void setDocument(IDocument doc)
  {
    document_ = doc;
    file_ = null;
  }

  public void setBrowser(String browser)
  {
    browser_ = browser;
  }

  public IDocument getDocument()
  {
    return document_;
  }

  public void addBrowser(String name, String launchcommand)
  {
    Browser b = new Browser(name, launchcommand);
   
    browsers_.put(name, b);
  }

  public String[] getBrowserNames()
  {
    return getBrowserManager().getBrowserNames();
  }

  public void removeBrowser(String name)
  {
    browsers_.remove(name);
  }

  /**
   * @param file  The file to set.
   */
  public void setFile(File file)
  {
    file_ = file;
    document_ = null;
  }

  public void setShowFile(boolean show)
  {
  }

    protected IBrowserManager getBrowserManager()
    {
        return (IBrowserManager)getLookup().getComponent(
                IBrowserManager.class.getName());
    }

    protected Browser getBrowser(String name)
    {
        // a browser added to this action comes first
        Browser b = (Browser) browsers_.get(name);
        return b != null ? b : getBrowserManager().getBrowser(name);
    }

  public void setAccessHistoryEnabled(boolean newAccessHistoryEnabled)
  {
  }

    public void setTypeToOpenAs(String type) {
    }
}
