/*
 * actionPerformed copies and resets the one-shot settings, then takes the set file or asks the
 * shared file chooser for one. It finds the content type and reuses a cached document only while
 * an editor still shows it. Otherwise it reads the file through IFileSystem and builds the
 * configured document class by reflection. It then records the access and shows the document if
 * asked. configure fills three maps keyed by extension or content type, plus the ordered extension
 * list that becomes the chooser's filters. Read or build failures are shown to the user and end
 * the open; editor failures are only logged.
 */
package butterfly.actions;

import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.IProject;
import butterfly.xmlview.gui.HistoryViewer;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IProjectBrowser;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.io.interfaces.IDocumentAccessHistory;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * Opens a file: makes its document by content type, caches it, records it in the access history
 * and shows it in a new editor of the role configured for the type (a project goes to the project
 * browser). The file, type and flags set hold for the next open only. Configured with
 * <code>&lt;type extension="xml" content-type="text/xml" editor-role="..."
 * document-class="..."/&gt;</code> children; document-class defaults to XmlDocument and unknown
 * extensions open as text/xml.
 */
public class FileOpenAction extends ButterflyAction implements IFileOpenAction, Configurable
{
  private static Logger logger_ = Logger.getLogger(FileOpenAction.class);

  /**
   * The content type of files whose extension is not configured.
   */
  public static final String DEFAULT_TYPE = "text/xml";

  /**
   * Every document class, this one included, needs a public constructor taking the file's text as
   * one String, as makeDocument requires.
   */
  private static final String DEFAULT_DOCUMENT_CLASS = "butterfly.xmlview.model.XmlDocument";

  /**
   * Extension without its dot mapped to content type; also the source of the chooser's filter
   * descriptions.
   */
  private Hashtable typesByExtension_ = new Hashtable();

  /**
   * Content type mapped to editor role; a type with no role opens in the IXmlEditor role.
   */
  private Hashtable editorRoles_ = new Hashtable();

  /**
   * Content type mapped to document class name; every configured type gets an entry, the default
   * class if none is given.
   */
  private Hashtable documentClasses_ = new Hashtable();

  /**
   * Extensions in configuration order, so the chooser lists its filters in that order; an
   * extension configured twice is listed twice, both times with the last type's description.
   */
  private Vector extensions_ = new Vector();

  /**
   * The file, type and two flags below apply to the next actionPerformed only, which copies and
   * resets them before anything else.
   */
  private File file_;

  private String typeToOpenAs_;

  private boolean showFile_ = true;

  private boolean accessHistoryEnabled_ = true;

  /**
   * The document from the last open, null if it was cancelled or failed; callers read it right
   * after actionPerformed.
   */
  private IDocument document_;

  public void configure(Configuration conf) throws ConfigurationException
  {
    // content-type is required; a type without an extension still gets its role and class, so it
    // can be opened through setTypeToOpenAs.
    Configuration[] types = conf.getChildren("type");
    for (int i = 0; i < types.length; i++)
    {
      String type = types[i].getAttribute("content-type");
      String extension = types[i].getAttribute("extension", null);
      if (extension != null)
      {
        typesByExtension_.put(extension, type);
        extensions_.addElement(extension);
      }
      String role = types[i].getAttribute("editor-role", null);
      if (role != null)
        editorRoles_.put(type, role);
      // A type configured twice keeps the last class and, if given, the last role.
      documentClasses_.put(type, types[i].getAttribute("document-class", DEFAULT_DOCUMENT_CLASS));
    }
  }

  public void setTypeToOpenAs(String newContentType)
  {
    typeToOpenAs_ = newContentType;
  }

  public void setFile(File newFile)
  {
    file_ = newFile;
  }

  public IDocument getDocument()
  {
    return document_;
  }

  public void setAccessHistoryEnabled(boolean newEnabled)
  {
    accessHistoryEnabled_ = newEnabled;
  }

  public void setShowFile(boolean showfile)
  {
    showFile_ = showfile;
  }

  /**
   * Returns the content type configured for the file's extension, or DEFAULT_TYPE.
   */
  private String getTypeForFile(File file)
  {
    String name = file.getName();
    // The extension is the text after the last dot, e.g. "a.b.xsd" gives "xsd"; a name without a
    // dot is looked up whole (lastIndexOf -1 plus 1 is 0). Lookup is case-sensitive, so "A.XML"
    // misses an "xml" entry and opens as DEFAULT_TYPE.
    String type = (String) typesByExtension_.get(name.substring(name.lastIndexOf('.') + 1));
    return type == null ? DEFAULT_TYPE : type;
  }

  /**
   * Opens the file set, or the one chosen with the file chooser.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Copied and reset first, so neither a cancelled chooser nor a failed read carries the
    // settings into the next open.
    File file = file_;
    String type = typeToOpenAs_;
    boolean show = showFile_;
    boolean record = accessHistoryEnabled_;
    file_ = null;
    typeToOpenAs_ = null;
    showFile_ = true;
    accessHistoryEnabled_ = true;
    // Cleared so getDocument gives null after a cancel or failure.
    document_ = null;

    if (file == null)
    {
      IFileChooseAction chooser = (IFileChooseAction) getActionLookup().getAction(IFileChooseAction.ROLE);
      // E.g. extension "xml" configured as "text/xml" gives the filter description "text/xml
      // (*.xml)".
      String[] extensions = new String[extensions_.size()];
      extensions_.copyInto(extensions);
      String[] descriptions = new String[extensions.length];
      for (int i = 0; i < extensions.length; i++)
        descriptions[i] = typesByExtension_.get(extensions[i]) + " (*." + extensions[i] + ")";
      // The chooser drops its settings after each choice, so all three are set every time.
      chooser.setMode(IFileChooseAction.OPEN_MODE);
      chooser.setApproveText("Open");
      chooser.setFileFilters(descriptions, extensions);
      chooser.actionPerformed(e);
      file = chooser.getSelectedFile();
      // Null means the user cancelled; nothing else changes.
      if (file == null)
        return;
    }
    // An explicit type wins over the extension; NewFileAction relies on this to open its untitled
    // file as its own type.
    if (type == null)
      type = getTypeForFile(file);
    // The absolute path is both the cache key and the document's source file name.
    String path = file.getAbsolutePath();

    IDocumentCache cache = (IDocumentCache) getLookup().getComponent(IDocumentCache.ROLE);
    IDocumentEditorOrganizer organizer =
      (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.ROLE);
    IDocument doc = cache.getDocument(path);
    // A cached document is taken only while an editor shows it; otherwise the file is read again.
    if (doc == null || !organizer.containsDocumentEditor(doc))
    {
      try
      {
        doc = makeDocument(type, path);
      }
      catch (Exception ex)
      {
        // A failed document is neither cached, recorded nor shown.
        displayError("Unable to open " + path, ex);
        return;
      }
      // Cached before it is recorded or shown, so later opens of this path and butterfly: URL
      // reads find it.
      cache.cacheDocument(doc);
    }
    document_ = doc;

    // False only when a caller turned it off, as NewFileAction does for untitled files.
    if (record)
    {
      IDocumentAccessHistory history =
        (IDocumentAccessHistory) getLookup().getComponent(IDocumentAccessHistory.ROLE);
      history.documentOpened(doc);
      HistoryViewer viewer = (HistoryViewer) getLookup().getComponent(HistoryViewer.class.getName());
      viewer.updateHistory();
    }
    // With show off, the document is still cached and recorded; callers get it through
    // getDocument.
    if (show)
      showDocument(doc, type, organizer);
  }

  /**
   * Makes the document of the type from the file's text, with its file set and not dirty.
   */
  private IDocument makeDocument(String type, String path) throws Exception
  {
    IFileSystem fs = (IFileSystem) getLookup().getComponent(IFileSystem.ROLE);
    String text = fs.readFile(path);
    // A type missing from the map, such as an unconfigured one passed to setTypeToOpenAs, uses the
    // default class.
    String className = (String) documentClasses_.get(type);
    if (className == null)
      className = DEFAULT_DOCUMENT_CLASS;
    // A missing class or a missing String constructor throws here, and actionPerformed reports it
    // as an open failure.
    IDocument doc = (IDocument) Class.forName(className).getConstructor(new Class[] {String.class})
      .newInstance(new Object[] {text});
    // Set after construction so a freshly read document knows its file for later saves and starts
    // clean.
    doc.setSourceFileName(path);
    doc.setDirty(false);
    return doc;
  }

  /**
   * Shows the document: a project in the project browser, any other in its editor, a new one
   * of the type's role unless an editor already shows it.
   */
  private void showDocument(IDocument doc, String type, IDocumentEditorOrganizer organizer)
  {
    IProjectBrowser browser = (IProjectBrowser) getLookup().getComponent(IProjectBrowser.ROLE);
    // A project is loaded into the browser only: it gets no editor and no open-document entry.
    if (doc instanceof IProject)
    {
      browser.loadProject((IProject) doc);
      return;
    }
    // True when a cached document was reused; its existing editor is shown instead of making a
    // second one.
    if (organizer.containsDocumentEditor(doc))
    {
      organizer.showDocumentEditor(doc);
      return;
    }
    String role = (String) editorRoles_.get(type);
    if (role == null)
      role = IXmlEditor.ROLE;
    try
    {
      IDocumentEditor editor = (IDocumentEditor) getComponentManager().lookup(role);
      ButterflyApplication.setLookups(editor);
      // An XML editor gets an XML document through loadXmlModel; every other pairing goes through
      // loadDocument.
      if (editor instanceof IXmlEditor && doc instanceof IXmlDocument)
        ((IXmlEditor) editor).loadXmlModel((IXmlDocument) doc);
      else
        editor.loadDocument(doc);
      // Registered with the document as key, which is what containsDocumentEditor checks on later
      // opens.
      organizer.addDocumentEditor(doc, editor);
      organizer.showDocumentEditor(editor);
    }
    catch (Exception ex)
    {
      // Only logged: the document stays cached and recorded but is not added to the browser.
      logger_.warn("Unable to open an editor of role " + role, ex);
      return;
    }
    // Only documents that got an editor are listed as open in the browser.
    browser.addOpenDocument(doc);
  }
}
