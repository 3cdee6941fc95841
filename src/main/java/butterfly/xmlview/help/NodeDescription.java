package butterfly.xmlview.help;

/**
 * Abstract base for node help descriptions that adds nothing to XmlDescription.
 */
public abstract class NodeDescription extends XmlDescription {

	
	public NodeDescription(String namespace,String name,String annotation) {
		super(namespace,name,annotation);
	}
	
}
