package butterfly.actions;

import butterfly.actions.interfaces.ISearchAction;
import butterfly.xmlview.gui.interfaces.ISearchControl;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Shows the search control; the replace flag decides whether replace is offered.
 */
public class SearchAction extends ButterflyAction implements ISearchAction {
  /** Whether replace enabled */
  private boolean replace_ = false;

  /**
   * Icon to display for this action
   */
  private static final ImageIcon icon_ = new ImageIcon("icons/stock_find-16.png");

  /**
   * Creates a new SearchAction
   */
  public SearchAction() {
    // No name, only the find icon.
    super(null, icon_);
  }

  /**
   * Creates a new SearchAction with name
   */
  public SearchAction(String name) {
    super(name);
  }

  /**
   * Creates a new SearchAction with name and icon
   */
  public SearchAction(String name, Icon icon) {
    super(name, icon);
  }

  /**
   * Launches the search control
   */
  public void actionPerformed(ActionEvent e) {
    ISearchControl control = (ISearchControl) getLookup().getComponent(ISearchControl.class.getName());
    control.setVisible(true);
    // The flag is applied on every show, so a control that was opened by the replace action goes
    // back to plain search here.
    control.setReplaceEnabled(replace_);
    System.out.println("search");
  }

  /**
   * Returns true if replace is enabled
   */
  public boolean isReplaceEnabled() {
    return replace_;
  }

  /**
   * Sets whether replace should be enabled
   */
  public void setReplaceEnabled(boolean replace) {
    replace_ = replace;
  }
}
