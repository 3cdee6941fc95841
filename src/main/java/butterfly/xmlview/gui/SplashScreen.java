package butterfly.xmlview.gui;

/**
 * The window shown while the program starts.
 */
public class SplashScreen
{
  /** Shows a progress message. */
  public static void progress(String message)
  {
  }
}
