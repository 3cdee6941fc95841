/*
 * Keeps one splash window in a static field. showSplash creates the window on its first call and
 * shows it, progress updates the window's message label, and closeSplash disposes the window and
 * clears the field. After closeSplash, a later showSplash builds a new window.
 */
package butterfly.xmlview.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the program starts. It shows the latest progress message and is closed
 * when the main window shows. Without a shown splash, progress messages are dropped.
 */
public class SplashScreen extends JWindow
{
  private static SplashScreen splash_ = null;

  private JLabel message_ = new JLabel(" ", SwingConstants.CENTER);

  private SplashScreen()
  {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(Color.white);
    panel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createLineBorder(Color.gray),
        BorderFactory.createEmptyBorder(20, 20, 12, 20)));
    JLabel title = new JLabel("Butterfly XML Editor", SwingConstants.CENTER);
    title.setFont(title.getFont().deriveFont(Font.BOLD, 22f));
    panel.add(title, BorderLayout.CENTER);
    panel.add(message_, BorderLayout.SOUTH);
    getContentPane().add(panel);
    // The window has a fixed size of 380x130 and is centred on the screen.
    setSize(380, 130);
    setLocationRelativeTo(null);
  }

  /** Shows the splash window. */
  public static void showSplash()
  {
    if (splash_ == null)
      splash_ = new SplashScreen();
    // A second call shows the same window again.
    splash_.setVisible(true);
  }

  /** Shows a progress message. */
  public static void progress(String message)
  {
    if (splash_ != null)
      splash_.message_.setText(message);
  }

  /** Closes the splash window. */
  public static void closeSplash()
  {
    if (splash_ != null)
      splash_.dispose();
    // The field is cleared even when it was already null, so a later call starts fresh.
    splash_ = null;
  }
}
