/*
 * Marks a text change as made by the program; it carries the same fields as its parent, and only
 * its type sets it apart.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IDocument;

/**
 * A text change that the program made itself, such as a correction; listeners that react to the
 * user's typing skip it.
 */
public class DocumentGeneratedSourceEvent extends DocumentSourceEvent
{
  /**
   * Creates the event.
   */
  public DocumentGeneratedSourceEvent(IDocument source, int start, int length, String text)
  {
    super(source, start, length, text);
  }
}
