/*
 * Action marker whose only addition is ROLE, its string lookup key.
 */
package butterfly.actions.interfaces;

public interface IXmlValidationAction extends IButterflyAction {
    public static final String ROLE = "butterfly.actions.interfaces.IXmlValidationAction";
}
