/*
 * Renders HTML in a read-only editor pane inside a scroll pane. It fills a template by replacing
 * tokens, each built from a start identifier, a key name and an end identifier, with values from a
 * table. It also turns clicks on special action links into calls on looked-up actions. A template
 * arrives through configure (read from the file named by the html-template attribute), setTemplate
 * or setHtml, and setData then substitutes every table entry plus application-path into it and
 * shows the result. Link clicks go from hyperlinkUpdate to handleHyperlinkEvent, which needs
 * setActionLookup to have been called first.
 */
package butterfly.xmlview.gui;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IHtmlDisplayPane;
import butterfly.xmlview.io.XmlViewFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/// basic component that displays html and allows the developer
/// to enter template variables, using a start and end identifier.
public class HtmlDisplayPane extends JScrollPane
   implements
      IDocumentEditor,
      IActionRequester,
      Configurable,      
      IHtmlDisplayPane,
      HyperlinkListener
{
  private JEditorPane pane_;
  /**
   * Both identifiers default to "%%", so a key named title is matched as %%title%% in the
   * template.
   */
  private String startIdentifier_ = "%%";
  private String endIdentifier_ = "%%";
  private String template_;
  public static final String TEMPLATE_KEY ="html-template";
  /**
   * Marker that getHyperlinkAction looks for inside a link URL; the text after it is returned as
   * the action name.
   */
  public static final String ACTION_URL_KEY = "www.butterfly.action/";
  private IActionLookup actionLookup_;
  private IDocument document_;
  /**
   * URL of the working directory with an extra '/' appended, substituted for the application-path
   * key on every setData call.
   */
  private String applicationPath_;
  private static Logger logger_ = Logger.getLogger(HtmlDisplayPane.class);
  public HtmlDisplayPane()
  {
    pane_ = new JEditorPane();
    pane_.setEditorKit(new RelativeHTMLEditorKit());
    // The pane reports its link events to this object's hyperlinkUpdate.
    pane_.addHyperlinkListener(this);
    getViewport().setView(pane_);

    setBorder(BorderFactory.createEmptyBorder());
    // Any failure here is swallowed, which leaves applicationPath_ null.
    try
    {
      File file = new File("./");
      applicationPath_ = file.toURL().toString();
      applicationPath_ += '/';
    }
    catch (Exception e)
    {
    }
  }

  /**
   * An absent html-template attribute yields "none", which leaves the current template unchanged.
   * Otherwise loadTemplate reads the named file, or falls back to using the attribute text itself
   * as the template. Exceptions are printed and logged at debug level and are never rethrown.
   */
  public void configure(Configuration conf) throws ConfigurationException
  {
    try
    {
      //need to get our block
      String temp = conf.getAttribute(TEMPLATE_KEY, "none");
      if(!temp.equals("none"))
      {
        temp = loadTemplate(temp);//loads template
        setTemplate(temp);
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
      logger_.debug("No template specified in HtmlDisplayPane configuration.", e);
    }
  }
  public int find(String srch, int index)
  {
    return 0;
  }
  public void focusOnNode(INode node){}
  public IDocument getDocument()
  {
    return document_;
  }
  public String getEndIdentifier()
  {
    return endIdentifier_;
  }
  public  String getHyperlinkAction(String url)
  {
    if(url.indexOf("http://")>-1)
    {
      url = url.substring(7);//get rid of http://
    }
    int start = url.indexOf(ACTION_URL_KEY);
    if(start <0)
    {
      return null; //not an action
    }
    start += ACTION_URL_KEY.length();
    return url.substring(start);
  }
  public IDocument getIDocument()
  {
    return document_;
  }
  public INode[] getSelectedNodes()
  {
    return null;
  }
  public String getStartIdentifier()
  {
    return startIdentifier_;
  }
  public String getTemplate()
  {
    return template_;
  }
  /**
   * Acts only on ACTIVATED events that carry a URL. The parsed link supplies a role, used to fetch
   * the action from actionLookup_, plus parallel variable and value arrays that are matched by
   * index.
   */
  public void handleHyperlinkEvent(HyperlinkEvent e)
  {
    String url = e.getURL() != null ? e.getURL().toExternalForm() : null;
    if((HyperlinkEvent.EventType.ACTIVATED ==
       e.getEventType()) && url != null)
    {
      LinkActionInfo info = HtmlTemplateUtilities.parseLink(url);
      //invoke action.....
      logger_.debug("attempting to invoke action:"+info.getRole());
      IButterflyAction action = actionLookup_.getAction(info.getRole());
      String[] vars = info.getVariables();
      String[] values = info.getValues();
      if(vars != null)
      {
        for(int i = 0; i < vars.length;i++)
        {
          try
          {
            // The setter name is "set" followed by the variable name exactly as given, so a
            // variable named Name with value x calls setName("x") with a single String argument. A
            // missing or failing setter is logged and skipped, and the remaining variables are
            // still applied.
            Method m = action.getClass().getMethod(new StringBuffer().append("set").append(vars[i]).toString(),
            new Class[]{String.class});
            String[] pass = {values[i]};
            m.invoke(action, pass);

          }
          catch(Exception e2)
          {
            e2.printStackTrace();
            logger_.debug("unable to access the field "+vars[i]+" for the action "+info.getRole());
          }

        }
      }
      // Runs only after every setter has been tried, and passes a null event.
      action.actionPerformed(null); //invoke
    }
  }
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    handleHyperlinkEvent(e);
  }
  /**
   * Uses the document's toString text as the template with an empty table, so only
   * application-path gets substituted.
   */
  public void loadDocument(IDocument doc)
  {
    document_ = doc;
    setHtml(doc.toString(),new Hashtable());
  }
  /**
   * On any read failure this returns the argument unchanged, so a caller can pass inline template
   * text instead of a file name.
   */
  public String loadTemplate(String url)
  {
    try
    {
      return XmlViewFileSystem.readFileS(url);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      logger_.debug("Error loading template: "+url, e);
      return url; //falls back to using the argument itself as the template text
    }
  }
  public static void main(String[] args)
  {
  }
  public String makeKey(String keyname)
  {
    return new StringBuffer().append(startIdentifier_).append(keyname).
        append(endIdentifier_).toString();
  }
  public int replace(String srch, String rep, int index)
  {
    return 0;
  }
  /**
   * Each pass searches again from the start of the current text and splices the value in place of
   * the first match, stopping when no match remains. For example, text "a%%x%%b%%x%%" with key
   * "%%x%%" and value "1" becomes "a1b%%x%%" and then "a1b1".
   */
  public String replaceKey(String text, String key, String value)
  {
    int start = 0;
    while((start = text.indexOf(key))>-1)
    {
      text = new StringBuffer().append(text.substring(0,start)).append(
          value).append(text.substring(start+key.length())).toString();
    }
    return text;
  }
  public void requestActions()
  {
  }
  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }
  /**
   * Starts from the stored template, turns every key into an identifier-wrapped token, and
   * replaces all of its occurrences with the value's string form (null becomes ""). The result is
   * set as the pane's text. Keys are taken in Hashtable enumeration order.
   */
  public void setData(Hashtable data) //these set text that is replaced in the template
  {
    pane_.setContentType("text/html");
    pane_.setEditable(false);
    // This writes into the caller's table, so the application-path entry is still there after the
    // call returns.
    data.put("application-path", applicationPath_);

    Enumeration keys = data.keys();
    String currentkey = null;
    Object currentvalue = null;
    String key = null;
    String text = template_;
    while(keys.hasMoreElements())
    {
      currentkey = (String)keys.nextElement();//get key
      currentvalue = data.get(currentkey);
      key = makeKey(currentkey);
      if(currentvalue == null)
      {
        currentvalue = "";
      }
      text = replaceKey(text, key,currentvalue.toString());
    }
    pane_.setText(text);
  }
  public void setEndIdentifier(String newEndIdentifier)
  {
    endIdentifier_ = newEndIdentifier;
  }
  /**
   * Stores the template first, because setData always substitutes into template_.
   */
  public void setHtml(String template, Hashtable data)
  {
    pane_.setContentType("text/html");
    pane_.setEditable(false);
    template_ = template;
    setData(data);

  }
  public void setSelection(int start, int length)
  {
  }
  public void setSelectionEnd(int end)
  {
    pane_.setSelectionEnd(end);
  }
  public void setSelectionStart(int start)
  {
    pane_.setSelectionStart(start);
  }
  public void setStartIdentifier(String newStartIdentifier)
  {
    startIdentifier_ = newStartIdentifier;
  }
  public void setTemplate(String newTemplate)
  {
    template_ = newTemplate;
  }
    public IActionLookup getActionLookup() {
        return actionLookup_;
    }

}
