/*
 * Holds a project's named string properties and a tree of folders and files under one root folder,
 * and converts both to and from project XML. The constructor sets defaults, then readXml parses
 * the text with DOM and fills the existing root folder through readFolder, which walks nested
 * elements with the child and next helpers. toXml writes the same shapes back, leaving the folder
 * tree to the folders' own toXml, so its output can be read again by the constructor.
 */
package butterfly.xmlview;

import butterfly.xmlview.model.AbstractDocument;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.INode;

import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * A project document: its properties and its root folder, read from and written as project XML.
 * Its root node holds the root folder; its text is its XML.
 */
public class Project extends AbstractDocument implements IProject
{
  /** The document element of project XML. */
  public static final String PROJECT_TAG = "project";

  /** A property: &lt;property name="" value=""/&gt;. */
  public static final String PROPERTY_TAG = "property";

  /** The property holding the project's name. */
  public static final String PROJECT_NAME_PROPERTY = "project-name";

  /**
   * Iteration order is the Hashtable's, so toXml does not keep the order in which properties were
   * read or set.
   */
  private Hashtable properties_ = new Hashtable();

  private IProjectFolder rootFolder_;

  private DocumentRoot root_;

  /**
   * Creates the project from its XML text; an empty text gives a new project.
   * @throws IllegalArgumentException when the text is not project XML.
   */
  public Project(String xml)
  {
    super(PROJECT_XML_TYPE);
    rootFolder_ = new ProjectFolder("New Project");
    // The project is set before any XML is read, so every folder and file that readFolder adds
    // inherits it through addFolder and addFile.
    rootFolder_.setProject(this);
    // A project-name property in the XML overwrites this default.
    properties_.put(PROJECT_NAME_PROPERTY, "New Project");
    if (xml != null && xml.trim().length() > 0)
      readXml(xml);
  }

  /**
   * Adds a file to the root folder's sub-folder named key, or to the root folder when key is
   * null or empty.
   */
  public void addFile(String key, IProjectFile file) throws Exception
  {
    IProjectFolder folder = rootFolder_;
    // Only one level is searched: getFolder looks among the root folder's direct sub-folders and
    // throws when none has that name.
    if (key != null && key.length() > 0)
      folder = folder.getFolder(key);
    folder.addFile(file);
  }

  public String getProperty(String key)
  {
    return (String) properties_.get(key);
  }

  public void setProperty(String key, String value)
  {
    properties_.put(key, value);
  }

  public IProjectFolder getRootFolder()
  {
    return rootFolder_;
  }

  /**
   * Returns the document root, whose child is the root folder.
   */
  public INode getRoot()
  {
    // Built once; it stays valid because readXml fills the existing root folder instead of
    // replacing it.
    if (root_ == null)
    {
      root_ = new DocumentRoot();
      root_.setDocument(this);
      root_.addChild(rootFolder_);
    }
    return root_;
  }

  /**
   * Returns the project XML: the properties, then the root folder.
   */
  public String toXml()
  {
    StringBuffer buffer = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<");
    buffer.append(PROJECT_TAG).append(">\n");
    Enumeration keys = properties_.keys();
    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      buffer.append("<").append(PROPERTY_TAG).append(" name=\"").append(key);
      buffer.append("\" value=\"").append(XmlDocument.escape((String) properties_.get(key), true)).append("\"/>\n");
    }
    buffer.append(rootFolder_.toXml()).append("\n</").append(PROJECT_TAG).append(">\n");
    return buffer.toString();
  }

  /**
   * Returns the project XML, the text that is saved.
   */
  public String toString()
  {
    return toXml();
  }

  private void readXml(String xml)
  {
    try
    {
      // A parse failure or any later reading error reaches the catch below and is rethrown as
      // IllegalArgumentException with the cause's message.
      Element project = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(xml))).getDocumentElement();
      // getElementsByTagName matches property elements at any depth, in document order; a later
      // duplicate name overwrites an earlier one, and a missing attribute reads as an empty
      // string.
      NodeList props = project.getElementsByTagName(PROPERTY_TAG);
      for (int i = 0; i < props.getLength(); i++)
      {
        Element prop = (Element) props.item(i);
        properties_.put(prop.getAttribute("name"), prop.getAttribute("value"));
      }
      // Only a direct child folder element is read; without one the root folder keeps its default
      // name and stays empty.
      Element folder = child(project, IProjectFolder.PROJECT_FOLDER_TAG);
      if (folder != null)
        readFolder(folder, rootFolder_);
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Not a project: " + e.getMessage());
    }
  }

  private void readFolder(Element element, IProjectFolder folder)
  {
    folder.setName(element.getAttribute(IProjectFolder.PROJECT_FOLDER_NAME_ATTRIBUTE));
    Element folders = child(element, IProjectFolder.SUB_FOLDERS_TAG);
    // When the folders element is missing, child gets null and returns null, so the loop body
    // never runs.
    for (Element sub = child(folders, IProjectFolder.PROJECT_FOLDER_TAG); sub != null;
         sub = next(sub, IProjectFolder.PROJECT_FOLDER_TAG))
    {
      IProjectFolder subFolder = new ProjectFolder("");
      // The sub-folder is attached before it is filled, so it already has its parent and project
      // when its own files are added.
      folder.addFolder(subFolder);
      readFolder(sub, subFolder);
    }
    Element files = child(element, IProjectFolder.FILES_TAG);
    for (Element file = child(files, IProjectFile.PROJECT_FILE_TAG); file != null;
         file = next(file, IProjectFile.PROJECT_FILE_TAG))
    {
      String path = file.getAttribute(IProjectFile.PROJECT_FILE_LOCATION_ATTRIBUTE);
      // The display name is the last path segment, e.g. a location of docs/a.xml gives a.xml; the
      // full location is kept as given.
      folder.addFile(new ProjectFile(new File(path).getName(), path));
    }
  }

  private static Element child(Element parent, String tag)
  {
    if (parent == null)
      return null;
    // Only direct children are scanned; whitespace text nodes are passed over because their node
    // name is #text, so the cast only ever sees an element or null.
    org.w3c.dom.Node node = parent.getFirstChild();
    while (node != null && !tag.equals(node.getNodeName()))
      node = node.getNextSibling();
    return (Element) node;
  }

  private static Element next(Element element, String tag)
  {
    // Continues through later siblings only, so child followed by repeated next calls visits each
    // same-named sibling once, in document order.
    org.w3c.dom.Node node = element.getNextSibling();
    while (node != null && !tag.equals(node.getNodeName()))
      node = node.getNextSibling();
    return (Element) node;
  }
}
