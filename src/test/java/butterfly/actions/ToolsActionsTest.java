/*
 * Integration tests for search and replace, well-formedness checks, schema validation and external
 * browsers, driven through the actions and components of the shipped configuration. One
 * application is built from a copy of that configuration whose browser list points into a fresh
 * temporary directory. Browser edits therefore land there and can be reread by a newly configured
 * manager. Documents are opened with the file-open action and switched to the source view, whose
 * text component holds the selections the tests check. Actions that block in a modal chooser run
 * on their own thread while the test thread finds and answers the chooser.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.BrowserManager;
import butterfly.xmlview.gui.interfaces.IBrowserManager;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.ISearchControl;
import butterfly.xmlview.gui.interfaces.IValidationPane;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Search, validation and browsers through the actions and components of the shipped
 * configuration.
 */
public class ToolsActionsTest
{
  private static ButterflyApplication app_;

  private static File dir_;

  @BeforeClass
  public static void build() throws Exception
  {
    // nanoTime makes the directory name unique per run, so files from other runs don't mix in.
    dir_ = new File(System.getProperty("java.io.tmpdir"), "tools" + System.nanoTime());
    dir_.mkdirs();
    // The shipped configuration, with the browser list kept in a file of its own.
    String conf = XmlViewFileSystem.readFileS(ButterflyMain.CONFIG_FILE)
      .replaceAll("file=\"tmp/browsers.xml\"", "file=\"" + new File(dir_, "browsers.xml") + "\"");
    // Only the browser file attribute is rewritten; the rest of the configuration stays as
    // shipped.
    app_ = ButterflyMain.createApplication(write("butterfly.xconf", conf).getPath(), new String[0]);
  }

  private static File write(String name, String text) throws Exception
  {
    File file = new File(dir_, name);
    new XmlViewFileSystem().saveFile(file.getPath(), text);
    return file;
  }

  /** Opens the text as a file and shows the source view of its editor. */
  private static IDocument open(String name, String text) throws Exception
  {
    IFileOpenAction open = (IFileOpenAction) app_.getAction(IFileOpenAction.ROLE);
    open.setFile(write(name, text));
    open.actionPerformed(null);
    // Clicking the source button switches the editor to the text view that source() finds.
    click(editor(), "source");
    return open.getDocument();
  }

  private static Container editor()
  {
    return (Container) ((IDocumentEditorOrganizer) app_.getComponent(IDocumentEditorOrganizer.ROLE))
      .getActiveDocumentEditor();
  }

  private static Component find(Container c, Class type, String text)
  {
    for (int i = 0; i < c.getComponentCount(); i++)
    {
      Component child = c.getComponent(i);
      // With a text given, a match of the type must also be an AbstractButton with that label;
      // with null text, the first component of the type wins.
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
        return child;
      // Searches the child's subtree and, on a hit, searches it again to return the result.
      if (child instanceof Container && find((Container) child, type, text) != null)
        return find((Container) child, type, text);
    }
    return null;
  }

  private static void click(Container c, String text)
  {
    ((AbstractButton) find(c, AbstractButton.class, text)).doClick();
  }

  private static JTextComponent source()
  {
    return (JTextComponent) find(editor(), JTextComponent.class, null);
  }

  private static Container control()
  {
    // The search control is a JDialog component; the tests reach its fields by index in this
    // content pane, 1 for the search text and 5 for the replacement.
    return ((JDialog) app_.getComponent(ISearchControl.ROLE)).getContentPane();
  }

  @Test
  public void searchFindsNextAndPrevious() throws Exception
  {
    open("search.xml", "<a>foo</a>\n<b>foo</b>\n");
    app_.getAction("Search").actionPerformed(null);
    Container control = control();
    // The plain Search action keeps the Replace button hidden.
    assertFalse(find(control, AbstractButton.class, "Replace").isVisible());
    ((JTextField) control.getComponent(1)).setText("foo");
    click(control, "Find Next");
    click(control, "Find Next");
    click(control, "Find Previous");
    // In "<a>foo</a>\n<b>foo</b>\n" the matches lie at 3 to 6 and 14 to 17; two Find Next clicks
    // reach the second, and Find Previous goes back to the first.
    assertEquals(3, source().getSelectionStart());
    assertEquals(6, source().getSelectionEnd());
  }

  @Test
  public void replaceReplacesTheCurrentMatch() throws Exception
  {
    IDocument doc = open("replace.xml", "<a>foo</a>\n<b>foo</b>\n");
    app_.getAction("Search and Replace").actionPerformed(null);
    Container control = control();
    ((JTextField) control.getComponent(1)).setText("foo");
    ((JTextField) control.getComponent(5)).setText("bar");
    click(control, "Find Next");
    click(control, "Find Next");
    // Replace acts on the current match, the second foo, and leaves the new "bar" selected.
    click(control, "Replace");
    assertEquals("<a>foo</a>\n<b>bar</b>\n", doc.toString());
    assertEquals(doc.toString(), source().getText());
    assertEquals("bar", source().getSelectedText());
  }

  @Test
  public void replaceLooksAgainWhenTheMatchIsNoLongerThere() throws Exception
  {
    IDocument doc = open("stale.xml", "<a>Blue Fox</a><b>Wolf</b>");
    app_.getAction("Search and Replace").actionPerformed(null);
    Container control = control();
    ((JTextField) control.getComponent(1)).setText("Fox");
    ((JTextField) control.getComponent(5)).setText("Cat");
    click(control, "Find Next");
    // Two spaces inserted at offset 0 shift the text after the found Fox, so the match is no
    // longer where it was found.
    source().getDocument().insertString(0, "  ", null);
    // Replace finds no match at its stored place, so it replaces nothing and selects the next Fox
    // instead.
    click(control, "Replace");
    assertEquals("  <a>Blue Fox</a><b>Wolf</b>", doc.toString());
    assertEquals("Fox", source().getSelectedText());
    ((JTextField) control.getComponent(1)).setText("Wolf");
    // The search text is now Wolf and the selection is Fox, so this Replace only selects Wolf and
    // the next one replaces it.
    click(control, "Replace");
    assertEquals("Wolf", source().getSelectedText());
    click(control, "Replace");
    assertEquals("  <a>Blue Fox</a><b>Cat</b>", doc.toString());
  }

  private static ListModel errors()
  {
    return ((JList) find((Container) app_.getComponent(IValidationPane.ROLE), JList.class, null)).getModel();
  }

  @Test
  public void checkListsErrorsOrSaysValid() throws Exception
  {
    open("bad.xml", "<a>\n<b></a>\n");
    app_.getAction("Check Well-Formedness").actionPerformed(null);
    assertEquals(1, errors().getSize());
    assertTrue(errors().getElementAt(0).toString().startsWith("Line 2, column "));
    ((JList) find((Container) app_.getComponent(IValidationPane.ROLE), JList.class, null)).setSelectedIndex(0);
    // Selecting the error in the validation list selects the offending "<b></a>" in the source
    // view.
    assertEquals("<b></a>", source().getSelectedText());
    open("good.xml", "<a/>");
    app_.getAction("Check Well-Formedness").actionPerformed(null);
    assertEquals("The document is valid.", errors().getElementAt(0));
  }

  private static Component showing(Class type, String text) throws Exception
  {
    // Checks every showing window up to 100 times at 100 ms, about 10 seconds, and returns null if
    // nothing matching appears.
    for (int tries = 0; tries < 100; tries++)
    {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        if (windows[i].isShowing() && find(windows[i], type, text) != null)
          return find(windows[i], type, text);
      Thread.sleep(100);
    }
    return null;
  }

  /** Runs the validation action and approves the file in its chooser, or cancels for null. */
  private static void validate(final File file) throws Exception
  {
    // The action blocks in its modal chooser, so it runs on its own thread while this one finds
    // and answers the chooser.
    Thread action = new Thread()
    {
      public void run()
      {
        app_.getAction("Validate against Schema").actionPerformed(null);
      }
    };
    action.start();
    final JFileChooser chooser = (JFileChooser) showing(JFileChooser.class, null);
    // The approve label shows that the chooser belongs to the validation action.
    assertEquals("Validate", chooser.getApproveButtonText());
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        chooser.setSelectedFile(file);
        if (file == null)
          chooser.cancelSelection();
        else
          chooser.approveSelection();
      }
    });
    // Waits up to 10 seconds for the validation to finish before the errors are read.
    action.join(10000);
  }

  @Test
  public void validateAgainstChosenSchemaOrCancel() throws Exception
  {
    // a.xsd includes types.xsd by a relative location, which resolves because both are written to
    // the same directory.
    write("types.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
      + "<xs:simpleType name='number'><xs:restriction base='xs:int'/></xs:simpleType></xs:schema>");
    File xsd = write("a.xsd", "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
      + "<xs:include schemaLocation='types.xsd'/><xs:element name='a' type='number'/></xs:schema>");
    open("valid.xml", "<a>1</a>");
    validate(xsd);
    assertEquals("The document is valid.", errors().getElementAt(0));
    open("invalid.xml", "<a>x</a>");
    validate(xsd);
    Object first = errors().getElementAt(0);
    assertTrue(first.toString().startsWith("Line 1, column "));
    // Cancelling the chooser must leave the previous error list as it was.
    validate(null);
    assertEquals(first, errors().getElementAt(0));
  }

  private static String[] openIn(String browser, File log, int lines) throws Exception
  {
    JMenu menu = (JMenu) app_.getComponent("butterfly.xmlview.gui.BrowserMenu");
    // Selecting the menu before clicking, as opening it would, lets its popup hold the current
    // browser items.
    menu.setSelected(true);
    click(menu.getPopupMenu(), browser);
    menu.setSelected(false);
    // The browser command appends to the log, so this polls for up to 10 seconds until the log has
    // the wanted number of lines; on time-out it returns an empty array.
    for (int tries = 0; tries < 100; tries++)
    {
      String text = XmlViewFileSystem.readFileS(log.getPath());
      if (text != null && text.split("\n").length >= lines)
        return text.split("\n");
      Thread.sleep(100);
    }
    return new String[0];
  }

  @Test
  public void openSavedAndModifiedInBrowser() throws Exception
  {
    // The path is relative to the working directory. The log is deleted only here, so it keeps
    // growing and the second call waits for 4 lines.
    File log = new File("tmp/browser.log");
    log.delete();
    IDocument doc = open("my page.xml", "<page>saved</page>\n");
    String[] lines = openIn("Stand-in Browser", log, 2);
    // An unmodified document is shown from its saved file, with the space in its name kept.
    assertEquals("path: " + new File(dir_, "my page.xml").getAbsolutePath(), lines[0]);
    assertEquals("first line: <page>saved</page>", lines[1]);
    doc.insertString(0, "<!-- new -->");
    lines = openIn("Stand-in Browser", log, 4);
    // A modified document is shown from a temporary copy named after the file plus ".html",
    // holding the edited text. The copy is removed afterwards, and the loop below waits up to 5
    // seconds for that.
    File temp = new File(lines[2].substring("path: ".length()));
    assertEquals("my page.xml.html", temp.getName());
    assertEquals("first line: <!-- new --><page>saved</page>", lines[3]);
    for (int tries = 0; tries < 50 && temp.exists(); tries++)
      Thread.sleep(100);
    assertFalse(temp.exists());
  }

  private static IBrowserManager restarted() throws Exception
  {
    // A newly configured manager reads the browser list from the file, so it sees only what was
    // written to disk.
    BrowserManager manager = new BrowserManager();
    manager.configure(new DefaultConfigurationBuilder().buildFromFile(new File(dir_, "butterfly.xconf"))
      .getChild("components").getChild("browser-manager"));
    return manager;
  }

  @Test
  public void manageBrowsersAddsAndRemovesForGood() throws Exception
  {
    app_.getAction("Manage Browsers").actionPerformed(null);
    // The dialog is reached as the grandparent of its Add button.
    Container dialog = ((AbstractButton) showing(AbstractButton.class, "Add")).getParent().getParent();
    // The first text field is the name; the command field is at index 3 in the same parent.
    JTextField name = (JTextField) find(dialog, JTextField.class, null);
    name.setText("Other");
    ((JTextField) name.getParent().getComponent(3)).setText("sh other.sh");
    click(dialog, "Add");
    JMenu menu = (JMenu) app_.getComponent("butterfly.xmlview.gui.BrowserMenu");
    menu.setSelected(true);
    menu.setSelected(false);
    // After the menu is selected again, the added browser is its second item, after the configured
    // one.
    assertEquals("Other", menu.getItem(1).getText());
    assertEquals("sh other.sh", restarted().getBrowser("Other").command);
    ((JList) find(dialog, JList.class, null)).setSelectedIndex(1);
    click(dialog, "Remove");
    assertNull(((IBrowserManager) app_.getComponent(IBrowserManager.ROLE)).getBrowser("Other"));
    // Removal reaches the file too: a newly configured manager knows only the one configured
    // browser.
    assertEquals(1, restarted().getBrowserNames().length);
  }
}
