/*
 * Records where its child components were painted, per key, so later mouse events on a drawn tree
 * cell can be mapped back to the child under the pointer. Painting saves the bounds under the
 * current key, and mouse presses and releases search those bounds and pass a hit to
 * componentActivated, which subclasses override.
 */
package butterfly.xmlview.gui.tree;

import butterfly.xmlview.gui.tree.interfaces.IInteractiveTreeCellRenderingComponent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JPanel;

class RenderingComponent extends JPanel implements  IInteractiveTreeCellRenderingComponent
{
	private Object key_;
	private Hashtable layout_ = new Hashtable();

	public RenderingComponent()
	{
	}

	/**
	 * Bounds are stored in child order, so index i in the saved array matches getComponent(i) when
	 * the layout is read back.
	 */
	public void saveLayout(Object key)
	{
		Component [] comps = getComponents();
		Rectangle [] bounds = new Rectangle[comps.length];

		for (int i=0;i<comps.length;i++)
		{
			bounds[i] = comps[i].getBounds();
		}

		layout_.put(key, bounds);
	}
	
	public void setKey(Object key)
	{
		key_ = key;
	}

	public void mousePressed(Object node, MouseEvent me, int row, int column)
	{
		findComponent(node, me, row, column);
	}
		
	/**
	 * Expects a layout already saved for this key by an earlier paint; only the x position is
	 * tested, and the first child whose span holds it wins, so a child at x 10 with width 20 takes
	 * x 10 to 29.
	 */
	public void findComponent(Object node, MouseEvent me, int row, int column)
	{
		Rectangle [] bounds = (Rectangle [])layout_.get(node);
		Rectangle hitBounds = null;
		Component activated = null;

		for (int i=0;i<bounds.length;i++)
		{
		  if (bounds[i].getX() <= me.getX() && (bounds[i].getWidth() + bounds[i].getX()) > me.getX())
		  {
			hitBounds = bounds[i];	
		  	activated = getComponent(i); 
		  	break;
		  }
		} 
		
		if (hitBounds != null)
		{
		  componentActivated(node, activated, hitBounds, me, row, column);
		}		
	}
	
	/**
	 * Empty here; subclasses override it to act on the child that was hit.
	 */
	public void componentActivated(Object key, Component comp, Rectangle bounds, MouseEvent me, int row, int column)
	{		
	}

	public void mouseReleased(Object node, MouseEvent me, int row, int column)
	{
		findComponent(node, me, row, column);
	}
	
    /**
     * Bounds are saved after the children are painted, under the key set most recently by setKey.
     */
    protected void paintComponent(Graphics g)
    {
		super.paintComponent(g);
    	saveLayout(key_);
    }
}
