/*
 * Tree node for an item in a project, with a name, an owning project and an XML form.
 */
package butterfly.xmlview;

import butterfly.xmlview.model.interfaces.INode;

public interface IProjectElement extends INode
{
  public String getName();

  public void setName(String name);

  public IProject getProject();

  public void setProject(IProject project);

  /**
   * Serializes this element to XML.
   */
  public String toXml();

}
