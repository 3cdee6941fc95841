/*
 * main sets up log4j, installs the UI delegates and shows the splash, then builds everything
 * through createApplication before showing the desktop's frame and closing the splash.
 * createApplication registers the butterfly: protocol package and reads the configuration. It
 * builds a role manager from the roles section and an Excalibur component manager from the
 * components section. Then it composes, configures and initializes the ButterflyApplication. The
 * role manager must exist before the component manager is configured, and the arguments are stored
 * before init so anything init runs can see them.
 */
package butterfly.xmlview;

import butterfly.xmlview.gui.ButterflySplitPaneUI;
import butterfly.xmlview.gui.SplashScreen;
import butterfly.xmlview.gui.interfaces.IButterflyDesktop;

import javax.swing.UIManager;

import net.sourceforge.telsazo.metouia.MetouiaScrollPaneUI;
import net.sourceforge.telsazo.metouia.MetouiaTableHeaderUI;

import org.apache.avalon.excalibur.component.DefaultRoleManager;
import org.apache.avalon.excalibur.component.ExcaliburComponentManager;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.DefaultConfigurationBuilder;
import org.apache.avalon.framework.context.DefaultContext;
import org.apache.avalon.framework.logger.Log4JLogger;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Starts the editor: shows the splash screen, builds the Avalon container and the application
 * from the shipped configuration, and shows the main window. Files named on the command line are
 * handed to the application under ButterflyApplication.APPLICATION_ARGUMENTS.
 */
public class ButterflyMain
{
  /** The shipped configuration, relative to the project root. */
  public static final String CONFIG_FILE = "butterfly.xconf";

  /** The package prefix under which the JDK finds the butterfly: URL handler. */
  public static final String PROTOCOL_PACKAGES = "butterfly.protocols";

  private static Logger logger_ = Logger.getLogger(ButterflyMain.class);

  /**
   * Starts the editor.
   * @param args files to open
   */
  public static void main(String[] args) throws Exception
  {
    // BasicConfigurator logs to the console; the root level then drops everything below WARN,
    // including createApplication's debug line.
    BasicConfigurator.configure();
    Logger.getRootLogger().setLevel(Level.WARN);

    // The split panes, scroll panes and table headers of every window use the program's delegates.
    UIManager.put("SplitPaneUI", ButterflySplitPaneUI.class.getName());
    UIManager.put("ScrollPaneUI", MetouiaScrollPaneUI.class.getName());
    UIManager.put("TableHeaderUI", MetouiaTableHeaderUI.class.getName());

    // The splash stays up through the whole container build, and createApplication reports its
    // progress on it.
    SplashScreen.showSplash();
    ButterflyApplication app = createApplication(CONFIG_FILE, args);

    IButterflyDesktop desktop = (IButterflyDesktop) app.getComponent(IButterflyDesktop.ROLE);
    desktop.getApplicationFrame().setVisible(true);
    SplashScreen.closeSplash();
  }

  /**
   * Builds the container from the configuration file's roles and components, and the application
   * from its application part, without showing any window.
   * @param configFile the configuration file
   * @param args the command-line arguments
   * @return the initialized application
   */
  public static ButterflyApplication createApplication(String configFile, String[] args)
    throws Exception
  {
    // Appended to any existing list with "|" so other handler packages keep working, and skipped
    // when already present so repeated calls don't grow it; it must be set before the JDK first
    // needs a butterfly: handler.
    String pkgs = System.getProperty("java.protocol.handler.pkgs");
    if (pkgs == null || pkgs.indexOf(PROTOCOL_PACKAGES) < 0)
      System.setProperty("java.protocol.handler.pkgs",
          pkgs == null ? PROTOCOL_PACKAGES : pkgs + "|" + PROTOCOL_PACKAGES);

    SplashScreen.progress("Reading Configuration...");
    // A relative name is resolved against the working directory.
    Configuration conf = new DefaultConfigurationBuilder().buildFromFile(configFile);

    DefaultRoleManager roles = new DefaultRoleManager();
    roles.enableLogging(new Log4JLogger(Logger.getLogger(DefaultRoleManager.class)));
    // The roles section maps role names to classes, and it must be ready before the component
    // manager reads its components.
    roles.configure(conf.getChild("roles"));

    ExcaliburComponentManager manager = new ExcaliburComponentManager();
    manager.enableLogging(new Log4JLogger(Logger.getLogger(ExcaliburComponentManager.class)));
    // Follows Avalon's lifecycle order (logging, context, roles, configure, initialize);
    // components can be looked up only after initialize.
    manager.contextualize(new DefaultContext());
    manager.setRoleManager(roles);
    manager.configure(conf.getChild("components"));
    manager.initialize();
    logger_.debug("Container initialized from " + configFile);

    ButterflyApplication app = new ButterflyApplication();
    // Compose comes before configure, as in Avalon's lifecycle.
    app.compose(manager);
    app.configure(conf.getChild("application"));
    // Stored before init; OpenStartupFilesAction reads this property.
    app.setApplicationProperty(ButterflyApplication.APPLICATION_ARGUMENTS, args);
    app.init();
    return app;
  }
}
