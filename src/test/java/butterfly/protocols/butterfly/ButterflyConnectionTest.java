/*
 * Checks that a butterfly: URL for a file path gives the live text of that file's open document
 * while an editor holds it. Once the editor is removed without saving, the URL gives the file on
 * disk. Reopening the file then shows the saved text, so the unsaved edit is gone.
 */
package butterfly.protocols.butterfly;

import static org.junit.Assert.assertEquals;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.model.interfaces.IDocument;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;

public class ButterflyConnectionTest
{
  private static String read(String url) throws Exception
  {
    InputStream in = new URL(url).openStream();
    // The \A delimiter matches only at the start of input, so next() returns the whole stream as
    // one string.
    String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    in.close();
    return text;
  }

  /**
   * A butterfly: URL gives the current text of the open document it names, and the file's text
   * once its editor is closed without saving; opened again, it shows the file's text.
   */
  @Test
  public void servesTheOpenDocumentElseTheFile() throws Exception
  {
    ButterflyApplication app = ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    File file = File.createTempFile("conn", ".xml");
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    out.write("<a/>");
    out.close();
    IFileOpenAction open = (IFileOpenAction) app.getAction(IFileOpenAction.ROLE);
    open.setFile(file);
    open.actionPerformed(null);
    IDocument doc = open.getDocument();
    // Inserting " b='1'" at offset 2, right after "<a", makes the document "<a b='1'/>" while the
    // file still holds "<a/>".
    doc.insertString(2, " b='1'");

    assertEquals("<a b='1'/>", read("butterfly:" + file.getAbsolutePath()));
    ((IDocumentEditorOrganizer) app.getComponent(IDocumentEditorOrganizer.ROLE)).removeDocumentEditor(doc);
    assertEquals("<a/>", read("butterfly:" + file.getAbsolutePath()));
    open.setFile(file);
    open.actionPerformed(null);
    assertEquals("<a/>", open.getDocument().toString());
  }
}
