package butterfly.actions.interfaces;

import java.io.File;

/**
 * File Chooser dialog
 */
public interface IFileChooseAction extends IButterflyAction
{
    /**
     * dialog modes accepted by setMode
     */
    public final static int OPEN_MODE = 1;
    public final static int SAVE_MODE = 2;

    /**
     * the role to be used for acquiring an IFileChooseAction via avalon
     */
    public final static String ROLE="butterfly.actions.interfaces.IFileChooseAction";

    /**
     * Holds the file picked in the dialog; set mode, approve text and filters before performing.
     */
    public File getSelectedFile();

    void setMode(int newMode);
    void setApproveText(String text);
    void setFileFilters(String[] descriptions, String[] extensions);
}
