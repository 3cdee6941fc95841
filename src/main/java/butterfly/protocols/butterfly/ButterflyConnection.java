package butterfly.protocols.butterfly;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * A connection to a butterfly: URL, serving the text of the document it names.
 */
public class ButterflyConnection extends URLConnection
{
  /**
   * Creates the connection.
   */
  public ButterflyConnection(URL url)
  {
    super(url);
  }

  /** {@inheritDoc} */
  public void connect() throws IOException
  {
    connected = true;
  }
}
