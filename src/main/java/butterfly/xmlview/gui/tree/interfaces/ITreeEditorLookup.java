/*
 * Registry that pairs objects with tree editors and returns the editor for a given user object.
 */
package butterfly.xmlview.gui.tree.interfaces;

public interface ITreeEditorLookup {
	
	/**
	 * Holds the interface's fully qualified name as a string constant.
	 */
	public static final String ROLE ="butterfly.xmlview.gui.tree.interfaces.ITreeEditorLookup";
	
	public void registerTreeEditor(Object object,ITreeEditor editor);
	public void unRegisterTreeEditor(ITreeEditor editor);
	public ITreeEditor getTreeEditor(Object userObject);
}
