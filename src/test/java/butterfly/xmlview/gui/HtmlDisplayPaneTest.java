package butterfly.xmlview.gui;

import java.util.Hashtable;

import org.junit.Test;

import static org.junit.Assert.*;

public class HtmlDisplayPaneTest
{
  @Test
  public void hyperlinkActionIsTheRoleAfterTheActionHost()
  {
    HtmlDisplayPane pane = new HtmlDisplayPane();
    assertEquals("butterfly.actions.interfaces.IFileOpenAction",
      pane.getHyperlinkAction("http://www.butterfly.action/butterfly.actions.interfaces.IFileOpenAction"));
    assertNull(pane.getHyperlinkAction("http://www.example.org/page.htm"));
  }

  @Test
  public void templateKeysAreReplacedEverywhere()
  {
    HtmlDisplayPane pane = new HtmlDisplayPane();
    assertEquals("%%name%%", pane.makeKey("name"));
    assertEquals("a X b X", pane.replaceKey("a %%k%% b %%k%%", "%%k%%", "X"));

    Hashtable data = new Hashtable();
    data.put("title", "Hello");
    pane.setTemplate("<html><body><p>%%title%%</p></body></html>");
    pane.setData(data);
    assertTrue(data.containsKey("application-path"));
  }
}
