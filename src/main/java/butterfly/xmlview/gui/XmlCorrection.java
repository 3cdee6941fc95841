/*
 * Holds one correction: the offset to insert at, the text to insert and a caret offset counted
 * from that index, which the constructor leaves at 0.
 */
package butterfly.xmlview.gui;

/**
 * A text to insert into a document to complete what the user typed.
 */
public class XmlCorrection
{
  /** Where the text goes. */
  public int index;

  /** The text to insert. */
  public String text;

  /** Where the caret goes, counted from index. */
  public int cursorAdjustment;

  /**
   * Creates the correction.
   */
  public XmlCorrection(int index, String text)
  {
    this.index = index;
    this.text = text;
  }
}
