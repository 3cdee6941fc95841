/*
 * Action marker that adds only ROLE, the string key for lookup.
 */
package butterfly.actions.interfaces;

public interface IFileSaveAsAction extends IButterflyAction
{
    public final static String ROLE = "butterfly.actions.interfaces.IFileSaveAsAction";
}
