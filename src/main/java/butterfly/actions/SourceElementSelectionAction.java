package butterfly.actions;

import butterfly.actions.interfaces.ISourceElementSelectionAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Mark a selection in the document view of a source document.
 */
public class SourceElementSelectionAction extends ButterflyAction implements ISourceElementSelectionAction
{
  private static Logger logger_ = Logger.getLogger(ISourceElementSelectionAction.class);

  public SourceElementSelectionAction()
  {
    super();
  }
  public SourceElementSelectionAction(String name)
  {
    super(name);
  }
  public SourceElementSelectionAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Does nothing.
   * @param  e  The event that triggered this action
   */
  public void actionPerformed(ActionEvent e)
  {
  }
}
