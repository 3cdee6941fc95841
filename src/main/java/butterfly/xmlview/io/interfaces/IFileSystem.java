/*
 * Component contract for reading and saving document text, addressed either by File or by source
 * string. It also covers temporary copies of documents and newly created files.
 */
package butterfly.xmlview.io.interfaces;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.model.interfaces.IDocument;

import java.io.File;

public interface IFileSystem extends IComponent {
	
	public static final String ROLE = "butterfly.xmlview.io.interfaces.IFileSystem";
	
	/**
	 * The path is relative, so it resolves against the process working directory.
	 */
	public static final String NEW_FILE_PATH = "tmp/new_files/";
	
	/**
	 * Built once from NEW_FILE_PATH when the interface is initialised, and creating this File does
	 * not create the folder on disk.
	 */
	public static final File NEW_FILE_FOLDER = new File(NEW_FILE_PATH);
	
	/**
	 * The read and save methods declare Exception, so callers must handle any failure.
	 */
	public String readFile(File file) throws Exception;
	
	public String readFile(String sourceString) throws Exception;

	public void saveFile(String sourceString, String data) throws Exception;
	
	public String readTempFile(String sourceString) throws Exception;
	
	public File saveTempFile(String sourceString, String data) throws Exception;
	
	public boolean fileExists(String sourceString);
	
	public File getTempFile(IDocument document);
	
	/**
	 * Creates a new file and returns it.
	 */
	public File createNewFile(String sourceString);
	
	public boolean isNewFile(File tempFile);
	
}
