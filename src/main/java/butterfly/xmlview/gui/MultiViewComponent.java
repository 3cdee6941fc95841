/*
 * Layered pane that holds a bottom-placed, scrolling-layout tab set, with one tab per named view.
 * It forwards tab selection changes to the viewChanged hook, which subclasses override. The tabs
 * sit on the default layer under a GridBagLayout, so they fill all the space they are given.
 */
package butterfly.xmlview.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MultiViewComponent extends ButterflyLayeredPane implements ChangeListener
{
    public static final Integer INFO_LAYER = JLayeredPane.MODAL_LAYER;
    /**
     * Package-visible so that MultiViewSite can read the tab's components directly.
     */
    JTabbedPane tab_;
    private Integer layer_ = null;
    private Hashtable layoutManagers_;

    public MultiViewComponent()
    {
        tab_ = new JTabbedPane();
        layoutManagers_ = new Hashtable(3);
        tab_.setUI(new TabbedPaneUI());
        // Registers a grid-bag layout for the default layer, which is the layer the tab set is
        // added to below.
        setLayoutManagerForLayer(JLayeredPane.DEFAULT_LAYER,
                                 new GridBagLayout());
        tab_.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        tab_.setPreferredSize(new Dimension(300,300));
        tab_.setBorder(BorderFactory.createEmptyBorder());
        tab_.setTabPlacement(JTabbedPane.BOTTOM);
        tab_.addChangeListener(this);
        // Places the tabs at cell 0,0 spanning two columns, with weight 1 in both directions and
        // BOTH fill, so they stretch with the pane.
        GridBagConstraints cons = new GridBagConstraints(0,0,2,1,1,1,
                                                    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                                                    new Insets(0,0,0,0), 0,0);
        add(tab_, cons, JLayeredPane.DEFAULT_LAYER);
    }
    public void addView(String name, JComponent view)
    {
        tab_.addTab(name, view);
    }
    /**
     * indexOfTab returns -1 when no tab has this title, which clears the selection instead of
     * selecting a tab.
     */
    public void setSelectedView(String name)
    {
        tab_.setSelectedIndex(tab_.indexOfTab(name));

    }
     /**
      * Invoked when target of the listener has changed its state.
      *
      * @param e  a ChangeEvent object
      */
     public void stateChanged(ChangeEvent e)
    {
        // Only events from the tab set trigger the hook. This includes the first addTab, because
        // adding the first tab selects it.
        if (e.getSource().equals(tab_))
            viewChanged();
    }
    public void viewChanged()
    {
       //this is for the subclasses.
    }
    public int getSelectedIndex()
    {
        return tab_.getSelectedIndex();
    }
    public String getTitleAt(int index)
    {
        return tab_.getTitleAt(index);
    }
    protected JTabbedPane getTab()
    {
        return tab_;
    }
}
