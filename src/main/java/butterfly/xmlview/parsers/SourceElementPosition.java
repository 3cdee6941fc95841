/*
 * A mutable start offset and length into a source text; the parsers use a start of -1 for a node
 * that could not be found in that text.
 */
package butterfly.xmlview.parsers;

/**
 * The place of a node in the source text.
 */
public class SourceElementPosition
{
  private int start_;

  private int length_;

  /**
   * Creates the position.
   */
  public SourceElementPosition(int start, int length)
  {
    start_ = start;
    length_ = length;
  }

  /** Returns the offset. */
  public int getStart()
  {
    return start_;
  }

  /** Sets the offset. */
  public void setStart(int start)
  {
    start_ = start;
  }

  /** Returns the length. */
  public int getLength()
  {
    return length_;
  }

  /** Sets the length. */
  public void setLength(int length)
  {
    length_ = length;
  }
}
