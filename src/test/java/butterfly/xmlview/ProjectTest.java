/*
 * Checks that a Project written out with toString reads back through the Project constructor to
 * the same properties, folder tree and files, including names that hold &, <, > and quotes, and
 * that adding a file to a missing folder fails.
 */
package butterfly.xmlview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ProjectTest
{
  /**
   * A project's XML, which is also the text saved, reads back to the same properties, folders and
   * files, also where their names hold characters that XML escapes.
   */
  @Test
  public void projectXmlReadsBack() throws Exception
  {
    // An empty string gives an empty project to fill in.
    Project project = new Project("");
    project.setProperty("project-name", "R&D <\"1\">");
    IProjectFolder sub = new ProjectFolder("xsd & dtd");
    project.getRootFolder().addFolder(sub);
    // A null folder name puts the file into the root folder.
    project.addFile(null, new ProjectFile("a.xml", "/data/R&D/a.xml"));
    project.addFile("xsd & dtd", new ProjectFile("b.xsd", "/data/b.xsd"));
    // A file added to a subfolder through the project is given that project.
    assertSame(project, sub.listFiles()[0].getProject());

    Project read = new Project(project.toString());
    assertEquals(IProject.PROJECT_XML_TYPE, read.getContentType());
    assertEquals("R&D <\"1\">", read.getProperty("project-name"));
    IProjectFolder root = read.getRootFolder();
    // The root folder is also the first child of the project's root node.
    assertSame(root, read.getRoot().childAt(0));
    assertEquals("/data/R&D/a.xml", root.listFiles()[0].getPath());
    assertEquals("a.xml", root.listFiles()[0].getName());
    IProjectFolder readSub = root.getFolder("xsd & dtd");
    assertSame(root, readSub.getParentFolder());
    assertEquals("/data/b.xsd", readSub.listFiles()[0].getPath());
    assertSame(read, readSub.listFiles()[0].getProject());
    // Writing the read-back project again gives the same XML, so the round trip is stable.
    assertEquals(project.toXml(), read.toXml());

    try
    {
      project.addFile("missing", new ProjectFile("c.xml"));
      fail("a file goes only into an existing folder");
    }
    catch (Exception expected)
    {
    }
  }
}
