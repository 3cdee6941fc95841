/*
 * Shows the search control with replace turned on, reusing the launch logic of SearchAction and
 * showing its own find-and-replace icon.
 */
package butterfly.actions;

import butterfly.actions.interfaces.ISearchAction;

import javax.swing.ImageIcon;

public class SearchReplaceAction extends SearchAction implements ISearchAction {
  private static final ImageIcon icon_ = new ImageIcon("icons/stock_find_replace-16.png");

  /**
   * Creates a new SearchReplaceAction
   */
  public SearchReplaceAction() {
    super(null, icon_);
    setReplaceEnabled(true);
  }
}
