package butterfly.xmlview.gui;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.metal.MetalSplitPaneUI;

/**
 * the UI for the split pane
 *
 */
public class ButterflySplitPaneUI extends MetalSplitPaneUI{
    
    /**
     * One shared zero-size border. As a UIResource it can be replaced when the look and feel
     * changes.
     */
    private static final Border border=new BorderUIResource.EmptyBorderUIResource(0,0,0,0);
    /**
     * Creates the default divider with an empty border.
     *
     * @return the divider to be placed between the two split panes 
     */
    
    public BasicSplitPaneDivider createDefaultDivider() {
	BasicSplitPaneDivider divider= new BasicSplitPaneDivider(this);
        divider.setBorder(border);
        return divider;
    }
    /**
     * Swing calls this static factory to install the UI, and each split pane gets its own
     * instance.
     */
    public static ComponentUI createUI(JComponent x) {
        return new ButterflySplitPaneUI();
    }
}
