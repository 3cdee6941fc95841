/*
 * Keeps a most-recent-first list of file paths, capped at MAX_ENTRIES. documentOpened updates the
 * list and getDocumentList hands it out as a fresh array.
 */
package butterfly.xmlview.io;

import butterfly.xmlview.io.interfaces.IDocumentAccessHistory;
import butterfly.xmlview.model.interfaces.IDocument;

import java.util.Vector;

import org.apache.avalon.framework.thread.ThreadSafe;

/**
 * The access history component: the paths of the last opened files, the latest first.
 */
public class DocumentAccessHistory implements IDocumentAccessHistory, ThreadSafe
{
  /**
   * The number of files the history keeps.
   */
  public static final int MAX_ENTRIES = 10;

  private Vector documents_ = new Vector();

  public String[] getDocumentList()
  {
    String[] list = new String[documents_.size()];
    documents_.copyInto(list);
    return list;
  }

  public void clearHistory()
  {
    documents_.removeAllElements();
  }

  /**
   * Puts the document's file first; a document without a file is not recorded.
   */
  public void documentOpened(IDocument document)
  {
    String source = document.getSourceFileName();
    if (source == null)
      return;
    // Removing an equal path first moves a reopened file to the front instead of listing it twice.
    documents_.removeElement(source);
    documents_.insertElementAt(source, 0);
    // With ten entries a new path makes eleven, and setSize drops the oldest one, which is the
    // last.
    if (documents_.size() > MAX_ENTRIES)
      documents_.setSize(MAX_ENTRIES);
  }
}
