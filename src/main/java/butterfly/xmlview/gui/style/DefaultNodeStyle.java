package butterfly.xmlview.gui.style;

import butterfly.xmlview.gui.style.interfaces.INodeStyle;

import java.awt.Color;
import java.awt.Font;

/**
 * A plain node style: black on white, with no font set by default.
 *
 */
public class DefaultNodeStyle implements INodeStyle
{
	/**
	 * The font stays null until setFont is called, so callers must check getFont before using it.
	 */
	private Font font_;
	private float spaceAbove;
	private float spaceBelow;
	private float leftIndent;
	private float rightIndent;
	private float firstLineIndent;
	/**
	 * Line spacing starts at 1, while all indents and spaces start at 0 and every flag starts
	 * false.
	 */
	private float lineSpacing = 1f;
	/**
	 * The default colours are black text on a white background, and the setters accept null.
	 */
	private Color background  = Color.white;
	private Color foreground = Color.black;
	private boolean isSuperscript;
	private String componentRole;
	private String componentClass;
	private boolean isSubscript;
	private boolean isUnderlined;
	private boolean isStrikeThrough;
	private String name;
	/**
	 * The parent is only stored; no getter in this class falls back to it when a value is unset.
	 */
	private INodeStyle parent;
	private Object component;
	private String icon;

	/**
	 * Constructor for DefaultNodeStyle.
	 */
	public DefaultNodeStyle(String name,INodeStyle parent)
	{
		super();
		// The name is not checked here, and a null name makes hashCode throw NullPointerException.
		this.name =  name;
		this.parent =  parent;
	}

	/**
	 * @see butterfly.xmlview.gui.style.interfaces.INodeStyle#getFont()
	 */
	public Font getFont()
	{
		return font_;
	}

	/**
	 * Sets the font for this style
	 */
	public void setFont(Font font)
	{
		font_ = font;
	}

	/**
	 * Returns the background.
	 * @return Color
	 */
	public Color getBackground()
	{
		return background;
	}

	/**
	 * Sets the background.
	 * @param background The background to set
	 */
	public void setBackground(Color background)
	{
		this.background = background;
	}

	/**
	 * Returns the componentClass.
	 * @return String
	 */
	public String getComponentClass()
	{
		return componentClass;
	}

	/**
	 * Sets the componentClass.
	 * @param componentClass The componentClass to set
	 */
	public void setComponentClass(String componentClass)
	{
		this.componentClass = componentClass;
	}

	/**
	 * Returns the componentRole.
	 * @return String
	 */
	public String getComponentRole()
	{
		return componentRole;
	}

	/**
	 * Sets the componentRole.
	 * @param componentRole The componentRole to set
	 */
	public void setComponentRole(String componentRole)
	{
		this.componentRole = componentRole;
	}

	/**
	 * Returns the firstLineIndent.
	 * @return float
	 */
	public float getFirstLineIndent()
	{
		return firstLineIndent;
	}

	/**
	 * Sets the firstLineIndent.
	 * @param firstLineIndent The firstLineIndent to set
	 */
	public void setFirstLineIndent(float firstLineIndent)
	{
		this.firstLineIndent = firstLineIndent;
	}

	/**
	 * Returns the foreground.
	 * @return Color
	 */
	public Color getForeground()
	{
		return foreground;
	}

	/**
	 * Sets the foreground.
	 * @param foreground The foreground to set
	 */
	public void setForeground(Color foreground)
	{
		this.foreground = foreground;
	}

	/**
	 * Returns the icon.
	 * @return String
	 */
	public String getIcon()
	{
		return icon;
	}

	/**
	 * Sets the icon.
	 * @param icon The icon to set
	 */
	public void setIcon(String icon)
	{
		this.icon = icon;
	}

	/**
	 * Returns the isStrikeThrough.
	 * @return boolean
	 */
	public boolean isStrikeThrough()
	{
		return isStrikeThrough;
	}

	/**
	 * Sets the isStrikeThrough.
	 * @param isStrikeThrough The isStrikeThrough to set
	 */
	public void setStrikeThrough(boolean isStrikeThrough)
	{
		this.isStrikeThrough = isStrikeThrough;
	}

	/**
	 * Returns the isSubscript.
	 * @return boolean
	 */
	public boolean isSubscript()
	{
		return isSubscript;
	}

	/**
	 * Sets the isSubscript.
	 * @param isSubscript The isSubscript to set
	 */
	public void setSubscript(boolean isSubscript)
	{
		this.isSubscript = isSubscript;
	}

	/**
	 * Returns the isSuperscript.
	 * @return boolean
	 */
	public boolean isSuperscript()
	{
		return isSuperscript;
	}

	/**
	 * Sets the isSuperscript.
	 * @param isSuperscript The isSuperscript to set
	 */
	public void setSuperscript(boolean isSuperscript)
	{
		this.isSuperscript = isSuperscript;
	}

	/**
	 * Returns the isUnderlined.
	 * @return boolean
	 */
	public boolean isUnderlined()
	{
		return isUnderlined;
	}

	/**
	 * Sets the isUnderlined.
	 * @param isUnderlined The isUnderlined to set
	 */
	public void setUnderlined(boolean isUnderlined)
	{
		this.isUnderlined = isUnderlined;
	}

	/**
	 * Returns the leftIndent.
	 * @return float
	 */
	public float getLeftIndent()
	{
		return leftIndent;
	}

	/**
	 * Sets the leftIndent.
	 * @param leftIndent The leftIndent to set
	 */
	public void setLeftIndent(float leftIndent)
	{
		this.leftIndent = leftIndent;
	}

	/**
	 * Returns the rightIndent.
	 * @return float
	 */
	public float getRightIndent()
	{
		return rightIndent;
	}

	/**
	 * Sets the rightIndent.
	 * @param rightIndent The rightIndent to set
	 */
	public void setRightIndent(float rightIndent)
	{
		this.rightIndent = rightIndent;
	}

	/**
	 * Returns the spaceAbove.
	 * @return float
	 */
	public float getSpaceAbove()
	{
		return spaceAbove;
	}

	/**
	 * Sets the spaceAbove.
	 * @param spaceAbove The spaceAbove to set
	 */
	public void setSpaceAbove(float spaceAbove)
	{
		this.spaceAbove = spaceAbove;
	}

	/**
	 * Returns the spaceBelow.
	 * @return float
	 */
	public float getSpaceBelow()
	{
		return spaceBelow;
	}

	/**
	 * Sets the spaceBelow.
	 * @param spaceBelow The spaceBelow to set
	 */
	public void setSpaceBelow(float spaceBelow)
	{
		this.spaceBelow = spaceBelow;
	}

	/**
	 * @see butterfly.xmlview.gui.style.interfaces.INodeStyle#getLineSpacing()
	 */
	public float getLineSpacing()
	{
		return lineSpacing;
	}

	/**
	 * Sets the lineSpacing.
	 * @param lineSpacing The lineSpacing to set
	 */
	public void setLineSpacing(float lineSpacing)
	{
		this.lineSpacing = lineSpacing;
	}

	/**
	 * Returns the name.
	 * @return String
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name.
	 * @param name The name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the parent.
	 * @return INodeStyle
	 */
	public INodeStyle getParent()
	{
		return parent;
	}

	/**
	 * Sets the parent.
	 * @param parent The parent to set
	 */
	public void setParent(INodeStyle parent)
	{
		this.parent = parent;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// The hash depends on the name alone, so renaming a style that sits in a hash-based
		// collection leaves it under its old hash. equals is still Object identity.
		return this.getName().hashCode();
	}

	public Object getComponent()
	{
		return this.component;
	}

	/**
	 * Any object is accepted with no type check; getComponent hands it back as it was stored.
	 */
	public void setComponent(Object component)
	{
		this.component=component;
	}


}
