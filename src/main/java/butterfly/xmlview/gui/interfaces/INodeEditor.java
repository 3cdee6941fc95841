/*
 * Marks a component as a node editor; it adds no methods.
 */
package butterfly.xmlview.gui.interfaces;

public interface INodeEditor extends IComponent{
}
