package butterfly.xmlview;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.statemachine.ApplicationInitializedStateEvent;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.statemachine.interfaces.IStateMachine;
import butterfly.xmlview.gui.SplashScreen;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;

import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.Composable;
import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * The main application class. It builds the configured actions, components
 * and key bindings, and notifies the state machine once initialized.
 */
public class ButterflyApplication 
  implements IActionLookup, IComponent, IComponentLookup, Composable, Configurable
{
  /**
   * Set by the constructor. The static lookup and setLookups methods read it, so an instance must
   * exist first.
   */
  private static ButterflyApplication  app_ = null;

  private static Logger logger_ = Logger.getLogger(ButterflyApplication.class);

  public static final String BUTTERFLY_KEY_BINDINGS = "butterfly-keybindings",
                             BUTTERFLY_COMPONENTS = "butterfly-components",
                             BUTTERFLY_ACTIONS = "butterfly-actions",
                             COMPONENT_NAME = "name",
                             COMPONENT_ROLE = "role",
                             KEY_CODE_ATTRIBUTE = "keychar",
                             MODIFIERS_ATTRIBUTE = "modifiers",
                             KEY_ACTION_ATTRIBUTE = "action-role",
                             APPLICATION_ARGUMENTS = "app-arguments";
 
  // This is our repository for component lookups.
  private ComponentManager componentManager_;

  // Here are all our actions
  private Hashtable actions_;

  // And also our components
  private Hashtable components_;

  private IStateMachine stateMachine_;

  private Hashtable applicationProperties_ = new Hashtable();

  private Configuration configuration_;

  public ButterflyApplication()
  {
    app_ = this;
  }
//endconstructor

  /**
   * Registers an action under the given role.
   */
  public void addAction(IButterflyAction action, String role)
  {
    // A later action put under the same key replaces the earlier one. actions_ is only created in
    // init, so this must not be called before init.
    actions_.put(role, action);
  }
//end addAction

  /**
   * Registers a component under the given role.
   */
  public void addComponent(IComponent component, String role)
  {
    logger_.debug("Registering Key:"+role+" with Component:"+component);
    // A later component put under the same key replaces the earlier one.
    components_.put(role, component);
  }
//end addComponent

  /**
   * Creates and registers all of the actions specified by a Configuration.
   * @param conf the configuration.
   */
  public void buildActions(Configuration conf)
  {
    // No configuration means no actions are built.
    if( conf == null )
      return;

    Configuration[] comps = null;

    try
    {
      comps = conf.getChildren();
    }
    catch(Exception e)
    {
      logger_.warn("Error getting component list.", e);
    }
    
    // Reading the children failed, so there is nothing to build.
    if( comps == null )
      return;

    String role = null;
    
    for( int i = 0; i < comps.length; i++ )
    {
      try
      {
        role = comps[i].getAttribute(COMPONENT_ROLE);
        String name = comps[i].getAttribute(COMPONENT_NAME);

        // If the role's component is not an IButterflyAction, this throws and the catch below
        // skips only this entry.
        IButterflyAction action = (IButterflyAction)(componentManager_.lookup(role));

        setComponentLookupFor(action);

        // An action without a name of its own shows the name it is configured under.
        if( action instanceof Action && ((Action)action).getValue(Action.NAME) == null )
          ((Action)action).putValue(Action.NAME, name);

        // Each action is stored under both its logical name and its role, so either key finds it.
        this.addAction(action, name);
        this.addAction(action, role);
      }
      catch(Exception e)
      {
        logger_.warn("invalid action-role:"+role);
        logger_.warn("Could not load action into application.", e);
      }
    }
  }
//end buildActions

  /**
   * Creates a ton of components, and adds them to the ButterflyApp.
   * The configuration has a list of the components, by logical name, and by comp
   * role.
   * @param conf The configuration holding all of the info on static components.
   */
  public void buildComponents(Configuration conf)
  {
    if( conf == null )
      return;

    Configuration[] comps = null;

    try
    {
      comps = conf.getChildren();
    }
    catch(Exception e)
    {
      logger_.warn("Error getting component list.", e);
    }

    if( comps != null )
    {
      for( int i = 0; i < comps.length; i++ )
      {
         try
         {
           String role = comps[i].getAttribute(COMPONENT_ROLE);         
           String name = comps[i].getAttribute(COMPONENT_NAME);
           // A failed lookup or a failed cast skips only this entry; the remaining entries are
           // still built.
           IComponent comp = (IComponent)(componentManager_.lookup(role));
           
           // Event sources need to notify the applications state machine of events.
           if( comp instanceof IStateEventSource )
             ((IStateEventSource) comp).addStateEventListener(stateMachine_);

           // JFrame components open maximized.
           if( comp instanceof JFrame )
             ((JFrame)comp).setExtendedState(JFrame.MAXIMIZED_BOTH);
             
           setComponentLookupFor(comp);

           // Each component is stored under both its logical name and its role, so either key
           // finds it.
           addComponent(comp, name);
           addComponent(comp, role);
           logger_.debug("Registered component for role:"+role+" in the application.");
         } 
         catch(Exception e)
         {
           logger_.warn("Could not load component into application.", e);
         }
      }
    }

    // This runs after every component is registered, so the state machine's requestComponents can
    // find all of them.
    setComponentLookupFor((IComponent)stateMachine_);
  }
//end buildComponents

  /** 
   * Here is where we get our copy of the components, and the state machine.
   */
  public void compose(final ComponentManager componentManager) throws ComponentException
  {
    componentManager_ = componentManager;

    try
    {
      // On failure the error is logged and passed on: the application cannot start without it.
      stateMachine_ = (IStateMachine)(componentManager_.lookup( IStateMachine.ROLE ));
    }
    catch(ComponentException e)
    {
      logger_.warn("Unable to initialize StateMachine", e);
      throw e;
    } 
  }
//end compose
 
  public void configure(final Configuration configuration) throws ConfigurationException
  {
    configuration_ = configuration;
  }
//end configure  

  /**
   * Builds the actions, components and key bindings, then notifies the
   * state machine that the application is initialized.
   */
  public void init()
  {
    // configure must run before init.
    Configuration conf = configuration_;

    // Both tables are recreated on every init, which drops any earlier registrations. 31 is only
    // the initial capacity.
    actions_ = new Hashtable( 31 );
    components_ = new Hashtable( 31 );

    SplashScreen.progress("Building Actions...");
    // Actions are built before components, so components calling requestActions can find them. Key
    // bindings come last because they need both the desktop component and the actions.
    buildActions( conf.getChild( BUTTERFLY_ACTIONS ) );
    
    SplashScreen.progress("Building Components...");
    buildComponents(conf.getChild( BUTTERFLY_COMPONENTS ) );

    buildKeyBindings(conf.getChild(BUTTERFLY_KEY_BINDINGS));

    if( getInstance() == null )
      app_ = this;

    SplashScreen.progress("Initalizing Parsing Core...");
    // This is sent only after everything is built, so states reacting to it see every action and
    // component.
    stateMachine_.handleEvent(new ApplicationInitializedStateEvent(this));

    SplashScreen.progress("Lift off...");
  }
//end init

  private void buildKeyBindings(Configuration kbindings)
  {
    Configuration[] bindings = kbindings.getChildren();
    // The desktop must be registered under this role. If it is missing, desktop is null and every
    // binding fails in the catch.
    IButterflyDesktop desktop = (IButterflyDesktop)getComponent("butterfly.xmlview.gui.interfaces.IButterflyDesktop");
    String key = null, mods = null, actionRole = null;

    for(int i = 0; i < bindings.length; i++)
    {
      try
      {
        key = bindings[i].getAttribute(ButterflyApplication.KEY_CODE_ATTRIBUTE);
        mods = bindings[i].getAttribute(ButterflyApplication.MODIFIERS_ATTRIBUTE, "0");
        actionRole = bindings[i].getAttribute(ButterflyApplication.KEY_ACTION_ATTRIBUTE);

        IButterflyAction action = getAction(actionRole);

        // Modifiers must parse as a decimal int; otherwise this binding is skipped. Without the
        // attribute the key is bound with no modifiers.
        int modcode = (new Integer(mods)).intValue();
        // Only the first character of keychar is used. An empty value throws and skips the
        // binding.
        char ccode = key.charAt(0);

        // The Character overload builds a key-typed stroke.
        KeyStroke keystroke = KeyStroke.getKeyStroke( new Character(ccode), modcode );

        desktop.bindKeystroke(keystroke, action);
      }
      catch(Exception e)
      {
        logger_.debug("Unable to bind key:"+key+" modifiers:"+mods+" to the action:"+actionRole);
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Each call goes straight to the component manager; nothing is cached here.
   */
  private Object create(String roleName) throws Exception
  {
    // Looking around inside App for our component
    return componentManager_.lookup(roleName);
  }
//end create

  public IButterflyAction getAction(String roleName)
  {
    return (IButterflyAction)(actions_.get(roleName));
  }
//end getAction

  public IComponent getComponent(String roleName)
  {
    // Null when nothing is registered under this key, so callers must check the result.
    IComponent comp = (IComponent) components_.get(roleName);
    
    if( comp == null )
      logger_.debug("Could not find component for role:"+roleName);

    return comp;
  }
//end getComponent

  public static ButterflyApplication getInstance()
  {
    return app_;
  }
//end getInstance

  public static Object lookup(String roleName) throws Exception
  {
    // Throws NullPointerException if no instance has been constructed yet.
    return app_.create(roleName);
  }
//end lookup

  /**
   * Gives the component access to the application's action and
   * component lookups, and lets it request what it needs.
   */
  private void setComponentLookupFor(IComponent comp)
  {
    // The lookup is set before the request call, so requestActions and requestComponents can use
    // it.
    if( comp instanceof IActionRequester )
    {
       ((IActionRequester) comp).setActionLookup(this);
      ((IActionRequester) comp).requestActions();
    }

    if( comp instanceof IComponentRequester )
    {
      ((IComponentRequester) comp).setComponentLookup(this);
      ((IComponentRequester) comp).requestComponents();
    }

  }
//end setComponentLookupFor

  public static void setLookups(Object obj)
  {
    // Unlike setComponentLookupFor, this only sets the lookups and never calls requestActions or
    // requestComponents.
    if( obj instanceof IActionRequester )
       ((IActionRequester) obj).setActionLookup(app_);

    if( obj instanceof IComponentRequester )
      ((IComponentRequester) obj).setComponentLookup(app_);
  }

  /**
   * Returns the live table, so changes made through it show up here.
   */
  public Hashtable getApplicationProperties() { return applicationProperties_; }

  public void setApplicationProperty(String prop, Object value) 
  {
      // Hashtable throws NullPointerException for a null prop or value.
      applicationProperties_.put(prop, value);
  }

  public Object getApplicationProperty(String prop)
  {
    return applicationProperties_.get(prop);
  }

}
//end class ButterflyApplication
