/*
 * Wraps one reusable JFileChooser that other actions drive synchronously. A caller sets the mode,
 * approve text and filters, calls actionPerformed, then reads getSelectedFile. actionPerformed
 * applies the pending settings and shows a modal dialog over the desktop's application frame. It
 * stores the approved file and then drops the settings, so each caller must configure the chooser
 * right before every choice.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The file chooser: shows a JFileChooser in open or save mode. Mode, approve text and filters
 * hold for the next choice only; getSelectedFile() gives the chosen file, null after cancel.
 */
public class FileChooseAction extends ButterflyAction implements IFileChooseAction
{
  /**
   * Made on the first choice and reused, so the dialog keeps the folder it showed last between
   * calls.
   */
  private JFileChooser chooser_;

  /**
   * Only SAVE_MODE is checked; any other value shows an open dialog.
   */
  private int mode_ = OPEN_MODE;

  private String approveText_;

  /**
   * Parallel to extensions_: filter i pairs descriptions_[i] with extensions_[i], so descriptions_
   * must be at least as long.
   */
  private String[] descriptions_;

  private String[] extensions_;

  /**
   * Null until a file is approved; cleared at the start of every choice.
   */
  private File selectedFile_;

  public File getSelectedFile()
  {
    return selectedFile_;
  }

  public void setMode(int newMode)
  {
    mode_ = newMode;
  }

  public void setApproveText(String text)
  {
    approveText_ = text;
  }

  /**
   * Sets the filters offered, one per description and extension (without the dot).
   */
  public void setFileFilters(String[] descriptions, String[] extensions)
  {
    // Kept by reference until the next actionPerformed, which uses them once and then clears them.
    descriptions_ = descriptions;
    extensions_ = extensions;
  }

  /**
   * Shows the chooser over the main window and keeps the chosen file.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Cleared first so a cancelled or closed dialog reports null, not the previous choice.
    selectedFile_ = null;
    // Opens in the working directory the first time only.
    if (chooser_ == null)
      chooser_ = new JFileChooser(new File(System.getProperty("user.dir")));

    // Drops the previous caller's filters; only the accept-all filter remains.
    chooser_.resetChoosableFileFilters();
    if (extensions_ != null)
    {
      // E.g. descriptions {"text/xml (*.xml)"} and extensions {"xml"} add one filter that matches
      // .xml files.
      for (int i = 0; i < extensions_.length; i++)
        chooser_.addChoosableFileFilter(new FileNameExtensionFilter(descriptions_[i], new String[] {extensions_[i]}));
      // Accept-all is selected, so every file shows until the user picks a narrower filter.
      chooser_.setFileFilter(chooser_.getAcceptAllFileFilter());
    }
    // The dialog type resets the approve text, so it is set first.
    chooser_.setDialogType(mode_ == SAVE_MODE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
    chooser_.setApproveButtonText(approveText_);

    IButterflyDesktop desktop = (IButterflyDesktop) getLookup().getComponent(IButterflyDesktop.ROLE);
    // Blocks until the dialog closes; only an approve sets the selected file.
    if (chooser_.showDialog(desktop.getApplicationFrame(), null) == JFileChooser.APPROVE_OPTION)
      selectedFile_ = chooser_.getSelectedFile();

    // Reset after every choice, so a caller that sets nothing gets a plain open dialog with no
    // filters.
    mode_ = OPEN_MODE;
    approveText_ = null;
    descriptions_ = null;
    extensions_ = null;
  }
}
