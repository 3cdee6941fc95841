package butterfly.xmlview.model.interfaces;

/**
 * A mark on a node, such as a breakpoint, drawn in the source view's margin.
 */
public interface IMarker
{
  /** Returns the marker's name. */
  public String getName();

  /** Returns the marker's kind, which picks its renderer. */
  public int getId();
}
