/*
 * Builds an organizer with a valid and an invalid document, each in its own XmlTree, and runs
 * UpdateOutlineAction after each change of the shown editor. A stub lookup hands the action the
 * outline for its role and the organizer for any other role. The Next Error and Previous Error
 * toolbar buttons are clicked by tooltip, and the selected outline node is compared with the
 * document's scratch tags. The last steps show a Jumpstart page, which leaves the outline with an
 * empty placeholder document.
 */
package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import butterfly.actions.UpdateOutlineAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlOutline;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IScratchTag;

import java.awt.Component;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * The outline follows the shown editor and walks the errors of its document.
 */
public class XmlOutlineTest
{
  private static void click(XmlOutline outline, String tip)
  {
    // Clicks every toolbar button with that tooltip; if none matches, nothing happens.
    Component[] items = outline.getToolBar().getComponents();
    for (int i = 0; i < items.length; i++)
      if (items[i] instanceof AbstractButton && tip.equals(((AbstractButton) items[i]).getToolTipText()))
        ((AbstractButton) items[i]).doClick();
  }

  private static void assertSelected(XmlOutline outline, IScratchTag tag)
  {
    // Compares only the first selected node.
    assertSame(tag, outline.getSelectedTreeNodes()[0].getUserObject());
  }

  @Test
  public void followsTheShownEditorAndStepsThroughTheErrors()
  {
    final DocumentEditorOrganizer organizer = new DocumentEditorOrganizer();
    final XmlOutline outline = new XmlOutline();
    XmlDocument good = new XmlDocument("<a/>");
    // Mismatched and unclosed tags give this document at least three scratch tags.
    XmlDocument bad = new XmlDocument("<a><b></a><c x=\"1\" <d>");
    XmlTree goodTree = new XmlTree();
    goodTree.loadDocument(good);
    XmlTree badTree = new XmlTree();
    badTree.loadDocument(bad);
    organizer.addDocumentEditor(good, goodTree);
    organizer.addDocumentEditor(bad, badTree);

    UpdateOutlineAction action = new UpdateOutlineAction();
    action.setComponentLookup(new IComponentLookup()
    {
      public IComponent getComponent(String role)
      {
        // Every role other than the outline's gets the organizer.
        return role.equals(IXmlOutline.ROLE) ? (IComponent) outline : organizer;
      }
    });
    organizer.showDocumentEditor(badTree);
    // Showing an editor alone does not move the outline; running the action does.
    action.actionPerformed(null);
    assertSame(bad, outline.getIDocument());

    IScratchTag[] tags = bad.getScratchTags();
    // Trace: next gives tags[0], then tags[1], then tags[2]; previous goes back to tags[1]; next
    // gives tags[2], and one more next wraps to tags[0].
    click(outline, "Next Error");
    assertSelected(outline, tags[0]);
    click(outline, "Next Error");
    click(outline, "Next Error");
    assertSelected(outline, tags[2]);
    click(outline, "Previous Error");
    assertSelected(outline, tags[1]);
    click(outline, "Next Error");
    click(outline, "Next Error");
    assertSelected(outline, tags[0]);

    organizer.showDocumentEditor(goodTree);
    action.actionPerformed(null);
    assertSame(good, outline.getIDocument());

    // a page that is not XML leaves the outline empty, and the error buttons do nothing
    Jumpstart jump = new Jumpstart();
    organizer.addDocumentEditor(jump.getIDocument(), jump);
    // Showing the bad document first makes the outline hold a real document before the page
    // replaces it.
    organizer.showDocumentEditor(badTree);
    action.actionPerformed(null);
    organizer.showDocumentEditor(jump);
    action.actionPerformed(null);
    assertEquals("<no-document/>", outline.getIDocument().toString());
    // With no document errors to visit, both clicks must pass without effect or exception.
    click(outline, "Next Error");
    click(outline, "Previous Error");
  }
}
