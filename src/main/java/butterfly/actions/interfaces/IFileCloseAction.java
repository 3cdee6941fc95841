package butterfly.actions.interfaces;

public interface IFileCloseAction extends IButterflyAction
{
    /**
     * the role to be used for acquiring an IFileCloseAction via avalon
     */
	public final static String ROLE="butterfly.actions.interfaces.IFileCloseAction";
	/**
	 * Flags choosing whether every document closes and whether closing also exits.
	 */
	public void setCloseAll(boolean newCloseAll);
	public void setExitOnClose(boolean newExit);

}
