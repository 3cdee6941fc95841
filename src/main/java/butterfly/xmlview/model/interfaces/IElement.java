package butterfly.xmlview.model.interfaces;

/**
 * An XML element with its attributes and markers.
 */
public interface IElement extends ISourceNode
{
  /** Returns the qualified name. */
  public String getName();

  /** Sets the qualified name. */
  public void setName(String name);

  /** Returns the namespace URI, or null. */
  public String getNamespaceURI();

  /** Adds an attribute, given as {name, value}. */
  public void addAttribute(String[] attribute);

  /** Returns the attribute at the index as {name, value}. */
  public String[] attributeAt(int index);

  /** Returns the number of attributes. */
  public int attributeCount();

  /** Returns an attribute's value, or null. */
  public String getAttribute(String name);

  /** Removes every attribute. */
  public void clearAttributes();

  /** Adds a marker, such as a breakpoint. */
  public void addMarker(IMarker marker);

  /** Removes a marker. */
  public void removeMarker(IMarker marker);

  /** Returns the markers. */
  public IMarker[] getMarkers();
}
