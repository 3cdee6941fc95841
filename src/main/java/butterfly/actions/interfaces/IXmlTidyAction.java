/*
 * Action marker adding only ROLE, the string it is looked up by.
 */
package butterfly.actions.interfaces;

public interface IXmlTidyAction extends IButterflyAction {
    public static final String ROLE = "butterfly.actions.interfaces.IXmlTidyAction";
}
