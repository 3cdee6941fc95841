/*
 * Builds the whole application from a copy of the shipped configuration with one extra key
 * binding, passing one file as the command line, then checks the result against that same copy.
 * The window and its menus come from the IButterflyDesktop component, and the document area from
 * IDocumentEditorOrganizer. Every action and key binding the copy lists is looked up and compared
 * with what the application registered. Two separate editor lookups are checked for distinct
 * renderers, and the open editors are searched for the command-line file.
 */
package butterfly.xmlview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.xmlview.gui.XmlDocumentEditor;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.io.XmlViewFileSystem;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.junit.Test;

public class ButterflyMainTest
{
  /**
   * Builds the application from the shipped configuration as the main class does: the window with
   * its menus, the document area, every configured action and key binding, a new editor with its
   * own renderers at each lookup, and the startup actions, which open the file named on the
   * command line. A key binding added without modifiers binds the plain key.
   */
  @Test
  public void startBuildsTheConfiguredApplication() throws Exception
  {
    // The document named as the only command-line argument; the startup actions should open it.
    File file = File.createTempFile("start", ".xml");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("<a><b/></a>");
    out.close();

    File config = File.createTempFile("butterfly", ".xconf");
    config.deleteOnExit();
    // The copy gains a binding for "s" with no modifiers attribute, the case the Javadoc calls
    // out.
    new XmlViewFileSystem().saveFile(config.getPath(), XmlViewFileSystem.readFileS(ButterflyMain.CONFIG_FILE)
      .replace("</butterfly-keybindings>", "<keybinding keychar=\"s\" action-role=\"butterfly.actions.interfaces.IFileSaveAction\"/></butterfly-keybindings>"));
    ButterflyApplication app = ButterflyMain.createApplication(config.getPath(),
        new String[] { file.getPath() });

    JFrame frame = ((IButterflyDesktop) app.getComponent(IButterflyDesktop.ROLE)).getApplicationFrame();
    assertEquals("Butterfly XML Editor", frame.getTitle());
    JMenuBar bar = frame.getJMenuBar();
    assertEquals("File", bar.getMenu(0).getText());
    for (int i = 0; i < bar.getMenuCount(); i++)
      for (int j = 0; j < bar.getMenu(i).getItemCount(); j++)
        assertFalse("".equals(bar.getMenu(i).getItem(j).getText()));

    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE);
    // The organizer must sit inside the frame's component tree.
    assertTrue(SwingUtilities.isDescendingFrom((Component) organizer, frame));

    // Reading the copied configuration back makes the checks follow whatever actions and bindings
    // it lists rather than a fixed set.
    Configuration conf = new DefaultConfigurationBuilder()
      .buildFromFile(config).getChild("application");
    Configuration[] actions = conf.getChild(ButterflyApplication.BUTTERFLY_ACTIONS).getChildren();
    for (int i = 0; i < actions.length; i++)
      assertNotNull(actions[i].getAttribute("role"), app.getAction(actions[i].getAttribute("role")));

    JRootPane root = frame.getRootPane();
    Configuration[] keys = conf.getChild(ButterflyApplication.BUTTERFLY_KEY_BINDINGS).getChildren();
    for (int i = 0; i < keys.length; i++)
    {
      // A Character key stroke is a key-typed stroke; a missing modifiers attribute defaults to
      // "0", so the added binding is a plain typed s.
      KeyStroke ks = KeyStroke.getKeyStroke(new Character(keys[i].getAttribute("keychar").charAt(0)),
          Integer.parseInt(keys[i].getAttribute("modifiers", "0")));
      InputMap in = root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      // The binding goes through the input map and then the action map and must end at the very
      // action instance the application holds under that role.
      assertSame(app.getAction(keys[i].getAttribute("action-role")), root.getActionMap().get(in.get(ks)));
      // Ctrl with a letter types a control character, so the binding must also take the key press.
      if ((ks.getModifiers() & InputEvent.CTRL_DOWN_MASK) != 0)
        assertSame(in.get(ks), in.get(KeyStroke.getKeyStroke(
            KeyEvent.getExtendedKeyCodeForChar(ks.getKeyChar()), ks.getModifiers())));
    }

    // Each editor has its own five renderers.
    XmlDocumentEditor one = (XmlDocumentEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    // A second lookup of the same role must give a separate editor.
    XmlDocumentEditor two = (XmlDocumentEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    String[] renderers = { "tree", "source", "pipeline", "FO", "DocBook" };
    for (int i = 0; i < renderers.length; i++)
    {
      assertNotNull(renderers[i], one.getRenderer(renderers[i]));
      // Renderers belong to one editor and are never shared between the two.
      assertNotSame(one.getRenderer(renderers[i]), two.getRenderer(renderers[i]));
    }

    IDocumentEditor[] editors = organizer.getDocumentEditors();
    boolean opened = false;
    for (int i = 0; i < editors.length; i++)
      opened |= editors[i].getIDocument() != null
        && file.getName().equals(new File("" + editors[i].getIDocument().getSourceFileName()).getName());
    assertTrue("the file named on the command line opens", opened);
  }
}
