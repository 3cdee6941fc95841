/*
 * Keeps a map from keys, which may be a single user object or a Class, to tree editors.
 * getTreeEditor tries the object itself first, then its class chain, then the interfaces gathered
 * along that chain, level by level.
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.ITreeEditor;
import butterfly.xmlview.gui.tree.interfaces.ITreeEditorLookup;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the tree editor of a user object by its class: an editor registered for the class itself
 * or one of its superclasses comes first, then one registered for an interface the object
 * implements.
 */
public class TreeEditorLookup implements ITreeEditorLookup
{
  private Hashtable editors_ = new Hashtable();

  public void registerTreeEditor(Object object, ITreeEditor editor)
  {
    editors_.put(object, editor);
  }

  public void unRegisterTreeEditor(ITreeEditor editor)
  {
    Enumeration keys = editors_.keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      if (editors_.get(key) == editor)
      {
        // Removing during a Hashtable key enumeration does not throw, so an editor registered
        // under several keys is removed from all of them.
        editors_.remove(key);
      }
    }
  }

  public ITreeEditor getTreeEditor(Object userObject)
  {
    if (userObject == null)
    {
      return null;
    }
    // A registration for this very object wins over any match by class.
    if (editors_.containsKey(userObject))
    {
      return (ITreeEditor) editors_.get(userObject);
    }

    // the class and its superclasses, nearest first
    Vector interfaces = new Vector();
    // A registration for a class found in this walk beats any interface, even one the class itself
    // implements.
    for (Class c = userObject.getClass(); c != null; c = c.getSuperclass())
    {
      if (editors_.containsKey(c))
      {
        return (ITreeEditor) editors_.get(c);
      }
      Class[] direct = c.getInterfaces();
      for (int i = 0; i < direct.length; i++)
      {
        interfaces.addElement(direct[i]);
      }
    }

    // then the interfaces, each before the interfaces it extends
    for (int i = 0; i < interfaces.size(); i++)
    {
      Class c = (Class) interfaces.elementAt(i);
      if (editors_.containsKey(c))
      {
        return (ITreeEditor) editors_.get(c);
      }
      Class[] supers = c.getInterfaces();
      for (int j = 0; j < supers.length; j++)
      {
        // Interfaces that are extended go to the end of the list, so the search runs level by
        // level: for a class implementing A, where A extends B, A is tried before B.
        interfaces.addElement(supers[j]);
      }
    }
    return null;
  }
}
