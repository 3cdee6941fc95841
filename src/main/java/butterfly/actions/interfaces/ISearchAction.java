package butterfly.actions.interfaces;

/**
 * A search action looked up by ROLE; replace support can be switched on or off.
 */
public interface ISearchAction extends IButterflyAction {
    public static final String ROLE = "butterfly.actions.interfaces.ISearchAction";

    /**
     * sets wether replace should be enable for the searchmenu
     *
     * @param enabled
     */
    public void setReplaceEnabled(boolean enabled);
}
