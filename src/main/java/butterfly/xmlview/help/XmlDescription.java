/*
 * Holds the name, namespace and annotation of an XML item for help text. The annotation is
 * returned as the description and the name as the default title, and subclasses override the
 * title.
 */
package butterfly.xmlview.help;

import butterfly.xmlview.help.interfaces.IDescription;

public abstract class XmlDescription implements IDescription {

	private String name_;
	
	private String annotation_;
	
	private String namespace_;
	
	/**
	 * The argument order is namespace, name, annotation, and each field can be changed later
	 * through its setter.
	 */
	public XmlDescription(String namespace,String name,String annotation) {
		name_ = name;
		annotation_ = annotation;
		namespace_  = namespace;
	}
	
	public String getNamespace() {
		return namespace_;
	}
	
	public void setNamespace(String namespace) {
		namespace_ = namespace;
	}
	
	public String getName() {
		return name_;
	}
	
	public void setName(String name) {
		name_ = name;
	}
	
	public void setAnnotation(String annotation) {
		annotation_ = annotation;
	}
	
	public String getAnnotation() {
		return annotation_;
	}
	
	/**
	 * The description is always the current annotation, so setAnnotation changes it directly.
	 */
	public String getDescription() {
		return getAnnotation();
	}
	
	public String getTitle() {
		return getName();
	}
	
}
