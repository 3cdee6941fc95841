/*
 * Holds only a ROLE string; it declares no methods and extends no interface.
 */
package butterfly.xmlview.gui.interfaces;

public interface IFOEditor{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IFOEditor";
}
