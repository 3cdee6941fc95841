/*
 * Help description of an XML attribute, with a title that puts an attribute label before the name.
 */
package butterfly.xmlview.help;

public class AttributeDescription extends XmlDescription {

	
	
	public AttributeDescription(String namespace,String name,String annotation) {
		super(namespace,name,annotation);
	}

	/**
	 * For the name id the title is Attribute:id, with no space.
	 */
	public String getTitle() {
		return new StringBuffer("Attribute:").append(getName()).toString();
	}

}
