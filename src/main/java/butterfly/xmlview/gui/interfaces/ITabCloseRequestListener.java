/*
 * Receives an event when a request to close a tab is made.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.gui.TabCloseRequestEvent;

public interface ITabCloseRequestListener{
    public void handleTabCloseRequest(TabCloseRequestEvent e);
}
