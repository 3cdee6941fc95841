/*
 * Holds a document's text as one string, together with its name, file path, dirty flag and two
 * listener lists. Every public edit rewrites the string and then calls textChanged, which marks
 * the document dirty, calls the parse hook, sends the edit to source listeners and finally sends a
 * reload event to document listeners. Subclasses override parse and getRoot to build a model, and
 * use setContent to change the text without that chain.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentEvent;
import butterfly.xmlview.model.interfaces.IDocumentListener;
import butterfly.xmlview.model.interfaces.IDocumentSourceEvent;
import butterfly.xmlview.model.interfaces.IDocumentSourceListener;
import butterfly.xmlview.model.interfaces.INode;

import java.io.File;
import java.util.Vector;

/**
 * A document of a content type: its name, file, dirty flag, text and listeners. Subclasses build
 * the model from the text.
 */
public class AbstractDocument implements IDocument
{
  private String contentType_;

  private String name_;

  private String sourceFileName_;

  private boolean dirty_ = false;

  /**
   * Starting empty lets the first insertString use index 0 on a new document.
   */
  private String text_ = "";

  private Vector documentListeners_ = new Vector();

  private Vector sourceListeners_ = new Vector();

  /**
   * Creates an empty document of the given content type.
   */
  public AbstractDocument(String contentType)
  {
    contentType_ = contentType;
  }

  public String getContentType()
  {
    return contentType_;
  }

  public String getName()
  {
    // An explicit name wins; otherwise the file's last path component is used, and null comes back
    // when neither is set.
    if (name_ == null && sourceFileName_ != null)
      return new File(sourceFileName_).getName();
    return name_;
  }

  public void setName(String name)
  {
    name_ = name;
  }

  public String getSourceFileName()
  {
    return sourceFileName_;
  }

  public void setSourceFileName(String fileName)
  {
    sourceFileName_ = fileName;
  }

  public boolean exists()
  {
    return sourceFileName_ != null && new File(sourceFileName_).exists();
  }

  public boolean isDirty()
  {
    return dirty_;
  }

  public void setDirty(boolean dirty)
  {
    dirty_ = dirty;
  }

  /**
   * A plain document has no model tree.
   */
  public INode getRoot()
  {
    return null;
  }

  /**
   * Replaces the whole text, as the program does (e.g. pretty print): the listeners get a
   * DocumentGeneratedSourceEvent and a reload event.
   */
  public void setText(String text)
  {
    text_ = text;
    // The event spans the whole new text, from 0 to its length.
    textChanged(new DocumentGeneratedSourceEvent(this, 0, text.length(), text));
  }

  public void insertString(int index, String text)
  {
    // index must lie between 0 and the text's length, or substring throws. For example, with text
    // "ab", insertString(1, "X") gives "aXb" and an event at 1 with length 1.
    text_ = text_.substring(0, index) + text + text_.substring(index);
    textChanged(new DocumentSourceEvent(this, index, text.length(), text));
  }

  /**
   * Inserts text that the program supplies, such as a correction: the source listeners get a
   * DocumentGeneratedSourceEvent, which the correction listener skips.
   */
  public void insertGeneratedString(int index, String text)
  {
    text_ = text_.substring(0, index) + text + text_.substring(index);
    textChanged(new DocumentGeneratedSourceEvent(this, index, text.length(), text));
  }

  public void remove(int index, int length)
  {
    text_ = text_.substring(0, index) + text_.substring(index + length);
    // The event carries the removed length and null text; for example, remove(1, 1) on "aXb"
    // leaves "ab".
    textChanged(new DocumentSourceEvent(this, index, length, null));
  }

  /**
   * After a text edit: re-parses, sets the dirty flag, tells the source listeners and then the
   * document listeners with a reload event (DOCUMENT_RELOADED).
   */
  protected void textChanged(IDocumentSourceEvent evt)
  {
    dirty_ = true;
    // Parsing before notifying lets listeners read the new model, and getRoot is called only after
    // parsing.
    parse();
    fireDocumentSourceEvent(evt);
    // The reload event names the root as parent, with no changed node and index -1.
    fireDocumentEvent(new DocumentEvent(IDocumentEvent.DOCUMENT_RELOADED, this, getRoot(), null, -1));
  }

  /**
   * Builds the model from the text; a plain document has none.
   */
  protected void parse()
  {
  }

  /**
   * Sets the text without parsing or telling anyone, for subclasses that keep text and model in
   * step themselves.
   */
  protected void setContent(String text)
  {
    text_ = text;
  }

  public void addDocumentListener(IDocumentListener listener)
  {
    // Adding the same listener twice has no effect, so it is never notified twice.
    if (!documentListeners_.contains(listener))
      documentListeners_.addElement(listener);
  }

  public void removeDocumentListener(IDocumentListener listener)
  {
    documentListeners_.removeElement(listener);
  }

  public void addDocumentSourceListener(IDocumentSourceListener listener)
  {
    if (!sourceListeners_.contains(listener))
      sourceListeners_.addElement(listener);
  }

  public void removeDocumentSourceListener(IDocumentSourceListener listener)
  {
    sourceListeners_.removeElement(listener);
  }

  /**
   * Tells every document listener of a model change.
   */
  protected void fireDocumentEvent(IDocumentEvent evt)
  {
    // Iterating a clone lets listeners add or remove listeners during dispatch without disturbing
    // this loop.
    Vector copy = (Vector) documentListeners_.clone();
    for (int i = 0; i < copy.size(); i++)
      ((IDocumentListener) copy.elementAt(i)).handleDocumentEvent(evt);
  }

  /**
   * Tells every source listener of a text change.
   */
  protected void fireDocumentSourceEvent(IDocumentSourceEvent evt)
  {
    Vector copy = (Vector) sourceListeners_.clone();
    for (int i = 0; i < copy.size(); i++)
      ((IDocumentSourceListener) copy.elementAt(i)).handleDocumentSourceEvent(evt);
  }

  /**
   * Returns the text.
   */
  public String toString()
  {
    return text_;
  }
}
