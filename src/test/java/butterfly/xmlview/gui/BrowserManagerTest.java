package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.apache.avalon.framework.configuration.DefaultConfiguration;
import org.junit.Test;

public class BrowserManagerTest
{
  private BrowserManager manager(File file)
  {
    DefaultConfiguration conf = new DefaultConfiguration("browser-manager");
    conf.setAttribute(BrowserManager.BROWSER_FILE_ATTRIBUTE, file.getPath());
    DefaultConfiguration b = new DefaultConfiguration("browser");
    b.setAttribute(BrowserManager.BROWSER_NAME_ATTRIBUTE, "one");
    b.setAttribute(BrowserManager.BROWSER_COMMAND_ATTRIBUTE, "cmd1");
    conf.addChild(b);
    BrowserManager manager = new BrowserManager();
    manager.configure(conf);
    return manager;
  }

  /** Added and removed browsers are kept in the file a new manager reads. */
  @Test
  public void addAndRemoveAreKept() throws Exception
  {
    File file = new File(System.getProperty("java.io.tmpdir"), "browsers" + System.nanoTime() + "/list.xml");
    BrowserManager first = manager(file);
    first.addBrowser(new Browser("two", "cmd2"));
    first.removeBrowser("one");
    BrowserManager second = manager(file);
    assertEquals(1, second.getBrowserNames().length);
    assertEquals("cmd2", second.getBrowser("two").command);
    assertNull(second.getBrowser("one"));
    file.delete();
    file.getParentFile().delete();
  }
}
