/*
 * Keeps an ordered in-memory list of browsers, each a name and a command, and mirrors it to an XML
 * file when one is configured. configure loads the list once, from that file if it exists and
 * otherwise from the configuration's own children; addBrowser and removeBrowser change the list
 * and call save, which rewrites the whole file in the shape configure reads back.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IBrowserManager;

import java.io.File;
import java.util.Vector;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.configuration.DefaultConfigurationSerializer;
import org.apache.log4j.Logger;

/**
 * Keeps the browsers by name. They come from the configuration's children, or from the file the
 * configuration names once that file exists; every add and remove rewrites the file.
 */
public class BrowserManager implements IBrowserManager, Configurable
{
  private static Logger logger_ = Logger.getLogger(BrowserManager.class);

  private Vector browsers_ = new Vector();

  private File file_;

  /**
   * Reads the browsers from the kept file, or from the configuration when there is none yet.
   */
  public void configure(Configuration conf)
  {
    String file = conf.getAttribute(BROWSER_FILE_ATTRIBUTE, null);
    Configuration source = conf;
    // Without a file attribute nothing is ever written, and changes last only until exit.
    if (file != null)
    {
      file_ = new File(file);
      try
      {
        if (file_.exists())
          source = new DefaultConfigurationBuilder().buildFromFile(file_);
      }
      catch (Exception e)
      {
        // If the file cannot be read, the browsers come from the configuration's own children
        // instead.
        logger_.warn("Unable to read the browser list " + file_, e);
      }
    }
    // Child element names are not checked: any child carrying both a name and a command becomes a
    // browser, and the others are skipped.
    Configuration[] children = source.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      String name = children[i].getAttribute(BROWSER_NAME_ATTRIBUTE, null);
      String command = children[i].getAttribute(BROWSER_COMMAND_ATTRIBUTE, null);
      if (name != null && command != null)
        browsers_.addElement(new Browser(name, command));
    }
  }

  /**
   * Returns the browser of that name, or null.
   */
  public Browser getBrowser(String browserKey)
  {
    for (int i = 0; i < browsers_.size(); i++)
    {
      Browser b = (Browser) browsers_.elementAt(i);
      // Names are compared exactly; the first match wins.
      if (b.name.equals(browserKey))
        return b;
    }
    return null;
  }

  /**
   * Returns the names of the browsers in the order they were added.
   */
  public String[] getBrowserNames()
  {
    String[] names = new String[browsers_.size()];
    for (int i = 0; i < names.length; i++)
      names[i] = ((Browser) browsers_.elementAt(i)).name;
    return names;
  }

  /**
   * Adds a browser, replacing one of the same name, and keeps the list.
   */
  public void addBrowser(Browser newBrowser)
  {
    Browser old = getBrowser(newBrowser.name);
    if (old != null)
      browsers_.setElementAt(newBrowser, browsers_.indexOf(old));
    else
      browsers_.addElement(newBrowser);
    save();
  }

  /**
   * Removes the browser of that name and keeps the list.
   */
  public void removeBrowser(String browserKey)
  {
    // An unknown name gives null from getBrowser, nothing is removed, and the file is still
    // rewritten.
    browsers_.removeElement(getBrowser(browserKey));
    save();
  }

  private void save()
  {
    if (file_ == null)
      return;
    DefaultConfiguration list = new DefaultConfiguration("browsers");
    for (int i = 0; i < browsers_.size(); i++)
    {
      Browser b = (Browser) browsers_.elementAt(i);
      DefaultConfiguration child = new DefaultConfiguration("browser");
      child.setAttribute(BROWSER_NAME_ATTRIBUTE, b.name);
      child.setAttribute(BROWSER_COMMAND_ATTRIBUTE, b.command);
      list.addChild(child);
    }
    try
    {
      // Missing parent directories are created so a first save into a new location can succeed.
      if (file_.getParentFile() != null)
        file_.getParentFile().mkdirs();
      DefaultConfigurationSerializer serializer = new DefaultConfigurationSerializer();
      serializer.setIndent(true);
      serializer.serializeToFile(file_, list);
    }
    catch (Exception e)
    {
      // A failed write is only logged; the in-memory list keeps the change.
      logger_.warn("Unable to keep the browser list in " + file_, e);
    }
  }
}
