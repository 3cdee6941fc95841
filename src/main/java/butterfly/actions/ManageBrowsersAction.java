package butterfly.actions;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.xmlview.gui.BrowserManagerGui;

import java.awt.event.ActionEvent;

/**
 * Shows the browser manager dialog.
 */
public class ManageBrowsersAction extends ButterflyAction
{

  /**
   * One dialog is created with the action and reused on every show.
   */
  private BrowserManagerGui gui_ = new BrowserManagerGui() ;
  
  public ManageBrowsersAction()
  {
    super();
    putValue(NAME, "Manage Browsers");
  }
  
  /**
   * Shows the browser manager dialog.
   *
   * @param  e  The ActionEvent that called this method.
   */
  public void actionPerformed(ActionEvent e)
  {
    gui_.show();
  }
  
  /**
   * Passes the lookup on to the browser manager dialog as well.
   */
  public void setComponentLookup(IComponentLookup lookup)
  {
    super.setComponentLookup(lookup);
    // Forwards the lookup so the dialog resolves components through the same lookup as this
    // action.
    gui_.setComponentLookup(lookup);
  }
}
