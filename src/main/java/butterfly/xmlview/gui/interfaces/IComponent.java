package butterfly.xmlview.gui.interfaces;

/** A component which can be displayed or edited on the screen.
 */
public interface IComponent extends butterfly.components.interfaces.IComponent{
}
