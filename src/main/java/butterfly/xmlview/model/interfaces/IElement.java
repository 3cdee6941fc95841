package butterfly.xmlview.model.interfaces;

/**
 * An XML element with its attributes and markers.
 */
public interface IElement extends ISourceNode
{
  /** Gives the qualified name. */
  public String getName();

  /** Sets the qualified name. */
  public void setName(String name);

  /** Gives the namespace URI, or null. */
  public String getNamespaceURI();

  /** Adds an attribute, given as {name, value}. */
  public void addAttribute(String[] attribute);

  /** Gives the attribute at the index as {name, value}. */
  public String[] attributeAt(int index);

  /** Gives the number of attributes. */
  public int attributeCount();

  /** Gives an attribute's value, or null. */
  public String getAttribute(String name);

  /** Removes every attribute. */
  public void clearAttributes();

  /** Adds a marker, such as a breakpoint. */
  public void addMarker(IMarker marker);

  /** Removes a marker. */
  public void removeMarker(IMarker marker);

  /** Gives the markers. */
  public IMarker[] getMarkers();
}
