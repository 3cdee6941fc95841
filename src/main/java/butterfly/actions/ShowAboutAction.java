/*
 * Builds a new About window on every call, titles it, centers it on the screen through the null
 * relative component and shows it.
 */
package butterfly.actions;

import butterfly.xmlview.gui.AboutWindow;

import java.awt.event.ActionEvent;

/**
 * Opens the About window (Help &gt; About).
 */
public class ShowAboutAction extends ButterflyAction
{
  /**
   * Shows a new About window.
   */
  public void actionPerformed(ActionEvent e)
  {
    AboutWindow about = new AboutWindow();
    about.setTitle("About");
    about.setLocationRelativeTo(null);
    about.setVisible(true);
  }
}
