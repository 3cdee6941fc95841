/*
 * Splits an action link into its role and its query variables and values, and stores them with the
 * original link in a LinkActionInfo.
 */
package butterfly.xmlview.gui;

import java.net.URLDecoder;
import java.util.StringTokenizer;

/**
 * Helpers for the HTML pages and their action links.
 */
public class HtmlTemplateUtilities
{
  /**
   * Reads an action link such as http://www.butterfly.action/ROLE?Var=value&amp;Other=value2: the
   * role after www.butterfly.action/ (null when the link names no action), and the variables and
   * values of the query string (null when there is none).
   */
  public static LinkActionInfo parseLink(String url)
  {
    LinkActionInfo info = new LinkActionInfo();
    info.setSource(url);
    // The key may sit anywhere in the URL. A link without it keeps only its source, with the role,
    // variables and values left unset.
    int start = url.indexOf(HtmlDisplayPane.ACTION_URL_KEY);
    if (start < 0)
    {
      return info;
    }
    // Until it is cut below, the role includes the query string.
    String role = url.substring(start + HtmlDisplayPane.ACTION_URL_KEY.length());
    int query = role.indexOf('?');
    if (query > -1)
    {
      // For example, "ROLE?a=x%20y&b" gives role "ROLE", variables [a, b] and values ["x y", ""].
      // StringTokenizer skips empty pieces such as the gap in "&&".
      StringTokenizer pairs = new StringTokenizer(role.substring(query + 1), "&");
      String[] vars = new String[pairs.countTokens()];
      String[] values = new String[vars.length];
      for (int i = 0; i < vars.length; i++)
      {
        String pair = pairs.nextToken();
        int eq = pair.indexOf('=');
        // Only the value is decoded; the name is kept as written.
        vars[i] = eq < 0 ? pair : pair.substring(0, eq);
        values[i] = eq < 0 ? "" : decode(pair.substring(eq + 1));
      }
      info.setVariables(vars);
      info.setValues(values);
      role = role.substring(0, query);
    }
    info.setRole(role);
    return info;
  }

  private static String decode(String value)
  {
    try
    {
      return URLDecoder.decode(value, "UTF-8");
    }
    catch (Exception e)
    {
      // A value with malformed escapes is kept as written.
      return value;
    }
  }
}
