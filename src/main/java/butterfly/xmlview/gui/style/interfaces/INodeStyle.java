package butterfly.xmlview.gui.style.interfaces;

import java.awt.Color;
import java.awt.Font;

/**
 * INodeStyle defines the interface that a style class should implement in order to configure a view component
 * and display its data in a certain style using certain icons.
 * <p>
 * The view class using this style should check if a feature is appliable or supported.
 *
 * @see IXmlStyleMap
 * @see butterfly.xmlview.gui.style.XmlStyleMapFactory Helper class to get a style map
 *
 */
public interface INodeStyle
{
	public String getName();

	public INodeStyle getParent();

	/**
	 * May be null; DefaultNodeStyle returns null until a font is set.
	 */
	public Font getFont();

	public Color getForeground();

	public Color getBackground();

	public float getLeftIndent();

	public float getRightIndent();

	public float getSpaceAbove();

	public float getSpaceBelow();

	public float getFirstLineIndent();

	/**
	 * DefaultNodeStyle defaults this to 1, while the indent and space values default to 0.
	 */
	public float getLineSpacing();

	public boolean isSuperscript();

	public boolean isSubscript();

	public boolean isUnderlined();

	public boolean isStrikeThrough();

	public String getIcon();

	public String getComponentClass();

	public String getComponentRole();

	public Object getComponent();

}
