/*
 * Gives each layer of a layered pane its own layout manager by putting one non-opaque panel per
 * layer into the pane and adding that layer's components to the panel. The pane's own layout,
 * LayerFillLayout, stretches every layer panel over the whole pane, so each layer's manager lays
 * out its components over the full area. getLayerPanel creates a layer's panel on first use, so
 * either setting a layout or adding a component brings the layer into being.
 */
package butterfly.xmlview.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.LayoutManager2;
import java.util.Hashtable;

import javax.swing.JLayeredPane;

/**
 * A layered pane whose layers each have a layout manager of their own: the components of a layer
 * are laid out by that layer's manager over the whole pane.
 */
public class ButterflyLayeredPane extends JLayeredPane
{
  // one container per layer, holding that layer's components
  private Hashtable layerPanels_ = new Hashtable();

  /**
   * Creates the pane; each layer fills it.
   */
  public ButterflyLayeredPane()
  {
    // LayerFillLayout sizes only the layer panels. The components added by callers are laid out by
    // each panel's own manager.
    super.setLayout(new LayerFillLayout());
  }

  /**
   * Sets the layout manager of a layer.
   */
  public void setLayoutManagerForLayer(Integer layer, LayoutManager layout)
  {
    // This creates the panel if the layer has none, so a manager can be set before any component
    // is added. Calling it again replaces the layer's previous manager.
    getLayerPanel(layer).setLayout(layout);
  }

  /**
   * Adds a component to a layer, with the constraints of that layer's layout manager.
   */
  public void add(Component comp, Object constraints, Integer layer)
  {
    // Until setLayoutManagerForLayer is called, the panel has no layout manager, so a component
    // keeps whatever bounds it was given and the constraints are not applied.
    getLayerPanel(layer).add(comp, constraints);
    // Without this, the newly added component is not laid out until something else revalidates the
    // pane.
    revalidate();
  }

  /**
   * Equal Integer keys share one panel, so every call for the same layer reaches the same
   * container.
   */
  private Container getLayerPanel(Integer layer)
  {
    Container panel = (Container) layerPanels_.get(layer);
    if (panel == null)
    {
      panel = new javax.swing.JPanel((LayoutManager) null);
      ((javax.swing.JPanel) panel).setOpaque(false);
      layerPanels_.put(layer, panel);
      // The Integer given as the constraint places the panel in that layer of the JLayeredPane.
      super.add(panel, layer);
    }
    return panel;
  }

  /**
   * Lays every layer's container over the whole pane.
   */
  private static class LayerFillLayout implements LayoutManager2
  {
    public void addLayoutComponent(String name, Component comp) {}
    public void addLayoutComponent(Component comp, Object constraints) {}
    public void removeLayoutComponent(Component comp) {}
    public float getLayoutAlignmentX(Container target) { return 0.5f; }
    public float getLayoutAlignmentY(Container target) { return 0.5f; }
    public void invalidateLayout(Container target) {}

    /**
     * Width and height are maximised separately over the layer panels. For example, panels
     * preferring 200x50 and 100x80 give 200x80, and a pane with no layers gives 0x0.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
      Dimension size = new Dimension();
      for (int i = 0; i < parent.getComponentCount(); i++)
      {
        Dimension d = parent.getComponent(i).getPreferredSize();
        size.width = Math.max(size.width, d.width);
        size.height = Math.max(size.height, d.height);
      }
      return size;
    }

    public Dimension minimumLayoutSize(Container parent)
    {
      return new Dimension(0, 0);
    }

    public Dimension maximumLayoutSize(Container target)
    {
      return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent)
    {
      // Every layer starts at the origin at the pane's full size, so the layers overlap exactly.
      for (int i = 0; i < parent.getComponentCount(); i++)
        parent.getComponent(i).setBounds(0, 0, parent.getWidth(), parent.getHeight());
    }
  }
}
