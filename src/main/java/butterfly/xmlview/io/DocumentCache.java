/*
 * Maps file paths to open documents in a Hashtable. cacheDocument stores a document under its
 * current path and getDocument looks it up by that path. The two removers drop an entry either by
 * path or by document identity.
 */
package butterfly.xmlview.io;

import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.model.interfaces.IDocument;

import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.avalon.framework.thread.ThreadSafe;

/**
 * The document cache component: the open documents, keyed by the path of their file.
 */
public class DocumentCache implements IDocumentCache, ThreadSafe
{
  private Hashtable documents_ = new Hashtable();

  public IDocument getDocument(String sourceString)
  {
    return (IDocument) documents_.get(sourceString);
  }

  /**
   * Caches the document under its file's path; a document without a file is not cached.
   */
  public void cacheDocument(IDocument doc)
  {
    // A second document with the same path replaces the first.
    if (doc.getSourceFileName() != null)
      documents_.put(doc.getSourceFileName(), doc);
  }

  /**
   * Removes the document under whatever path it was cached.
   */
  public void removeDocument(IDocument doc)
  {
    Enumeration keys = documents_.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      // Matches by identity and removes every key that maps to this document, including an old
      // path if its file name changed after caching.
      if (documents_.get(key) == doc)
        documents_.remove(key);
    }
  }

  public void removeDocument(String docId)
  {
    documents_.remove(docId);
  }

  public void clearCache()
  {
    documents_.clear();
  }

  public IDocument[] getCacheContents()
  {
    IDocument[] docs = new IDocument[documents_.size()];
    // The array order follows the Hashtable and is not defined.
    documents_.values().toArray(docs);
    return docs;
  }
}
