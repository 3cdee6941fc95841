/*
 * Lists the errors of the last validation, or one line saying the document is valid. Choosing an
 * error finds the active editor through the component lookup and selects that error's line.
 * setComponentLookup must have been called before the user chooses an error, because valueChanged
 * uses the lookup.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IValidationPane;
import butterfly.xmlview.model.validation.interfaces.IValidationError;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the errors of the last check or validation; choosing an error moves the active editor to
 * its line.
 */
public class ValidationPane extends JPanel
  implements IValidationPane, IComponentRequester, ListSelectionListener
{
  private IComponentLookup lookup_;

  /**
   * Holds either the errors themselves or a single message string; only error entries react to
   * being chosen.
   */
  private DefaultListModel model_ = new DefaultListModel();

  private JList list_ = new JList(model_);

  /**
   * Creates the pane with an empty list.
   */
  public ValidationPane()
  {
    super(new BorderLayout());
    list_.addListSelectionListener(this);
    add(new JScrollPane(list_), BorderLayout.CENTER);
  }

  /**
   * Lists the errors; none says the document is valid.
   */
  public void setValidationErrors(IValidationError[] errors)
  {
    model_.clear();
    // A null array and an empty array both give the "valid" message.
    if (errors == null || errors.length == 0)
      model_.addElement("The document is valid.");
    else
      for (int i = 0; i < errors.length; i++)
        model_.addElement(errors[i]);
  }

  /**
   * Selects the chosen error's line in the active editor.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    Object chosen = list_.getSelectedValue();
    // Events while the selection is still adjusting are skipped, and so is choosing the message
    // string.
    if (e.getValueIsAdjusting() || !(chosen instanceof IValidationError))
      return;
    int line = ((IValidationError) chosen).getLine();
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) lookup_.getComponent(IDocumentEditorOrganizer.class.getName());
    IDocumentEditor editor = organizer.getActiveDocumentEditor();
    // Lines are counted from 1, so a line below 1 selects nothing.
    if (editor == null || line < 1)
      return;
    // The editor's text is taken from its document's toString.
    String text = editor.getIDocument().toString();
    int start = 0;
    for (int i = 1; i < line && start >= 0; i++)
    {
      start = text.indexOf('\n', start);
      if (start >= 0)
        start++;
    }
    // A line past the last newline leaves start at -1, and then nothing is selected.
    if (start < 0)
      return;
    int end = text.indexOf('\n', start);
    editor.setSelection(start, (end < 0 ? text.length() : end) - start);
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    lookup_ = lookup;
  }

  public void requestComponents()
  {
  }
}
