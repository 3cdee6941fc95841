/*
 * Models an element with its name, ordered attributes and markers, and remembers the start and end
 * tags exactly as parsed. setTags stores those tags, and setName, addAttribute and clearAttributes
 * discard the stale ones. getStartTag and getEndTag then fall back to building tags from the
 * current state. Namespace lookup and getPath both walk up the parent chain.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IMarker;
import butterfly.xmlview.model.interfaces.INode;

import java.util.Vector;

/**
 * An XML element: its name, attributes ({name, value} pairs in order) and markers. It keeps the
 * source text of its tags until they are changed, so an unchanged element is written back as it
 * was read.
 */
public class Element extends Node implements IElement
{
  private String name_;

  private Vector attributes_ = new Vector();

  /**
   * Markers are kept in insertion order and never affect the tags.
   */
  private Vector markers_ = new Vector();

  private String startTag_;

  private String endTag_;

  /**
   * Stays true until setTags sees an end tag, and isEmpty also needs the element to have no
   * children.
   */
  private boolean empty_ = true;

  /**
   * Creates an element with the given name.
   */
  public Element(String name)
  {
    name_ = name;
  }

  public String getName()
  {
    return name_;
  }

  public void setName(String name)
  {
    name_ = name;
    // Both tags carry the name, so both must be rebuilt.
    startTag_ = null;
    endTag_ = null;
  }

  public String getNamespaceURI()
  {
    int colon = name_.indexOf(':');
    // For "x:a" the prefix is "x" and xmlns:x is looked up; for "a" the default xmlns is looked
    // up.
    return lookupNamespaceURI(colon < 0 ? null : name_.substring(0, colon));
  }

  /**
   * Returns the namespace URI bound to a prefix (null for the default namespace) here or in an
   * enclosing element, or null.
   */
  public String lookupNamespaceURI(String prefix)
  {
    String value = getAttribute(prefix == null ? "xmlns" : "xmlns:" + prefix);
    if (value != null)
      return value;
    // The search climbs while parents are Elements and gives null at the first other parent, such
    // as the root.
    return getParent() instanceof Element ? ((Element) getParent()).lookupNamespaceURI(prefix) : null;
  }

  public void addAttribute(String[] attribute)
  {
    attributes_.addElement(attribute);
    // Attributes appear only in the start tag, so the end tag is kept.
    startTag_ = null;
  }

  public String[] attributeAt(int index)
  {
    return (String[]) attributes_.elementAt(index);
  }

  public int attributeCount()
  {
    return attributes_.size();
  }

  public String getAttribute(String name)
  {
    for (int i = 0; i < attributes_.size(); i++)
    {
      // When names repeat, the first attribute wins.
      if (attributeAt(i)[0].equals(name))
        return attributeAt(i)[1];
    }
    return null;
  }

  public void clearAttributes()
  {
    attributes_.removeAllElements();
    startTag_ = null;
  }

  public void addMarker(IMarker marker)
  {
    markers_.addElement(marker);
  }

  public void removeMarker(IMarker marker)
  {
    markers_.removeElement(marker);
  }

  public IMarker[] getMarkers()
  {
    IMarker[] markers = new IMarker[markers_.size()];
    markers_.copyInto(markers);
    return markers;
  }

  /**
   * Returns the parent's path and this element's step, with a position when siblings share the
   * name, e.g. /a/b[2].
   */
  public String getPath()
  {
    String path = getParent() == null ? "" : getParent().getPath();
    int count = 0;
    int position = 0;
    // Under /r with children b, c, b, the second b gives count 2 and position 2, so its path is
    // /r/b[2]; a lone b gives /r/b.
    for (int i = 0; getParent() != null && i < getParent().childCount(); i++)
    {
      INode sibling = getParent().childAt(i);
      if (sibling instanceof Element && ((Element) sibling).getName().equals(name_))
        count++;
      if (sibling == this)
        position = count;
    }
    return path + "/" + name_ + (count > 1 ? "[" + position + "]" : "");
  }

  /**
   * Sets the source text of the tags as parsed; endTag is null for an empty-element tag.
   */
  public void setTags(String startTag, String endTag)
  {
    startTag_ = startTag;
    endTag_ = endTag;
    empty_ = endTag == null;
  }

  /**
   * Tells whether the element is written as an empty-element tag.
   */
  public boolean isEmpty()
  {
    return empty_ && childCount() == 0;
  }

  /**
   * Returns the start tag: its source text if unchanged, else built from name and attributes.
   */
  public String getStartTag()
  {
    // The parsed tag is reused only if its form still fits, so a parsed <a/> that has gained a
    // child is rebuilt as <a>.
    if (startTag_ != null && startTag_.endsWith("/>") == isEmpty())
      return startTag_;
    return "<" + name_ + getAttributesText() + (isEmpty() ? "/>" : ">");
  }

  /**
   * Returns the attributes as they stand in a built start tag, each after a space.
   */
  public String getAttributesText()
  {
    StringBuffer text = new StringBuffer();
    for (int i = 0; i < attributeCount(); i++)
      text.append(" " + attributeAt(i)[0] + "=\"" + XmlDocument.escape(attributeAt(i)[1], true) + "\"");
    return text.toString();
  }

  /**
   * Returns the end tag, empty for an empty-element tag.
   */
  public String getEndTag()
  {
    if (isEmpty())
      return "";
    // A parsed end tag is reused even after attribute changes, since those do not touch it.
    return endTag_ != null ? endTag_ : "</" + name_ + ">";
  }

  protected INode createNode()
  {
    return new Element(name_);
  }

  /**
   * Returns the start tag as the user edits it, e.g. &lt;a x="1"&gt;.
   */
  public String toString()
  {
    String tag = getStartTag();
    // For example, <a x="1"/> becomes <a x="1">, so empty and non-empty elements look alike.
    return tag.endsWith("/>") ? tag.substring(0, tag.length() - 2) + ">" : tag;
  }
}
