/*
 * Plain holder for one parsed action link: its source, the action role, and parallel arrays of
 * variable names and their values.
 */
package butterfly.xmlview.gui;

public class LinkActionInfo
{
  private String source_;
  private String role_;
  /**
   * Read alongside values_ by index in HtmlDisplayPane, where each name becomes a setter call with
   * the value at the same position.
   */
  private String[] variables_;
  private String[] values_;
  public String getRole()
  {
    return role_;
  }
  public String getSource()
  {
    return source_;
  }
  public String[] getValues()
  {
    return values_;
  }
  public String[] getVariables()
  {
    return variables_;
  }
  public void setRole(String newRole)
  {
    role_ = newRole;
  }
  public void setSource(String newSource)
  {
    source_ = newSource;
  }
  public void setValues(String[] newValues)
  {
    values_ = newValues;
  }
  public void setVariables(String[] newVariables)
  {
    variables_ = newVariables;
  }
}
