package butterfly.actions.interfaces;

/**
 * Shows jumpstart dialog that allows the user to choose a type of project/file to create
 */
public interface IShowJumpstartAction extends IButterflyAction
{

}
