package butterfly.xmlview.gui.xrender;

import butterfly.xmlview.model.interfaces.INode;

import java.util.Vector;

import javax.swing.JComponent;

/**
 * This is a base class for the renderer of XML Nodes.
 * 
 * These elements render the nodes (as swing components)
 * (so there must be a method to get a swing component holding them together
 * and methods to attach new elements)
 * 
 * here also takes place the parent.-> child relationship for the renderer-components
 * 
 * Every Renderer gets an entry for the XML-nodes
 * And keeps a hierarchy of child-renderer which might be rendered concurrently
 * (because the XML node has a hierarchy too)
 * 
 * every renderer should delegate its update-call to its childs. 
 * 
 * the update call is thought to change the internal status of the renderer
 * if the internal model has changed.
 * 
 * This event is as well broadcasted to this renderers parent
 * and as well recursively to its children.
 * 
 * It is important that exactly this update is called on all those 
 * elements which are affected of changes in the data (dom)-tree.
 */

public abstract class NodeRenderer {
	
	private INode node_;
	/**
	 * Child order matters: addChild inserts at an index and childAt reads by index.
	 */
	private Vector children_ = new Vector(0);
	private NodeRenderer parent_;
	private boolean visible_ = true;
	
	/**
	 * Only stores parent; this renderer is not added to the parent's children, so addChild has to
	 * be called as well.
	 */
	public NodeRenderer(NodeRenderer parent,INode node) {
		parent_ = parent;
		node_ = node;
	}
	
	public INode getNode() {
		return node_;
	}

	public NodeRenderer getParent() {
		return parent_;
	}
	
	public void setParent(NodeRenderer parent) {
		parent_ = parent;
	}
	
	public NodeRenderer[] getChildren() {
		// Returns a new array, so changing it leaves the children list untouched.
		return (NodeRenderer[])children_.toArray(new NodeRenderer[0]);
	}
	
	/**
	 * where must lie between 0 and the child count, or Vector throws
	 * ArrayIndexOutOfBoundsException; the child's parent is not set.
	 */
	public void addChild(NodeRenderer child,int where) {
		children_.add(where,child);
	}
	
	/**
	 * Removes the first child equal to the argument; an absent child is ignored.
	 */
	public void removeChild(NodeRenderer child) {
		children_.remove(child);
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException when i is outside the child range.
	 */
	public NodeRenderer childAt(int i) {
		return (NodeRenderer)children_.elementAt(i);
	}
	
	/**
	 * Removes by position, not by equality like the other overload.
	 */
	public void removeChild(int index) {
		children_.remove(index);
	}
	
	// does nothing in the base class
	public void update() {
		
	}
	
	public abstract JComponent getRenderingComponent();

	public boolean isVisible() {
		return visible_;
	}

	public void setVisible(boolean newVisible) {
		visible_ = newVisible;
	}

}
