package butterfly.xmlview.gui;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JLayeredPane;

/**
 * A layered pane with a layout manager per layer.
 */
public class ButterflyLayeredPane extends JLayeredPane
{
  /** Sets the layout of a layer. */
  public void setLayoutManagerForLayer(Integer layer, LayoutManager layout)
  {
  }

  /** Adds a component to a layer with the layer's constraints. */
  public void add(Component comp, Object constraints, Integer layer)
  {
    super.add(comp, layer);
  }
}
