/*
 * Serves butterfly: URLs, whose handler package ButterflyMain registers. connect takes the URL
 * path and looks up the cached document by its absolute path. It prefers that document's in-memory
 * text, so unsaved edits are served, and otherwise reads the file. getInputStream returns the text
 * as UTF-8 bytes.
 */
package butterfly.protocols.butterfly;

import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.model.interfaces.IDocument;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * A connection to a butterfly: URL, serving the text of the document it names: the open
 * document's current text from the document cache, else the file's text.
 */
public class ButterflyConnection extends URLConnection
{
  /**
   * Filled once by connect and reused for every later stream.
   */
  private String text_;

  /**
   * Creates the connection.
   */
  public ButterflyConnection(URL url)
  {
    super(url);
  }

  /**
   * Reads the text of the document named by the URL's path.
   */
  public void connect() throws IOException
  {
    // getInputStream always calls connect, so this check keeps repeated reads from hitting the
    // cache or the disk again.
    if (connected)
      return;
    String path = url.getPath();
    IDocumentCache cache =
      (IDocumentCache) ButterflyApplication.getInstance().getComponent(IDocumentCache.class.getName());
    IDocument doc = cache.getDocument(new File(path).getAbsolutePath());
    text_ = doc != null ? doc.toString() : XmlViewFileSystem.readFileS(path);
    // A null read is reported as a missing file; connected stays false, so a later connect tries
    // again.
    if (text_ == null)
      throw new FileNotFoundException(path);
    connected = true;
  }

  /**
   * Returns the document's text in UTF-8.
   */
  public InputStream getInputStream() throws IOException
  {
    connect();
    // Each call returns a new stream over the same text.
    return new ByteArrayInputStream(text_.getBytes("UTF-8"));
  }
}
