package butterfly.xmlview;

import butterfly.xmlview.model.Node;

public abstract class ProjectElement extends Node implements IProjectElement
{
  private IProject project_;

  public ProjectElement()
  {
  }
//end constructor

  public abstract void setName(String name);
//end setName

  public String getName()
  {
    // Returns null unless a subclass overrides it, as ProjectFile does.
    return null;
  }
//end getName

  public IProject getProject()
  {
    return project_;
  }
//end getProject

  public void setProject(IProject newProject)
  {
    project_ = newProject;
  }
//end setProject

  public String toXml()
  {
    // Returns null unless a subclass overrides it, as ProjectFile does.
    return null;
  }
//end toXml

}
