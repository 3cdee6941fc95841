/*
 * Renders XSL-FO into page images with Apache FOP's AWT renderer and shows them in Swing.
 * viewFOLater returns a placeholder panel at once and runs format on a separate thread, then swaps
 * the result into that panel on the event dispatch thread. format feeds the source, through an
 * XSLT stylesheet or unchanged, into FOP's SAX handler, and on any failure gives the error text
 * instead of pages.
 */
package butterfly.xmlview.fop;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOUserAgent;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;
import org.apache.fop.render.awt.AWTRenderer;
import org.apache.log4j.Logger;
import org.apache.xml.utils.DefaultErrorHandler;

/**
 * Formats XSL-FO with FOP and shows the formatted pages.
 */
public class FOViewer
{
  private static Logger logger_ = Logger.getLogger(FOViewer.class);

  /**
   * One factory serves every formatting run; relative references in the FO resolve against the
   * working directory.
   */
  private static FopFactory fopFactory_ = FopFactory.newInstance(new java.io.File(".").toURI());

  /**
   * Returns a component that shows the pages once formatting, done on its own thread, has ended,
   * or the error as text.
   * @param fo the FO document, or the document to transform into FO
   * @param xsl the stylesheet that turns the source into FO, or null when it is FO already
   */
  public JComponent viewFOLater(final Source fo, final Source xsl)
  {
    final JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JLabel("Formatting..."), BorderLayout.NORTH);
    // Formatting runs off the event dispatch thread so the window stays responsive; each call
    // starts its own thread.
    Thread formatter = new Thread("FO formatter")
    {
      public void run()
      {
        final JComponent view = format(fo, xsl);
        // Swing components may only be changed on the event dispatch thread, so the finished view
        // is swapped in through invokeLater.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            panel.removeAll();
            panel.add(view, BorderLayout.CENTER);
            panel.revalidate();
            panel.repaint();
          }
        });
      }
    };
    formatter.start();
    return panel;
  }

  /**
   * Formats the document and gives the pages, one image each, or the error as text after the
   * stylesheet's messages.
   */
  private JComponent format(Source fo, Source xsl)
  {
    StringWriter messages = new StringWriter();
    try
    {
      FOUserAgent agent = fopFactory_.newFOUserAgent();
      AWTRenderer renderer = new AWTRenderer(agent, null, false, false);
      // The override makes FOP draw into this renderer, which then holds the page images read out
      // after the transform.
      agent.setRendererOverride(renderer);
      Fop fop = fopFactory_.newFop(MimeConstants.MIME_FOP_AWT_PREVIEW, agent);
      Result result = new SAXResult(fop.getDefaultHandler());

      TransformerFactory factory = TransformerFactory.newInstance();
      // With no stylesheet an identity transformer copies the source unchanged into FOP, so the
      // source must then already be FO.
      Transformer transformer = xsl == null ? factory.newTransformer() : factory.newTransformer(xsl);
      // Stylesheet warnings and errors collect in messages, shown ahead of the exception if
      // formatting fails.
      transformer.setErrorListener(new DefaultErrorHandler(new PrintWriter(messages)));
      transformer.transform(fo, result);

      JPanel pages = new JPanel();
      pages.setLayout(new BoxLayout(pages, BoxLayout.Y_AXIS));
      // Each page becomes a label holding its image, followed by a 10-pixel gap; with no pages the
      // scroll pane is empty.
      for (int i = 0; i < renderer.getNumberOfPages(); i++)
      {
        BufferedImage image = renderer.getPageImage(i);
        pages.add(new JLabel(new ImageIcon(image)));
        pages.add(Box.createVerticalStrut(10));
      }
      return new JScrollPane(pages);
    }
    catch (Exception e)
    {
      logger_.warn("Unable to format the FO document.", e);
      JTextArea error = new JTextArea("Unable to format the document:\n" + messages + e);
      error.setEditable(false);
      return new JScrollPane(error);
    }
  }
}
