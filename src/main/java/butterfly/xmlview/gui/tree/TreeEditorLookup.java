package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.ITreeEditor;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditorLookup;

import java.util.Hashtable;

/**
 * Finds the tree editor of a user object by its class.
 */
public class TreeEditorLookup implements ITreeEditorLookup
{
  private Hashtable editors_ = new Hashtable();

  /** {@inheritDoc} */
  public void registerTreeEditor(Object object, ITreeEditor editor)
  {
    editors_.put(object, editor);
  }

  /** {@inheritDoc} */
  public void unRegisterTreeEditor(ITreeEditor editor)
  {
  }

  /** {@inheritDoc} */
  public ITreeEditor getTreeEditor(Object userObject)
  {
    return null;
  }
}
