/*
 * Plain holder for a ClosableTabbedPane and an int index, kept in public fields with no logic.
 */
package butterfly.xmlview.gui;

public class TabCloseRequestEvent
{
    public ClosableTabbedPane tabbedPane;
    public int index;
}
