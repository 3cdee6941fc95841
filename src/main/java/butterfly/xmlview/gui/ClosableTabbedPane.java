package butterfly.xmlview.gui;

import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose tabs have a close button.
 */
public class ClosableTabbedPane extends JTabbedPane
{
}
