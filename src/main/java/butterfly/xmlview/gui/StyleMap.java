/*
 * Abstract base that carries only a name, set at construction and replaceable later.
 */
package butterfly.xmlview.gui;

public abstract class StyleMap
{
    private String name_;
    public StyleMap(String name)
    {
        name_ = name;
    }
    public String getName()
    {
        return name_;
    }

    public void setName(String newName)
    {
        name_ = newName;
    }
}
