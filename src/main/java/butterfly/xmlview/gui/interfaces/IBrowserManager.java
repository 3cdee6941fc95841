/*
 * Browsers are fetched and removed by a string key, and getBrowserNames lists the keys known.
 * addBrowser takes only the browser itself. ROLE holds the interface's fully qualified name as its
 * role string.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.gui.Browser;

/** small manager component to keep track of multiple html browsers
 */

public interface IBrowserManager extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IBrowserManager";

    public static final String BROWSER_NAME_ATTRIBUTE="name";
    public static final String BROWSER_COMMAND_ATTRIBUTE="command";
    public static final String BROWSER_FILE_ATTRIBUTE="file";

    public Browser getBrowser(String browserKey);
    public String[] getBrowserNames();
    public void addBrowser(Browser newBrowser);
    public void removeBrowser(String browserKey);
}
