/*
 * Fetches the shared file open action once. It installs a listener on the history viewer that
 * opens the path selected there, then opens each command-line argument in order. Every open goes
 * through that one action instance, so its file is set right before each call.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.gui.HistoryViewer;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A startup action: opens the files named on the command line (the application's
 * APPLICATION_ARGUMENTS) and lets the recent-files pane open the file chosen in it.
 */
public class OpenStartupFilesAction extends ButterflyAction
{
  /**
   * Joins the recent-files pane to the open action, then opens each file argument.
   */
  public void actionPerformed(ActionEvent e)
  {
    final IFileOpenAction open = (IFileOpenAction) getActionLookup().getAction(IFileOpenAction.ROLE);
    HistoryViewer viewer = (HistoryViewer) getLookup().getComponent(HistoryViewer.class.getName());
    viewer.setSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent event)
      {
        // The selected value is cast to String and taken as a file path.
        Object selected = ((JList) event.getSource()).getSelectedValue();
        // Skips the intermediate events of a drag selection and events where the selection was
        // cleared.
        if (!event.getValueIsAdjusting() && selected != null)
        {
          open.setFile(new File((String) selected));
          open.actionPerformed(null);
        }
      }
    });

    // Expects the String[] that ButterflyMain stored; an empty array opens nothing.
    String[] files = (String[]) ButterflyApplication.getInstance()
      .getApplicationProperty(ButterflyApplication.APPLICATION_ARGUMENTS);
    for (int i = 0; i < files.length; i++)
    {
      open.setFile(new File(files[i]));
      open.actionPerformed(e);
    }
  }
}
