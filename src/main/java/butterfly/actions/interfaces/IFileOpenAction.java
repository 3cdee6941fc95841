package butterfly.actions.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

import java.io.File;

/**
 * An IFileOpenAction loads a file into the Document Model
 */
public interface IFileOpenAction extends IButterflyAction
{
    /**
     * the role to be used for acquiring an IFileOpenAction via avalon
     */
	public final static String ROLE = "butterfly.actions.interfaces.IFileOpenAction";

	/**
	 * Content type under which the file is opened; setFile names the file itself.
	 */
	public void setTypeToOpenAs(String newContentType);

	public void setFile(File newFile);

    /**
     *  A FileOpenAction gets a hndle to the newly opened document. This may be used to set a
     *  custom viewer or to open the file location in an external viewer without storing the file
     *  in the document table.
     *
     * @return IDocument
     */
    public IDocument getDocument();

	/**
	 * Whether this open is recorded in the access history; setShowFile controls whether the file
	 * is shown.
	 */
	public void setAccessHistoryEnabled(boolean newEnabled);

    public void setShowFile(boolean showfile);
}
