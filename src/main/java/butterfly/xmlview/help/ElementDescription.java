/*
 * Help description of an XML element that also carries its attribute descriptions and its child
 * element descriptions.
 */
package butterfly.xmlview.help;

import java.util.Vector;

public class ElementDescription extends NodeDescription {

	/**
	 * Stays null until setSubElements is called, and getSubElements returns the same array
	 * reference.
	 */
	private ElementDescription[] subelements_;
	/**
	 * addAttribute adds entries in insertion order and keeps duplicates.
	 */
	private Vector attributes_ = new Vector();
	
	public ElementDescription(String namespace,String name,String annotation) {
		super(namespace,name,annotation);
	}

	/**
	 * For the name item the title is Element:item.
	 */
	public String getTitle() {
		return new StringBuffer("Element:").append(getName()).toString();
	}

	/**
	 * Returns a new array each call, so a list with no entries gives a zero-length array.
	 */
	public AttributeDescription[] getAttributes() {
		return (AttributeDescription[])attributes_.toArray(new AttributeDescription[0]);
	}
	
	public ElementDescription[] getSubElements() {
		return subelements_;
	}
	
	public void addAttribute(AttributeDescription attribute) {
		attributes_.add(attribute);
	}
	
	public void setSubElements(ElementDescription[] subElements) {
		subelements_ =  subElements;
	}
}
