/*
 * A non-modal dialog whose buttons drive one TextSearch kept over the active document. find asks
 * the organizer, fetched from the component lookup on every call, for the active editor and
 * document, restarts the search when the document has changed, and selects the match in the
 * editor. replace changes the document's text only while the search's current match still holds
 * the search text, and otherwise falls back to find. The component lookup must be set before any
 * button is used.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.ISearchControl;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.search.SearchResult;
import butterfly.xmlview.search.TextSearch;
import butterfly.xmlview.search.interfaces.ISearchResult;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The search dialog: finds the next or previous match of the search text in the active document
 * and selects it in the active editor; with replace enabled it also replaces the current match.
 */
public class SearchControl extends JDialog
  implements ISearchControl, IComponentRequester, ActionListener
{
  private IComponentLookup lookup_;

  /**
   * The search keeps its document and current match between presses, so each find continues from
   * the last match.
   */
  private TextSearch search_ = new TextSearch();

  private JTextField searchField_ = new JTextField(20);

  private JTextField replaceField_ = new JTextField(20);

  private JButton nextButton_ = new JButton("Find Next");

  private JButton previousButton_ = new JButton("Find Previous");

  private JButton replaceButton_ = new JButton("Replace");

  private JLabel replaceLabel_ = new JLabel("Replace with:");

  /**
   * Creates the dialog, non-modal, with replace hidden.
   */
  public SearchControl()
  {
    setTitle("Search");
    setModal(false);
    // The grid has two rows of four cells. The second row holds only three components, so its last
    // cell is empty.
    getContentPane().setLayout(new GridLayout(2, 4, 4, 4));
    getContentPane().add(new JLabel("Find:"));
    getContentPane().add(searchField_);
    getContentPane().add(nextButton_);
    getContentPane().add(previousButton_);
    getContentPane().add(replaceLabel_);
    getContentPane().add(replaceField_);
    getContentPane().add(replaceButton_);
    nextButton_.addActionListener(this);
    previousButton_.addActionListener(this);
    replaceButton_.addActionListener(this);
    // Enter in the search field matches none of the button checks in actionPerformed, so it runs
    // Find Next.
    searchField_.addActionListener(this);
    setReplaceEnabled(false);
    setLocationRelativeTo(null);
  }

  /**
   * Shows or hides the replace field and button.
   */
  public void setReplaceEnabled(boolean replace)
  {
    replaceLabel_.setVisible(replace);
    replaceField_.setVisible(replace);
    replaceButton_.setVisible(replace);
    setTitle(replace ? "Search and Replace" : "Search");
    // The dialog is packed again because its title and the visible components have changed.
    pack();
  }

  /**
   * Runs the button pressed: find next (also Enter in the search field), find previous or
   * replace.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == previousButton_)
      find(false);
    else if (e.getSource() == replaceButton_)
      replace();
    else
      find(true);
  }

  /**
   * Finds the next or previous match in the active document and selects it; tells the user when
   * there is none.
   */
  private void find(boolean forward)
  {
    IDocumentEditor editor = getOrganizer().getActiveDocumentEditor();
    if (editor == null)
      return;
    IDocument doc = getOrganizer().getActiveDocumentEditorKey();
    // The documents are compared by identity. A different document resets the search, while the
    // same one keeps its position.
    if (search_.getDocument() != doc)
      search_.setDocument(doc);
    String text = searchField_.getText();
    // A null result means no match was found in that direction.
    ISearchResult found = forward ? search_.next(text) : search_.previous(text);
    if (found == null)
    {
      IXmlViewInformer informer =
        (IXmlViewInformer) lookup_.getComponent(IXmlViewInformer.class.getName());
      informer.displayMessage("\"" + text + "\" was not found.");
      return;
    }
    // The match's start and length are offsets into the document's text, and they are handed to
    // the editor as they are.
    editor.setSelection(found.getStart(), found.getLength());
  }

  /**
   * Replaces the current match in the document's text and selects the replacement; finds the next
   * match instead when there is none or the text there is no longer the search text.
   */
  private void replace()
  {
    IDocument doc = getOrganizer().getActiveDocumentEditorKey();
    ISearchResult current = search_.current();
    String text = searchField_.getText();
    // For example, with the search text "ab" and a current match at 10 with length 2, the
    // replacement goes ahead only while the document's text still has "ab" at offset 10.
    if (doc == null || doc != search_.getDocument() || current == null
      || current.getLength() != text.length() || !doc.toString().startsWith(text, current.getStart()))
    {
      // a match moved by an edit is looked for again from where it was; a replacement of
      // another length, or another search text, goes on past it
      if (current != null && current.getLength() == text.length())
        search_.setCurrent(new SearchResult(current.getStart(), 0));
      // The condition above failed, so this falls back to searching instead of replacing.
      find(true);
      return;
    }
    String replacement = replaceField_.getText();
    // The replacement shifts the later text by its length minus the match's length. For example,
    // replacing "ab" with "xyz" moves everything after it on by one.
    doc.remove(current.getStart(), current.getLength());
    doc.insertString(current.getStart(), replacement);
    // The current match becomes the replacement's span, so the search goes on from there.
    search_.setCurrent(new SearchResult(current.getStart(), replacement.length()));
    getOrganizer().getActiveDocumentEditor().setSelection(current.getStart(), replacement.length());
  }

  private IDocumentEditorOrganizer getOrganizer()
  {
    // The organizer is looked up on every call rather than kept.
    return (IDocumentEditorOrganizer) lookup_.getComponent(IDocumentEditorOrganizer.class.getName());
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    lookup_ = lookup;
  }

  public void requestComponents()
  {
  }
}
