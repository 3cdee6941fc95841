package butterfly.xmlview.gui.interfaces;

/**
 * IXmlTreeRenderer extends IXmlRenderer to signify that implementing components
 * will render an XML Node To an object in a JTree such as a JTextField
 *
 */
public interface IXmlTreeRenderer extends IXmlRenderer
{

	/**
	 * Role string equal to this interface's fully qualified name; keep both in step.
	 */
	public static final String ROLE = "butterfly.xmlview.gui.interfaces.IXmlTreeRenderer";
}
