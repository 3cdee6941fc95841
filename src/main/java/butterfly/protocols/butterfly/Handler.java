package butterfly.protocols.butterfly;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * This is the Handler for the butterfly:// Protocol. This Protocol is simple a request
 * for data stored in butterflys java db and a layer to handle binary data for xslInstruction
 * elements
 */

public class Handler extends URLStreamHandler
{
	/**
	 * acquire Connection
	 *
	 * @param u
	 * @return URLConnection
	 * @throws IOException
	 */
	protected URLConnection openConnection ( URL u ) throws IOException
	{
		// The JDK finds this class by the package-prefix convention as butterfly.Handler; it
		// creates a new, not yet connected connection on each call.
		return new ButterflyConnection ( u );
	}
}
