/*
 * Shows the user messages, errors, warnings, questions, a file chooser and entry fields in dialogs
 * over the application frame. Every dialog finds that frame through the component lookup when it
 * opens, so setComponentLookup must be called before any dialog method. displayTransientMessage
 * opens a window without buttons and returns it, and the caller closes it later by passing it to
 * closeWindow. The query methods return null when the user cancels.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * Tells the user things and asks him questions, in dialogs over the main window.
 */
public class XmlViewInformer implements IXmlViewInformer, IComponentRequester
{
  /**
   * The title of every dialog.
   */
  private static final String TITLE = "Butterfly XML Editor";

  private IComponentLookup componentLookup_;

  /**
   * Asks a yes/no/cancel question.
   * @return YES_OPTION, NO_OPTION or CANCEL_OPTION (also when the dialog is closed)
   */
  public int displayConfirmation(String caption)
  {
    int answer = JOptionPane.showConfirmDialog(getFrame(), caption, TITLE,
        JOptionPane.YES_NO_CANCEL_OPTION);
    // Only CLOSED_OPTION is mapped; any other answer is returned as JOptionPane gives it.
    return answer == JOptionPane.CLOSED_OPTION ? CANCEL_OPTION : answer;
  }

  /**
   * Shows a message in a window without buttons, until closeWindow is called with the result.
   * @return the window's identity
   */
  public Object displayTransientMessage(String message)
  {
    // A JWindow has no title bar or buttons and does not block, so the method returns at once
    // while the window stays visible.
    JWindow window = new JWindow(getFrame());
    JLabel label = new JLabel(message);
    label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
        BorderFactory.createEmptyBorder(10, 20, 10, 20)));
    window.getContentPane().add(label);
    window.pack();
    // Centered over the application frame.
    window.setLocationRelativeTo(getFrame());
    window.setVisible(true);
    return window;
  }

  /** Closes a window opened by displayTransientMessage. */
  public void closeWindow(Object identity)
  {
    // Anything that is not a Window, null included, is ignored.
    if (identity instanceof Window)
      ((Window) identity).dispose();
  }

  /** Shows an error. */
  public void displayError(String error)
  {
    JOptionPane.showMessageDialog(getFrame(), error, TITLE, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Asks for a file.
   * @return the chosen file's path, null when cancelled
   */
  public String displayFileQuery(String caption)
  {
    // The chooser starts in the program's working directory.
    JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
    chooser.setDialogTitle(caption);
    // Both cancel and an error result give null.
    if (chooser.showOpenDialog(getFrame()) != JFileChooser.APPROVE_OPTION)
      return null;
    return chooser.getSelectedFile().getPath();
  }

  /** Shows a message. */
  public void displayMessage(String message)
  {
    JOptionPane.showMessageDialog(getFrame(), message, TITLE, JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Asks for one value per anchor type.
   * @return the values keyed by anchor type, null when cancelled
   */
  public Hashtable displayQuery(String caption, String[] anchorTypes)
  {
    // One row per anchor type, with a label and a 20-column field, and gaps of 4 pixels.
    JPanel fields = new JPanel(new GridLayout(anchorTypes.length, 2, 4, 4));
    JTextField[] texts = new JTextField[anchorTypes.length];
    for (int i = 0; i < anchorTypes.length; i++)
    {
      texts[i] = new JTextField(20);
      fields.add(new JLabel(anchorTypes[i]));
      fields.add(texts[i]);
    }
    JPanel panel = new JPanel(new BorderLayout(0, 8));
    panel.add(new JLabel(caption), BorderLayout.NORTH);
    panel.add(fields, BorderLayout.CENTER);
    if (JOptionPane.showConfirmDialog(getFrame(), panel, TITLE, JOptionPane.OK_CANCEL_OPTION)
        != JOptionPane.OK_OPTION)
      return null;

    // Keyed by anchor type, so a repeated anchor type keeps only the text of its last field; a
    // null anchor type makes put throw.
    Hashtable values = new Hashtable();
    for (int i = 0; i < anchorTypes.length; i++)
      values.put(anchorTypes[i], texts[i].getText());
    return values;
  }

  /** Shows a warning. */
  public void displayWarning(String message)
  {
    JOptionPane.showMessageDialog(getFrame(), message, TITLE, JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Asks for a text.
   * @return the text, null when cancelled
   */
  public String displayQuery(String caption)
  {
    return JOptionPane.showInputDialog(getFrame(), caption, TITLE, JOptionPane.QUESTION_MESSAGE);
  }

  private Frame getFrame()
  {
    // Looked up on every call rather than stored, so the lookup must already be set.
    IButterflyDesktop desktop =
      (IButterflyDesktop) componentLookup_.getComponent(IButterflyDesktop.class.getName());
    return desktop.getApplicationFrame();
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    componentLookup_ = lookup;
  }

  /**
   * Nothing is requested up front; the desktop is fetched when a dialog needs the frame.
   */
  public void requestComponents()
  {
  }
}
