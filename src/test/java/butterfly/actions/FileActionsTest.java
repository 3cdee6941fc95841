/*
 * Integration tests for the file actions of one application built from the shipped configuration:
 * open, recent files, new, save, save-as and closing tabs. Each action runs on the event thread as
 * a menu would. Any dialog it raises is answered by a helper thread started just before, which
 * sets the chooser's file or the confirmation option. Assertions read back the organizer, which is
 * a JTabbedPane, as well as the document cache and the files on disk. The application and its
 * actions are static, so open editors carry from one test to the next, and editor counts are
 * compared before and after rather than fixed.
 */
package butterfly.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.actions.interfaces.IFileSaveAsAction;
import butterfly.actions.interfaces.INewXmlDocumentAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.HistoryViewer;
import butterfly.xmlview.gui.XmlDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class FileActionsTest
{
  private static ButterflyApplication app_;
  private static IDocumentEditorOrganizer organizer_;
  private static IFileSystem fs_;
  private static File dir_;

  @BeforeClass
  public static void setUp() throws Exception
  {
    // Built once for the class; every test shares this application, its organizer and its
    // filesystem.
    app_ = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    organizer_ = (IDocumentEditorOrganizer) app_.getComponent(IDocumentEditorOrganizer.ROLE);
    fs_ = (IFileSystem) app_.getComponent(IFileSystem.ROLE);
    // All test files go in this fresh temporary directory, so fixed names like open.xml don't meet
    // files from elsewhere.
    dir_ = Files.createTempDirectory("files").toFile();
  }

  private static File file(String name, String text) throws Exception
  {
    File file = new File(dir_, name);
    // Written through the application's own filesystem component, the one the actions use.
    fs_.saveFile(file.getPath(), text);
    return file;
  }

  /** Runs the configured action on the event thread, as a menu does. */
  private static void run(String role) throws Exception
  {
    final ButterflyAction action = (ButterflyAction) app_.getAction(role);
    // invokeAndWait returns only when the action does, which for an action with a modal dialog
    // means after answer() has closed that dialog.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        action.actionPerformed(null);
      }
    });
  }

  private static void open(File file) throws Exception
  {
    ((IFileOpenAction) app_.getAction(IFileOpenAction.ROLE)).setFile(file);
    run(IFileOpenAction.ROLE);
  }

  private static IDocument active()
  {
    return organizer_.getActiveDocumentEditor().getIDocument();
  }

  private static String title()
  {
    JTabbedPane tabs = (JTabbedPane) organizer_;
    // The organizer is itself the tab pane, so the selected tab's title names the active editor.
    return tabs.getTitleAt(tabs.getSelectedIndex());
  }

  private static Component find(Container c, Class type)
  {
    for (int i = 0; i < c.getComponentCount(); i++)
    {
      Component child = c.getComponent(i);
      // Depth-first: returns the first match in child order, and searches inside a child only when
      // the child itself isn't of the type.
      Component found = type.isInstance(child) ? child
        : child instanceof Container ? find((Container) child, type) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * Answers the next dialog as a user: the file chooser with the file (null cancels), the
   * confirmation with the option.
   */
  private static void answer(final File file, final int option)
  {
    // Must be started before the action runs: the action then blocks in its modal dialog while
    // this thread polls for it.
    new Thread()
    {
      public void run()
      {
        // Polls up to 200 times at 50 ms, about 10 seconds, for the first showing JDialog; if none
        // appears the thread just ends.
        for (int n = 0; n < 200; n++)
        {
          Window[] windows = Window.getWindows();
          for (int i = 0; i < windows.length; i++)
          {
            if (!(windows[i] instanceof JDialog) || !windows[i].isShowing())
              continue;
            final JFileChooser chooser = (JFileChooser) find((Container) windows[i], JFileChooser.class);
            final JOptionPane pane = (JOptionPane) find((Container) windows[i], JOptionPane.class);
            // The answer is posted to the event thread, where the modal dialog's own event loop
            // runs it.
            SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                // Setting an option pane's value, e.g. JOptionPane.NO_OPTION, closes its dialog
                // with that answer.
                if (pane != null)
                  pane.setValue(new Integer(option));
                else if (file == null)
                  chooser.cancelSelection();
                else
                {
                  chooser.setSelectedFile(file);
                  chooser.approveSelection();
                }
              }
            });
            // Only one dialog is answered per call; a second dialog needs another answer().
            return;
          }
          try { Thread.sleep(50); } catch (InterruptedException e) { return; }
        }
      }
    }.start();
  }

  @Test
  public void openShowsAnEditorRecordsAndCachesTheFile() throws Exception
  {
    File file = file("open.xml", "<a><b/></a>");
    open(file);
    IDocument doc = active();
    assertTrue(organizer_.getActiveDocumentEditor() instanceof IXmlEditor);
    assertEquals("<a><b/></a>", doc.toString());
    assertEquals("open.xml", title());
    assertFalse(doc.isDirty());
    assertSame(doc, ((IDocumentCache) app_.getComponent(IDocumentCache.ROLE)).getDocument(file.getAbsolutePath()));

    // Open again: the editor that shows it comes forward, no second one.
    int editors = organizer_.getDocumentEditors().length;
    // Opening a file that is already open must bring its editor forward without adding one, so the
    // count taken just before stays the same.
    open(file);
    assertEquals(editors, organizer_.getDocumentEditors().length);
    assertSame(doc, active());
  }

  private static AbstractButton button(Container c, String text)
  {
    // Depth-first like find, but it matches only a JRadioButton whose label equals the text, e.g.
    // "tree".
    for (int i = 0; i < c.getComponentCount(); i++)
    {
      Component child = c.getComponent(i);
      if (child instanceof JRadioButton && text.equals(((JRadioButton) child).getText()))
        return (AbstractButton) child;
      AbstractButton found = child instanceof Container ? button((Container) child, text) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /**
   * The radio buttons follow the renderers: the default one shown first is selected, so another
   * can be chosen; an unregistered renderer's button is gone.
   */
  @Test
  public void theRadioButtonsFollowTheRenderers() throws Exception
  {
    // The source default is set before loading so that the source button starts out selected.
    XmlDocumentEditor editor = (XmlDocumentEditor) ButterflyApplication.lookup(IXmlEditor.ROLE);
    editor.setDefaultRendererKey("source");
    editor.loadXmlModel(new XmlDocument("<a/>"));
    assertTrue(button(editor, "source").isSelected());
    button(editor, "tree").doClick();
    assertEquals("tree", editor.getCurrentRendererKey());
    // Unregistering a renderer must also remove its radio button.
    editor.unRegisterRenderer("FO");
    assertNull(button(editor, "FO"));
  }

  @Test
  public void recentFilesListOpenedFilesAndReopenOne() throws Exception
  {
    File file = file("recent.xml", "<r/>");
    open(file);
    IDocument doc = active();
    JList list = (JList) find((HistoryViewer) app_.getComponent(HistoryViewer.class.getName()), JList.class);
    // The newest recent file comes first in the list, as an absolute path.
    assertEquals(file.getAbsolutePath(), list.getModel().getElementAt(0));

    organizer_.removeDocumentEditor(doc);
    // Selecting the entry reopens the file as a new document with the same source file.
    list.setSelectedIndex(0);
    assertNotSame(doc, active());
    assertEquals(file.getAbsolutePath(), active().getSourceFileName());
  }

  @Test
  public void openWithoutFileAsksTheChooserAndCancelChangesNothing() throws Exception
  {
    File file = file("chosen.xml", "<c/>");
    int editors = organizer_.getDocumentEditors().length;
    // Cancelling the chooser must leave the number of editors unchanged.
    answer(null, 0);
    run(IFileOpenAction.ROLE);
    assertEquals(editors, organizer_.getDocumentEditors().length);

    answer(file, 0);
    run(IFileOpenAction.ROLE);
    assertEquals(file.getAbsolutePath(), active().getSourceFileName());
  }

  @Test
  public void openWithoutShowingGivesTheDocumentOnly() throws Exception
  {
    IFileOpenAction open = (IFileOpenAction) app_.getAction(IFileOpenAction.ROLE);
    open.setFile(file("style.xsl", "<x/>"));
    // With showing off, the action only loads the document and no editor receives it.
    open.setShowFile(false);
    run(IFileOpenAction.ROLE);
    assertEquals("<x/>", open.getDocument().toString());
    assertFalse(organizer_.containsDocumentEditor(open.getDocument()));
  }

  @Test
  public void newDocumentIsUntitledAndSaveAsksForAName() throws Exception
  {
    run(INewXmlDocumentAction.ROLE);
    IDocument doc = active();
    // A new document is backed by a temporary file that the filesystem marks as new.
    File temp = new File(doc.getSourceFileName());
    assertTrue(fs_.isNewFile(temp));
    assertTrue(title().startsWith("Untitled"));

    File target = new File(dir_, "named.xml");
    answer(target, 0);
    // Saving a new document asks for a name as save-as would; afterwards the temporary file is
    // gone and the tab takes the chosen name.
    run(IFileSaveAction.ROLE);
    assertTrue(target.exists());
    assertFalse(temp.exists());
    assertEquals("named.xml", title());
  }

  @Test
  public void saveWritesTheDocumentAndSaveAsRenamesTheTab() throws Exception
  {
    File file = file("save.xml", "<s/>");
    open(file);
    IDocument doc = active();
    // Inserting "<!--c-->" at offset 0 marks the document dirty; the save writes the full text and
    // clears the flag.
    doc.insertString(0, "<!--c-->");
    assertTrue(doc.isDirty());
    run(IFileSaveAction.ROLE);
    assertEquals("<!--c--><s/>", XmlViewFileSystem.readFileS(file.getPath()));
    assertFalse(doc.isDirty());

    File other = new File(dir_, "other.xml");
    // A cancelled save-as writes nothing and keeps the old source file name.
    answer(null, 0);
    run(IFileSaveAsAction.ROLE);
    assertFalse(other.exists());
    assertEquals(file.getAbsolutePath(), doc.getSourceFileName());

    answer(other, 0);
    run(IFileSaveAsAction.ROLE);
    assertEquals("<!--c--><s/>", XmlViewFileSystem.readFileS(other.getPath()));
    assertEquals("other.xml", title());
    // After save-as, the cache holds the document only under its new path.
    IDocumentCache cache = (IDocumentCache) app_.getComponent(IDocumentCache.ROLE);
    assertSame(doc, cache.getDocument(other.getAbsolutePath()));
    assertNull(cache.getDocument(file.getAbsolutePath()));
  }

  private static void closeActive(int option) throws Exception
  {
    JTabbedPane tabs = (JTabbedPane) organizer_;
    // The close button is the JButton inside the selected tab's tab component.
    final JButton close = (JButton) find((Container) tabs.getTabComponentAt(tabs.getSelectedIndex()), JButton.class);
    // The answer is started before the click, because closing a dirty tab shows a modal
    // confirmation.
    answer(null, option);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        close.doClick();
      }
    });
  }

  /** Closing a dirty tab asks: Cancel keeps it, No drops the edits, Yes saves them. */
  @Test
  public void closingADirtyTabAsks() throws Exception
  {
    File file = file("close.xml", "<d/>");
    open(file);
    IDocument doc = active();
    doc.insertString(0, " ");
    // Cancel keeps the editor. No closes it and drops the edit, so reopening shows "<d/>". Yes
    // writes " <d/>" to disk before closing.
    closeActive(JOptionPane.CANCEL_OPTION);
    assertTrue(organizer_.containsDocumentEditor(doc));
    closeActive(JOptionPane.NO_OPTION);
    assertFalse(organizer_.containsDocumentEditor(doc));
    open(file);
    doc = active();
    assertEquals("<d/>", doc.toString());
    doc.insertString(0, " ");
    closeActive(JOptionPane.YES_OPTION);
    assertFalse(organizer_.containsDocumentEditor(doc));
    assertEquals(" <d/>", XmlViewFileSystem.readFileS(file.getPath()));
  }
}
