package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;

import javax.swing.JDialog;

/**
 * The dialog that lists, adds and removes the browsers.
 */
public class BrowserManagerGui extends JDialog
{
  /** Sets the lookup through which the browser manager is found. */
  public void setComponentLookup(IComponentLookup lookup)
  {
  }
}
