/*
 * Action contract that adds only ROLE, the string it is looked up by.
 */
package butterfly.actions.interfaces;

/**
 * validates a document syntactically
 */
public interface IXmlSyntacticalCheckAction extends IButterflyAction {
    public static final String ROLE = "butterfly.actions.interfaces.IXmlSyntacticalCheckAction";
}
