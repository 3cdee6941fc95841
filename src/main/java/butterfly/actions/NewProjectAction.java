package butterfly.actions;

/**
 * Creates a new project file.
 */
public class NewProjectAction extends NewFileAction
{
  /**
   * Overrides the type so this action creates a project file instead of the inherited kind.
   */
  public String getType(){
    return "text/butterfly-project";
  }

}
