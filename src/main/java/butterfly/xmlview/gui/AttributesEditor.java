package butterfly.xmlview.gui;

import butterfly.xmlview.model.interfaces.IElement;

import javax.swing.JPanel;

/**
 * A table of an element's attributes.
 */
public class AttributesEditor extends JPanel
{
  /** Edits the element's attributes. */
  public void edit(IElement element)
  {
  }
}
