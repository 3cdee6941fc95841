/*
 * Takes all errors to show as one array per call to setValidationErrors, and ROLE is the string
 * the pane is looked up by.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.validation.interfaces.IValidationError;

/** Displays validation errors.
 */
public interface IValidationPane extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IValidationPane";

    public void setValidationErrors(IValidationError[] errors);
}
