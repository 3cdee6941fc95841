package butterfly.xmlview.xslt;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.transformation.interfaces.IPipelineListener;

import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

/**
 * Runs an XSL transformation step by step, stopping at breakpoints.
 */
public class XsltDebugger implements IPipelineListener
{
  /** Takes the breakpoints of the stylesheet before a run. */
  public void debug(XmlDocument xml, XmlDocument xsl)
  {
  }

  /** {@inheritDoc} */
  public void startingTransformation(Source source, Properties props, Result outputDoc)
  {
  }

  /** {@inheritDoc} */
  public void transformationFinished(Source source, Properties props, Result outputDoc)
  {
  }
}
