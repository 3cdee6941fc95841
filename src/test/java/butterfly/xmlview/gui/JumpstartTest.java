/*
 * Checks the Jumpstart page shown at startup: it must be the organizer's editor for its own
 * document, and activating one of its links must set the link's query variables on the action its
 * path names and then run that action. RecordingAction stands in as that action, registered under
 * its own role, and findEditorPane locates the page inside the Jumpstart component.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.actions.ButterflyAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

public class JumpstartTest
{
  /** Records the variables a link sets and whether it ran. */
  public static class RecordingAction extends ButterflyAction
  {
    /**
     * Set only through the setters below, which the link's Target and Label variables reach.
     */
    String target_;
    String label_;
    boolean performed_;

    public void setTarget(String target)
    {
      target_ = target;
    }

    public void setLabel(String label)
    {
      label_ = label;
    }

    public void actionPerformed(ActionEvent e)
    {
      // Counts as run only if both variables were already set, which shows the variables are set
      // before the action runs.
      performed_ = target_ != null && label_ != null;
    }
  }

  /**
   * At start the Jumpstart page shows in the document area; a link on it runs the action its
   * role names, after setting the link's variables on it.
   */
  @Test
  public void startupShowsThePageWhoseLinksRunActions() throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    // Jumpstart is registered under its class name rather than a role constant.
    Jumpstart jump = (Jumpstart) app.getComponent(Jumpstart.class.getName());
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE);
    assertSame(jump, organizer.getDocumentEditor(jump.getIDocument()));
    // The page links to the open action by its role.
    assertTrue(jump.getIDocument().toString().indexOf("butterfly.actions.interfaces.IFileOpenAction") > 0);

    RecordingAction action = new RecordingAction();
    // Registers the action under the role that the link URL below names.
    app.addAction(action, "test.Recording");
    JEditorPane page = findEditorPane(jump);
    // The path names the role; the Target and Label parameters reach setTarget and setLabel, with
    // %20 arriving as a space.
    page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED,
        new URL("http://www.butterfly.action/test.Recording?Target=a.xml&Label=New%20file")));
    assertTrue(action.performed_);
    assertEquals("a.xml", action.target_);
    assertEquals("New file", action.label_);
  }

  /**
   * Depth-first search that returns the first editor pane found, or null when there is none.
   */
  private static JEditorPane findEditorPane(Component c)
  {
    if (c instanceof JEditorPane)
      return (JEditorPane) c;
    if (c instanceof Container)
    {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++)
      {
        JEditorPane found = findEditorPane(children[i]);
        if (found != null)
          return found;
      }
    }
    return null;
  }
}
