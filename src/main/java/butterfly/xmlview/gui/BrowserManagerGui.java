/*
 * A dialog for editing the browser list of the manager found through the component lookup. Add and
 * Remove call the manager, and the dialog then re-reads everything, so the list always mirrors the
 * manager's own. setComponentLookup must be called before the dialog is shown or a button is
 * pressed.
 */
package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponentLookup;
import butterfly.xmlview.gui.interfaces.IBrowserManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The dialog that lists, adds and removes the browsers.
 */
public class BrowserManagerGui extends JDialog implements ActionListener
{
  private IComponentLookup lookup_;

  private DefaultListModel model_ = new DefaultListModel();

  private JList list_ = new JList(model_);

  private JTextField name_ = new JTextField(20);

  private JTextField command_ = new JTextField(20);

  private JButton add_ = new JButton("Add");

  private JButton remove_ = new JButton("Remove");

  /**
   * Creates the dialog: the list of browsers, the name and command of a new one, and the buttons.
   */
  public BrowserManagerGui()
  {
    setTitle("Manage Browsers");
    // Three rows of two: the labelled name and command fields, then the two buttons.
    JPanel fields = new JPanel(new GridLayout(3, 2, 4, 4));
    fields.add(new JLabel("Name:"));
    fields.add(name_);
    fields.add(new JLabel("Command:"));
    fields.add(command_);
    fields.add(add_);
    fields.add(remove_);
    getContentPane().add(new JScrollPane(list_), BorderLayout.CENTER);
    getContentPane().add(fields, BorderLayout.SOUTH);
    add_.addActionListener(this);
    remove_.addActionListener(this);
    pack();
    setLocationRelativeTo(null);
  }

  /** Sets the lookup through which the browser manager is found. */
  public void setComponentLookup(IComponentLookup lookup)
  {
    lookup_ = lookup;
  }

  /**
   * Lists the manager's browsers, then shows the dialog.
   */
  public void show()
  {
    refresh();
    super.show();
  }

  /**
   * Adds the browser named in the fields, or removes the one chosen in the list.
   */
  public void actionPerformed(ActionEvent e)
  {
    IBrowserManager manager = getManager();
    // Any source other than Add counts as Remove, which does nothing when no browser is selected.
    if (e.getSource() == add_)
    {
      // Both fields must be non-empty; a name already listed replaces that browser's command, and
      // the fields are not cleared afterwards.
      if (name_.getText().length() > 0 && command_.getText().length() > 0)
        manager.addBrowser(new Browser(name_.getText(), command_.getText()));
    }
    else if (list_.getSelectedValue() != null)
      manager.removeBrowser(((Browser) list_.getSelectedValue()).name);
    refresh();
  }

  private void refresh()
  {
    // The list holds the Browser objects themselves, rebuilt from the manager's names in their
    // order.
    model_.clear();
    IBrowserManager manager = getManager();
    String[] names = manager.getBrowserNames();
    for (int i = 0; i < names.length; i++)
      model_.addElement(manager.getBrowser(names[i]));
  }

  private IBrowserManager getManager()
  {
    // The manager is looked up anew on each call rather than kept.
    return (IBrowserManager) lookup_.getComponent(IBrowserManager.class.getName());
  }
}
