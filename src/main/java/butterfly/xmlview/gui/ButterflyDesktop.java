/*
 * Builds the application's main window from configuration: menus and toolbar buttons from
 * registered actions, and registered components placed in a center area or in west and south tab
 * panes. The calls must come in order: configure stores the configuration and sets the title, both
 * lookups are set, and only then does requestComponents read the stored configuration and build
 * everything. addComponent, getComponent and bindKeystroke stay available to other components
 * afterwards.
 */
package butterfly.xmlview.gui;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * The main window. Its configuration gives the title, the menus and the toolbar (actions by the
 * name or role they are registered under), and the components to place:
 * <pre>
 * &lt;desktop title="..."&gt;
 *   &lt;menu name="File"&gt;
 *     &lt;item action="name-or-role"/&gt;
 *     &lt;submenu component="role"/&gt;   (a registered component that is a JMenu)
 *   &lt;/menu&gt;
 *   &lt;toolbar&gt;&lt;item action="name-or-role"/&gt;&lt;/toolbar&gt;
 *   &lt;place role="..." constraints="center|west|south"/&gt;
 * &lt;/desktop&gt;
 * </pre>
 * West and south components show as tabs, in split panes around the center. Everything is built
 * in requestComponents, so the desktop must be the last configured component. Closing the window
 * ends the program.
 */
public class ButterflyDesktop extends JFrame
  implements IButterflyDesktop, Configurable, IActionRequester, IComponentRequester
{
  /**
   * Element and attribute names read from the desktop configuration, and the values the
   * constraints attribute accepts.
   */
  public static final String TITLE_ATTRIBUTE = "title",
                             MENU = "menu",
                             NAME_ATTRIBUTE = "name",
                             ITEM = "item",
                             ACTION_ATTRIBUTE = "action",
                             SUBMENU = "submenu",
                             COMPONENT_ATTRIBUTE = "component",
                             TOOLBAR = "toolbar",
                             PLACE = "place",
                             ROLE_ATTRIBUTE = "role",
                             CONSTRAINTS_ATTRIBUTE = "constraints",
                             CENTER = "center",
                             WEST = "west",
                             SOUTH = "south";

  private static Logger logger_ = Logger.getLogger(ButterflyDesktop.class);

  private Configuration configuration_;

  private IActionLookup actionLookup_;

  private IComponentLookup componentLookup_;

  /**
   * The document area; each center placement replaces whatever it holds.
   */
  private JPanel center_ = new JPanel(new BorderLayout());

  private JTabbedPane west_ = new JTabbedPane();

  private JTabbedPane south_ = new JTabbedPane();

  private JToolBar toolBar_ = new JToolBar();

  public ButterflyDesktop()
  {
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setSize(1000, 700);

    // The side panes stay hidden until addComponent gives them a first tab, so an unused side
    // takes no space.
    west_.setVisible(false);
    south_.setVisible(false);
    JSplitPane vertical = new JSplitPane(JSplitPane.VERTICAL_SPLIT, center_, south_);
    // On resize the center gets 80% of extra height and the south pane 20%; horizontally the west
    // pane gets 20% of extra width.
    vertical.setResizeWeight(0.8);
    JSplitPane horizontal = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, west_, vertical);
    horizontal.setResizeWeight(0.2);

    toolBar_.setFloatable(false);
    getContentPane().add(toolBar_, BorderLayout.NORTH);
    getContentPane().add(horizontal, BorderLayout.CENTER);
  }

  /**
   * Takes the title and keeps the configuration for requestComponents.
   */
  public void configure(Configuration configuration) throws ConfigurationException
  {
    // Nothing is built here, because the lookups may not be set yet.
    configuration_ = configuration;
    setTitle(configuration.getAttribute(TITLE_ATTRIBUTE, ""));
  }

  /**
   * Builds the menus and the toolbar, and places the configured components.
   */
  public void requestComponents()
  {
    JMenuBar bar = new JMenuBar();
    Configuration[] menus = configuration_.getChildren(MENU);
    for (int i = 0; i < menus.length; i++)
    {
      JMenu menu = new JMenu(menus[i].getAttribute(NAME_ATTRIBUTE, ""));
      menu.setUI(new MenuUI());
      menu.getPopupMenu().setUI(new PopupMenuUI());
      // Children keep their configured order; a child that is neither an item nor a submenu is
      // ignored.
      Configuration[] items = menus[i].getChildren();
      for (int j = 0; j < items.length; j++)
      {
        if (ITEM.equals(items[j].getName()))
        {
          Action action = findAction(items[j]);
          if (action != null)
            menu.add(action);
        }
        else if (SUBMENU.equals(items[j].getName()))
        {
          String role = items[j].getAttribute(COMPONENT_ATTRIBUTE, "");
          IComponent sub = getComponent(role);
          // A submenu must be a registered component that is also a JMenu; anything else is only
          // logged.
          if (sub instanceof JMenu)
            menu.add((JMenu) sub);
          else
            logger_.warn("No menu registered for role:" + role);
        }
      }
      bar.add(menu);
    }
    setJMenuBar(bar);

    // getChild returns an empty configuration when there is no toolbar element, so such a
    // configuration simply gives no buttons.
    Configuration[] tools = configuration_.getChild(TOOLBAR).getChildren(ITEM);
    for (int i = 0; i < tools.length; i++)
    {
      Action action = findAction(tools[i]);
      // The toolbar buttons show their names as well as their icons.
      if (action != null)
        toolBar_.add(action).setHideActionText(false);
    }

    Configuration[] places = configuration_.getChildren(PLACE);
    for (int i = 0; i < places.length; i++)
    {
      // A missing role looks up the empty role; a missing constraints attribute means center.
      String role = places[i].getAttribute(ROLE_ATTRIBUTE, "");
      IComponent component = getComponent(role);
      if (component == null)
        logger_.warn("No component registered for role:" + role);
      else
        addComponent(component, places[i].getAttribute(CONSTRAINTS_ATTRIBUTE, CENTER));
    }
  }

  private Action findAction(Configuration item)
  {
    String key = item.getAttribute(ACTION_ATTRIBUTE, "");
    IButterflyAction action = actionLookup_.getAction(key);
    // The lookup's result must also be a Swing Action to go into a menu or toolbar; a null result
    // fails this test too.
    if (!(action instanceof Action))
    {
      logger_.warn("No action registered for:" + key);
      return null;
    }
    return (Action) action;
  }

  /**
   * Places a component: "center" replaces the document area, "west" and "south" add a tab.
   */
  public void addComponent(IComponent component, String constraints)
  {
    // The component must be an AWT Component, or this cast fails.
    Component c = (Component) component;
    // Any other constraints value, an unknown one included, is treated as center, and the last
    // center placement wins.
    if (WEST.equals(constraints) || SOUTH.equals(constraints))
    {
      JTabbedPane tabs = WEST.equals(constraints) ? west_ : south_;
      // A tab is named after its component's class: HistoryViewer shows as "History Viewer".
      String title = c.getClass().getName().replaceAll(".*\\.", "");
      // Only a lowercase letter followed by an uppercase one gets a space, so a run of capitals
      // stays together: XMLTreeView gives XMLTree View.
      tabs.addTab(title.replaceAll("([a-z])([A-Z])", "$1 $2"), c);
      tabs.setVisible(true);
    }
    else
    {
      center_.removeAll();
      center_.add(c, BorderLayout.CENTER);
    }
    // Lays the frame out again so the change shows at once.
    validate();
  }

  /**
   * Returns the component registered in the application under the role.
   */
  public IComponent getComponent(String role)
  {
    return componentLookup_.getComponent(role);
  }

  /**
   * Runs the action when the key stroke is typed anywhere in the window. With Ctrl held a letter
   * key types a control character, not the letter, so such a stroke is also bound as the press of
   * the letter's key.
   */
  public void bindKeystroke(KeyStroke ks, IButterflyAction action)
  {
    // WHEN_IN_FOCUSED_WINDOW fires the binding whichever component inside the window has focus.
    InputMap keys = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    keys.put(ks, action);
    // For example a typed Ctrl+S is also bound as the key press of S with the same modifiers,
    // built from the character's key code.
    if (ks.getKeyEventType() == KeyEvent.KEY_TYPED && (ks.getModifiers() & InputEvent.CTRL_DOWN_MASK) != 0)
      keys.put(KeyStroke.getKeyStroke(KeyEvent.getExtendedKeyCodeForChar(ks.getKeyChar()), ks.getModifiers()), action);
    // The action object itself is the key in both maps, linking the input map entries to it; it
    // must be a Swing Action for the cast.
    getRootPane().getActionMap().put(action, (Action) action);
  }

  public JFrame getApplicationFrame()
  {
    return this;
  }

  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }

  /**
   * Does nothing: the actions are taken in requestComponents.
   */
  public void requestActions()
  {
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    componentLookup_ = lookup;
  }
}
