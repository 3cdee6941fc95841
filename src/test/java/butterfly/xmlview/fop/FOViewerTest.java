/*
 * Checks FO formatting views, which show a "Formatting..." label first and replace it from a
 * formatter thread. waitFor polls until that label is gone, and pages then inspects the finished
 * view: each JLabel with an icon counts as one page image, and a JTextArea anywhere means the view
 * shows an error. The cases cover valid and invalid FO in FOViewer, a DocBook article and a
 * refused document in DocbookRenderer, and the FO editor's FO tab after an edit made while its
 * Source tab showed.
 */
package butterfly.xmlview.fop;

import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.ButterflyMain;
import butterfly.xmlview.gui.DocbookRenderer;
import butterfly.xmlview.gui.FOEditor;
import butterfly.xmlview.gui.interfaces.IFOEditor;
import butterfly.xmlview.model.XmlDocument;

import java.awt.Component;
import java.awt.Container;
import java.io.StringReader;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

import static org.junit.Assert.*;

public class FOViewerTest
{
  /**
   * Two blocks with the second forced onto a new page, so a correct rendering has two page images.
   */
  static final String FO = "<fo:root xmlns:fo='http://www.w3.org/1999/XSL/Format'>"
    + "<fo:layout-master-set><fo:simple-page-master master-name='p' page-width='10cm' page-height='10cm'>"
    + "<fo:region-body/></fo:simple-page-master></fo:layout-master-set>"
    + "<fo:page-sequence master-reference='p'><fo:flow flow-name='xsl-region-body'>"
    + "<fo:block>Hello</fo:block><fo:block break-before='page'>World</fo:block>"
    + "</fo:flow></fo:page-sequence></fo:root>";

  /** Counts the page images, or gives -1 when the view shows an error text. */
  static int pages(Component c)
  {
    if (c instanceof JTextArea)
      return -1;
    // Only labels with an icon count, so text labels such as the placeholder add nothing.
    int n = c instanceof JLabel && ((JLabel) c).getIcon() != null ? 1 : 0;
    if (c instanceof Container)
      for (int i = 0; i < ((Container) c).getComponentCount(); i++)
      {
        int inner = pages(((Container) c).getComponent(i));
        // An error anywhere below wins over any pages already counted.
        if (inner < 0)
          return -1;
        n += inner;
      }
    return n;
  }

  /** Waits for the formatter thread to replace the "Formatting..." label. */
  static JComponent waitFor(JComponent view) throws Exception
  {
    // Gives up after 600 polls of 100 ms, about one minute, and returns the view as it stands
    // either way.
    for (int i = 0; i < 600 && view.getComponent(0) instanceof JLabel; i++)
    {
      Thread.sleep(100);
      // Running an empty task on the event thread lets updates queued before it take effect before
      // the next check.
      SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    }
    return view;
  }

  @Test
  public void goodFoShowsItsPagesAndBrokenFoItsError() throws Exception
  {
    FOViewer viewer = new FOViewer();
    // viewFOLater returns the view at once with the placeholder in it, which is why waitFor is
    // needed.
    assertEquals(2, pages(waitFor(viewer.viewFOLater(new StreamSource(new StringReader(FO)), null))));
    // An unknown FO element in place of the region makes the input invalid, so the view shows an
    // error text.
    String broken = FO.replace("<fo:region-body/>", "<fo:no-such-region/>");
    assertEquals(-1, pages(waitFor(viewer.viewFOLater(new StreamSource(new StringReader(broken)), null))));
  }

  @Test
  public void docbookRendererFormatsAnArticle() throws Exception
  {
    XmlDocument article = new XmlDocument("<article><title>T</title><para>Some text.</para></article>");
    JComponent view = new DocbookRenderer().renderXmlDocument(article);
    assertTrue(pages(waitFor(view)) >= 1);
  }

  @Test
  public void docbookRendererShowsWhyItRefusesADocument() throws Exception
  {
    JComponent view = waitFor(new DocbookRenderer().renderXmlDocument(new XmlDocument("<catalog><book/></catalog>")));
    // The refusal appears as a text area inside a scroll pane, the view's first child.
    String text = ((JTextArea) ((JScrollPane) view.getComponent(0)).getViewport().getView()).getText();
    assertTrue(text, text.startsWith("Unable to format the document") && text.indexOf("must be one of") > 0);
  }

  /** The FO editor's FO tab, chosen again after an edit, shows the edited text. */
  @Test
  public void theFoTabFollowsTheSourceTab() throws Exception
  {
    // The application is built so that the lookup of the FO editor role resolves.
    ButterflyMain.createApplication(ButterflyMain.CONFIG_FILE, new String[0]);
    FOEditor editor = (FOEditor) ButterflyApplication.lookup(IFOEditor.ROLE);
    XmlDocument fo = new XmlDocument(FO);
    editor.loadXmlModel(fo);
    // The tab pane is the first child of the editor's first child.
    JTabbedPane tabs = (JTabbedPane) ((Container) editor.getComponent(0)).getComponent(0);
    assertEquals(2, pages(waitFor((JComponent) tabs.getSelectedComponent())));
    editor.setSelectedView("Source");
    // Without the page break the FO fits on one page; the text changes while the Source tab shows,
    // and choosing FO again must format the new text.
    fo.setText(FO.replace(" break-before='page'", ""));
    editor.setSelectedView("FO");
    assertEquals(1, pages(waitFor((JComponent) tabs.getSelectedComponent())));
  }
}
