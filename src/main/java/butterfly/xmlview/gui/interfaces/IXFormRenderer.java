/*
 * Marks an XML renderer as an XForm renderer; it declares no members.
 */
package butterfly.xmlview.gui.interfaces;

public interface IXFormRenderer extends IXmlRenderer{
}
