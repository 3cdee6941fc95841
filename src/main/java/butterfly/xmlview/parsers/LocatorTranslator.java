package butterfly.xmlview.parsers;

import org.xml.sax.Locator;

/**
 * Turns SAX locators into offsets of the source text.
 */
public class LocatorTranslator
{
  private String source_;

  private String publicID_;

  private String systemID_;

  private int currentIndex_;

  /**
   * Creates the translator of a source text.
   */
  public LocatorTranslator(String source)
  {
    source_ = source;
  }

  /** Gives the offset reached. */
  public int getCurrentIndex()
  {
    return currentIndex_;
  }

  /** Sets the offset reached. */
  public void setCurrentIndex(int index)
  {
    currentIndex_ = index;
  }

  /** Gives the position of the element just reported. */
  public SourceElementPosition getElementPosition()
  {
    return null;
  }

  /** Gives the position of the text between two markers. */
  public SourceElementPosition getPosition(String startstr, String endstr)
  {
    return null;
  }

  /** Gives the position of the text just reported. */
  public SourceElementPosition getTextPosition()
  {
    return null;
  }

  /** Gives the public id. */
  public String getPublicID()
  {
    return publicID_;
  }

  /** Sets the public id. */
  public void setPublicID(String id)
  {
    publicID_ = id;
  }

  /** Gives the system id. */
  public String getSystemID()
  {
    return systemID_;
  }

  /** Sets the system id. */
  public void setSystemID(String id)
  {
    systemID_ = id;
  }

  /** Gives the source text up to the locator. */
  public String getSource(Locator locator)
  {
    return source_;
  }

  /** Sets the source text. */
  public void setSource(String source)
  {
    source_ = source;
  }

  /** Moves to the locator's place. */
  public void locatorChanged(Locator locator)
  {
  }

  /** Gives the offset of the locator's place. */
  public int toIndex(Locator locator)
  {
    return -1;
  }
}
