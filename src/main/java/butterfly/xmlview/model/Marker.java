/*
 * Value object for a mark that the source view draws in a node's margin. It keeps only the name
 * and kind id passed to the constructor, and nothing in the class changes them afterwards.
 */
package butterfly.xmlview.model;

import butterfly.xmlview.model.interfaces.IMarker;

/**
 * A mark on a node, drawn in the source view's margin.
 */
public class Marker implements IMarker
{
  private String name_;

  private int id_;

  /**
   * Creates a marker.
   * @param name its name
   * @param priority its drawing order, which the margin does not use
   * @param id its kind, which picks its renderer
   * @param locking whether it locks the node, which nothing reads
   */
  public Marker(String name, int priority, int id, boolean locking)
  {
    name_ = name;
    id_ = id;
  }

  public String getName()
  {
    return name_;
  }

  public int getId()
  {
    return id_;
  }
}
