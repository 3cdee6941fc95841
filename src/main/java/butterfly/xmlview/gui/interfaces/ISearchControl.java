package butterfly.xmlview.gui.interfaces;

/**
 * Search bar whose replace part can be shown or hidden.
 */
public interface ISearchControl extends IComponent{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.ISearchControl";

    void setVisible(boolean visible);

    /** search and replace controls can be toggled on and off by enabling or
     * disabling the replace item.
     */
    void setReplaceEnabled(boolean enabled);
}
