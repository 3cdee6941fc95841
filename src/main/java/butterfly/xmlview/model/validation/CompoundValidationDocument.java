/*
 * Keeps element structures both grouped by namespace and in one list of all, each in the order
 * added. A null namespace is stored under the empty string, because Hashtable refuses null keys.
 * The empty namespace and no namespace therefore share one group.
 */
package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IElementStructure;
import butterfly.xmlview.model.validation.interfaces.IValidationDocument;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The grammars of a document, one per namespace.
 */
public class CompoundValidationDocument implements IValidationDocument
{
  private Hashtable structures_ = new Hashtable();

  private Vector all_ = new Vector();

  /**
   * Adds an element structure to the grammar of a namespace, null for no namespace.
   */
  public void addElementStructure(String namespaceURI, IElementStructure structure)
  {
    // Hashtable throws on a null key, so null is mapped to "" here and again on lookup.
    String key = namespaceURI == null ? "" : namespaceURI;
    if (!structures_.containsKey(key))
      structures_.put(key, new Vector());
    ((Vector) structures_.get(key)).addElement(structure);
    all_.addElement(structure);
  }

  public IElementStructure[] getElementStructures()
  {
    return toArray(all_);
  }

  /** Returns the element structures of a namespace, null for no namespace. */
  public IElementStructure[] getElementStructures(String namespaceURI)
  {
    Vector structures = (Vector) structures_.get(namespaceURI == null ? "" : namespaceURI);
    // An unknown namespace gives an empty array, never null.
    return toArray(structures == null ? new Vector() : structures);
  }

  private static IElementStructure[] toArray(Vector structures)
  {
    IElementStructure[] result = new IElementStructure[structures.size()];
    // A new array is made on each call, so changing it does not change the stored vectors.
    structures.copyInto(result);
    return result;
  }
}
