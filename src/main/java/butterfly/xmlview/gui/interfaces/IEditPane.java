package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IEditable;

/** generic editor for editable model objects.
 */
public interface IEditPane extends IComponent{
    /**
     * Edits any model object that implements IEditable.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IEditPane";

    public void edit(IEditable model);
}
