package butterfly.xmlview.gui.interfaces;

import java.io.File;

import javax.swing.JFileChooser;

public interface IFileDialog extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IFileDialog";

    /** value to be returned by the show...Dialog methods when a file is
     * chosen.
     */
    public static final int APPROVE_OPTION=JFileChooser.APPROVE_OPTION;

    /** value to be returned by the show...Dialog methods when the dialog
     * is canceled.
     */
    public static final int CANCEL_OPTION=JFileChooser.CANCEL_OPTION;

    public File getSelectedFile();
    public File[] getSelectedFiles();

    /**
     * Returns APPROVE_OPTION or CANCEL_OPTION, and approveButtonLabel sets the text of the approve
     * button.
     */
    public int showDialog(java.awt.Component parent, String approveButtonLabel);

    public int showOpenDialog(java.awt.Component parent);
    public int showSaveDialog(java.awt.Component parent);

    /**
     * description and extension are matched by index, one filter per pair.
     */
    public void setFileFilters(String[] description, String[] extension);

    public void setApproveText(String text);
}
