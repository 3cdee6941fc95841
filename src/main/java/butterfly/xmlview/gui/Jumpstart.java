/*
 * Builds an HTML document from the Jumpstart page file in its constructor and shows it in an
 * HtmlDisplayPane. Node focus and selection do nothing, and no nodes are ever selected. Its action
 * links can run actions only after setActionLookup has passed the lookup on to the pane.
 */
package butterfly.xmlview.gui;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.model.AbstractDocument;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * The Jumpstart page: the editor of its own document, Jumpstart.htm, shown in an HtmlDisplayPane
 * whose action links run the application's actions.
 */
public class Jumpstart extends JPanel implements IDocumentEditor, IActionRequester
{
  /** The page shown, relative to the application's folder. */
  public static final String JUMPSTART_PAGE = "Jumpstart.htm";

  private HtmlDisplayPane pane_ = new HtmlDisplayPane();

  private IDocument document_;

  /**
   * Creates the page and loads Jumpstart.htm.
   */
  public Jumpstart()
  {
    super(new BorderLayout());
    add(pane_, BorderLayout.CENTER);
    // The HTML MIME type tells the pane to render the text as a page.
    AbstractDocument doc = new AbstractDocument("text/html");
    doc.setName("Jumpstart");
    String text = XmlViewFileSystem.readFileS(JUMPSTART_PAGE);
    // A null read becomes an empty page, so the pane always gets text.
    doc.setText(text == null ? "" : text);
    loadDocument(doc);
  }

  public void focusOnNode(INode node)
  {
  }

  public IDocument getIDocument()
  {
    return document_;
  }

  public INode[] getSelectedNodes()
  {
    // This returns an empty array rather than null, so callers can loop over it without a check.
    return new INode[0];
  }

  public void loadDocument(IDocument document)
  {
    // Any document can replace the page here, not only the Jumpstart document.
    document_ = document;
    pane_.loadDocument(document);
  }

  public void setSelection(int start, int length)
  {
  }

  /**
   * Hands the action lookup to the page, so its links run actions.
   */
  public void setActionLookup(IActionLookup lookup)
  {
    pane_.setActionLookup(lookup);
  }

  public void requestActions()
  {
  }
}
