/*
 * Adds a close button to each tab's title and turns a press of it into a request sent to the
 * registered listeners, instead of closing the tab. insertTab, which JTabbedPane's addTab methods
 * go through, installs a CloseTab panel as the tab component, and setTitleAt keeps that panel's
 * label in step with the title. On a press, the tab's current index is looked up and
 * fireTabCloseRequest hands it to each listener. The tab closes only if a listener removes it.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.ITabCloseRequestListener;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A tabbed pane whose tabs have a close button. Pressing it does not close the tab: it sends a
 * TabCloseRequestEvent to the ITabCloseRequestListeners, which decide.
 */
public class ClosableTabbedPane extends JTabbedPane
{
  /**
   * Listeners are notified in the order they were added, and a listener added twice is notified
   * twice.
   */
  private Vector listeners_ = new Vector();

  /**
   * Adds a listener for close requests.
   */
  public void addTabCloseRequestListener(ITabCloseRequestListener listener)
  {
    listeners_.addElement(listener);
  }

  /**
   * Inserts the tab and gives it a title with a close button.
   */
  public void insertTab(String title, Icon icon, Component component, String tip, int index)
  {
    super.insertTab(title, icon, component, tip, index);
    // The index is read back from the component, so the close tab goes onto the tab that actually
    // holds it.
    setTabComponentAt(indexOfComponent(component), new CloseTab(title));
  }

  /**
   * Sets the title of the tab at the index, also on its close button's label.
   */
  public void setTitleAt(int index, String title)
  {
    super.setTitleAt(index, title);
    // A tab whose tab component has been replaced by something else keeps only the pane's own
    // title.
    if (getTabComponentAt(index) instanceof CloseTab)
      ((CloseTab) getTabComponentAt(index)).title_.setText(title);
  }

  /**
   * Sends a close request for the tab at the index to every listener.
   */
  protected void fireTabCloseRequest(int index)
  {
    TabCloseRequestEvent event = new TabCloseRequestEvent();
    event.tabbedPane = this;
    event.index = index;
    // Each listener is called from a copy of the list, so one that adds or removes listeners while
    // handling the event does not disturb the loop.
    Vector copy = (Vector) listeners_.clone();
    for (int i = 0; i < copy.size(); i++)
      ((ITabCloseRequestListener) copy.elementAt(i)).handleTabCloseRequest(event);
  }

  /**
   * A tab's title, read from the pane, and its close button.
   */
  private class CloseTab extends JPanel
  {
    JLabel title_;

    CloseTab(String title)
    {
      // The zero gaps keep the label and the button tight together.
      super(new FlowLayout(FlowLayout.LEFT, 0, 0));
      setOpaque(false);
      title_ = new JLabel(title);
      add(title_);
      JButton close = new JButton("x");
      close.setToolTipText("Close");
      close.setMargin(new Insets(0, 2, 0, 2));
      close.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
      close.setContentAreaFilled(false);
      // The flat button can't take focus, so pressing it leaves the keyboard focus where it was.
      close.setFocusable(false);
      close.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          // The index is looked up at press time because inserting or removing earlier tabs shifts
          // it. The lookup gives -1 once the tab is gone, and then nothing is sent.
          int i = indexOfTabComponent(CloseTab.this);
          if (i >= 0)
            fireTabCloseRequest(i);
        }
      });
      add(close);
    }
  }
}
