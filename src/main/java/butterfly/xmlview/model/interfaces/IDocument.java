package butterfly.xmlview.model.interfaces;

/**
 * A document: a named text with a model tree, its file and its listeners. toString() gives the
 * current text.
 */
public interface IDocument
{
  /** Returns the name shown for the document. */
  public String getName();

  /** Sets the name shown for the document. */
  public void setName(String name);

  /** Returns the path of the document's file, null for a new document. */
  public String getSourceFileName();

  /** Sets the path of the document's file. */
  public void setSourceFileName(String fileName);

  /** Tells whether the document's file exists. */
  public boolean exists();

  /** Tells whether the document changed since it was loaded or saved. */
  public boolean isDirty();

  /** Sets the dirty flag. */
  public void setDirty(boolean dirty);

  /** Returns the root node of the model. */
  public INode getRoot();

  /** Returns the content type, such as text/xml. */
  public String getContentType();

  /** Replaces the whole text. */
  public void setText(String text);

  /** Inserts text at the given offset. */
  public void insertString(int index, String text);

  /** Removes length characters at the given offset. */
  public void remove(int index, int length);

  /** Adds a listener for model changes. */
  public void addDocumentListener(IDocumentListener listener);

  /** Removes a listener for model changes. */
  public void removeDocumentListener(IDocumentListener listener);

  /** Adds a listener for text changes. */
  public void addDocumentSourceListener(IDocumentSourceListener listener);

  /** Removes a listener for text changes. */
  public void removeDocumentSourceListener(IDocumentSourceListener listener);
}
