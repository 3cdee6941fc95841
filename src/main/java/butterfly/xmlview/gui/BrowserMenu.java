/*
 * A Swing menu listing the browser manager's browsers, each item opening the active document in
 * that browser. Both lookups are only used lazily: the manager when the menu opens, the organizer
 * and open-in-browser action when an item is chosen, which is why requestActions and
 * requestComponents have nothing to do. Rebuilding on each selection keeps the items in step with
 * browsers added or removed in the meantime.
 */
package butterfly.xmlview.gui;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IOpenInBrowserAction;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IBrowserManager;
import butterfly.xmlview.gui.interfaces.IComponent;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Open in Browser menu: one entry per browser of the browser manager, rebuilt each time the
 * menu is selected. An entry opens the active document in its browser.
 */
public class BrowserMenu extends JMenu
  implements IComponent, IActionRequester, IComponentRequester, MenuListener
{
  private IActionLookup actionLookup_;

  private IComponentLookup lookup_;

  /**
   * Creates the empty menu.
   */
  public BrowserMenu()
  {
    super("Open in Browser");
    addMenuListener(this);
  }

  /**
   * Lists the browsers the manager has now.
   */
  public void menuSelected(MenuEvent e)
  {
    // Old items are dropped first so each opening lists every browser once.
    removeAll();
    IBrowserManager manager = (IBrowserManager) lookup_.getComponent(IBrowserManager.class.getName());
    String[] names = manager.getBrowserNames();
    for (int i = 0; i < names.length; i++)
    {
      // Copied into a final local so each listener keeps its own browser name.
      final String browser = names[i];
      JMenuItem item = new JMenuItem(browser);
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent ev)
        {
          open(browser, ev);
        }
      });
      add(item);
    }
  }

  /** Does nothing. */
  public void menuDeselected(MenuEvent e)
  {
  }

  /** Does nothing. */
  public void menuCanceled(MenuEvent e)
  {
  }

  /**
   * Hands the active document and the browser to the open-in-browser action and runs it.
   */
  private void open(String browser, ActionEvent e)
  {
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) lookup_.getComponent(IDocumentEditorOrganizer.class.getName());
    IOpenInBrowserAction action = (IOpenInBrowserAction) actionLookup_.getAction(IOpenInBrowserAction.ROLE);
    // The document is identified by the active editor's key, read at click time, so the item acts
    // on whichever document is active then.
    action.setDocument(organizer.getActiveDocumentEditorKey());
    action.setBrowser(browser);
    action.actionPerformed(e);
  }

  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }

  public void requestActions()
  {
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    lookup_ = lookup;
  }

  public void requestComponents()
  {
  }
}
