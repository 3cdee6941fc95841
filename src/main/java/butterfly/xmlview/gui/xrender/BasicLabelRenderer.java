/*
 * Shows a node as a Swing label built from the node's string form.
 */
package butterfly.xmlview.gui.xrender;

import butterfly.xmlview.model.interfaces.INode;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Renders a node as a label of its text.
 */
public class BasicLabelRenderer extends NodeRenderer
{
  private JLabel label_;

  /**
   * Creates the renderer of a node under a parent renderer.
   */
  public BasicLabelRenderer(NodeRenderer parent, INode node)
  {
    super(parent, node);
    // String.valueOf gives the node's toString, such as an element's start tag, and the label text
    // is set only here.
    label_ = new JLabel(String.valueOf(node));
  }

  public JComponent getRenderingComponent()
  {
    return label_;
  }
}
