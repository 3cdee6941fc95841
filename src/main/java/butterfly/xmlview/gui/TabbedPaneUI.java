package butterfly.xmlview.gui;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * The look of the multi-view tabs.
 */
public class TabbedPaneUI extends BasicTabbedPaneUI
{
}
