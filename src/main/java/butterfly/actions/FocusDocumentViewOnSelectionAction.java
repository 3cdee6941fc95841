package butterfly.actions;

import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Holds a start and end offset and a document; performing the action only resets them.
 */
public class FocusDocumentViewOnSelectionAction extends ButterflyAction
{

  private int start_;
  private int end_;
  private IDocument document_;

  public FocusDocumentViewOnSelectionAction()
  {
    super();
  }

  public FocusDocumentViewOnSelectionAction(String name)
  {
    super(name);
  }

  public FocusDocumentViewOnSelectionAction(String name, Icon icon)
  {
    super(name, icon);
  }

  public void actionPerformed(ActionEvent e)
  {
      // Each run resets the range to -1/-1 and drops the document, so values set before one run do
      // not carry into the next.
      start_ = -1;
      end_ = -1;
      document_ = null;
  }

  /**
   * @return  Returns the end.
   */
  public int getEnd()
  {
    return end_;
  }
  /**
   * @return  Returns the start.
   */
  public int getStart()
  {
    return start_;
  }
  /**
   * @param newEnd  The end to set.
   */
  public void setEnd(int newEnd)
  {
    end_ = newEnd;
  }
  /**
   * @param newStart  The start to set.
   */
  public void setStart(int newStart)
  {
    start_ = newStart;
  }
}
