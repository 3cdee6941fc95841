package butterfly.xmlview.xslt;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IFileOpenAction;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.transformation.DocumentSource;
import butterfly.xmlview.model.transformation.TransformationException;
import butterfly.xmlview.model.transformation.interfaces.IPipelineListener;
import butterfly.xmlview.model.transformation.interfaces.ITransformation;
import butterfly.xmlview.xslt.interfaces.IXmlViewXsltTransformer;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xalan.trace.TraceListener;
import org.apache.xalan.transformer.TransformerImpl;
import org.apache.xml.utils.DefaultErrorHandler;

/**
 * Runs XSL transformations through JAXP with Xalan. It can attach trace listeners and hand the XML
 * and XSL documents to an XsltDebugger.
 */
public class XmlViewXsltTransformer implements IXmlViewXsltTransformer, ITransformation,IActionRequester {
	
	public static final String XSL_FILE_KEY = "xsl";
	public static final String[] PROPERTY_NAMES = {
		XSL_FILE_KEY};
	private IActionLookup actionLookup_;
	private Properties properties_ = new Properties();
	
	private TransformerImpl transformer_;
	private XmlDocument xslDocument_;
	
	/**
	 * Standalone string-to-string transformation. It builds a fresh transformer on every call and
	 * involves no listener or debugger.
	 */
	public String transform(String xml, String xsl) throws Exception {
		    // Use the TransformerFactory to instantiate a Transformer
				//that will work with  the stylesheet you specify. This method call
		    // also processes the stylesheet into a compiled Templates object.
		    TransformerFactory tfactory = TransformerFactory.newInstance();
				
				StringReader xslsrc = new StringReader(xsl);
		    Transformer transformer = tfactory.newTransformer(new StreamSource(xslsrc));

		    StringReader xmlsrc = new StringReader(xml);
		    
				StringWriter result = new StringWriter();
				
				transformer.transform(new StreamSource(xmlsrc), new StreamResult(result));
				
	    	return result.toString();
	}
	
	/**
	 * @see butterfly.xmlview.model.transformation.interfaces.ITransformation#getDescription()
	 */
	public String getDescription() {
		return "An XSL transformation.";
	}

	/**
	 * @see butterfly.xmlview.model.transformation.interfaces.ITransformation#getName()
	 */
	public String getName() {
		return "XSL Transformation";
	}

	/**
	 * @see butterfly.xmlview.model.transformation.interfaces.ITransformation#getDefaultProperties()
	 */
	public Properties getDefaultProperties() {
		return new Properties();
	}

	/**
	 * @see butterfly.xmlview.model.transformation.interfaces.ITransformation#getPropertyNames()
	 */
	public String[] getPropertyNames() {
		return PROPERTY_NAMES;
	}
	
	/**
	 * Collects the output as a string; props must name the XSL file, as for the four-argument
	 * transform.
	 */
	public String transform(Source source, Properties props, IPipelineListener tl)
		throws TransformationException {
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		transform(source, props, tl, result);
		
		return sw.toString();
}

/**
 * Processes the XSL document and returns the Transformer.
 */
 public TransformerImpl setup(XmlDocument doc) throws Exception{
		// Compiles the stylesheet once and keeps it, with its document, for the three-argument
		// transform to reuse.
		DocumentSource xslsrc = new DocumentSource(doc);

		// Use the TransformerFactory to instantiate a Transformer
		//that will work with  the stylesheet you specify. This method call
		// also processes the stylesheet into a compiled Templates object.
		TransformerFactory tfactory = TransformerFactory.newInstance();
		// Xalan's own listener only prints stylesheet and run errors; this one throws them.
		tfactory.setErrorListener(new DefaultErrorHandler(true));
		xslDocument_ = doc;
		// The cast requires the configured factory to produce Xalan transformers.
		transformer_ = (TransformerImpl) tfactory.newTransformer(xslsrc);
		transformer_.setErrorListener(tfactory.getErrorListener());
		return transformer_;
	
 }
 
 /**
  * Reuses the transformer from setup, so setup must have run first; otherwise the call fails and
  * ends as a TransformationException. With an XsltDebugger listener, source must be a
  * DocumentSource over an XmlDocument.
  */
 public void transform(Source source, IPipelineListener tl, Result r)
		 throws TransformationException {
	 try {
		 // Only Xalan's TransformerImpl exposes the trace manager the listener is added to.
		 if (tl instanceof TraceListener) {
			 transformer_.getTraceManager().addTraceListener(((TraceListener) tl));
		 }
		 //The debugger may need to set breakpoints etc.
		 // based on the xml document.
		 if (tl instanceof XsltDebugger) {
			 ((XsltDebugger) tl).debug((XmlDocument) ((DocumentSource) source).getDocument(), xslDocument_);
		 }
		 
		 // The pipeline listener is informed of starting and ending a
		 // transformation, so that it can display the current
		 // transformation.
		 if (tl != null)
			 tl.startingTransformation(source, properties_, r);
		 // If the transformation throws, transformationFinished is never called.
		 transformer_.transform(source, r);
		 if (tl != null)
			 tl.transformationFinished(source, properties_, r);
	 } catch (Exception e) {
		 
		 // Any failure, including a missing setup or a wrong source type, is wrapped here. The
		 // stored properties_ are attached, not per-call properties.
		 TransformationException te = new TransformationException(e);
		 te.source = this;
		 te.properties = properties_;
		 throw te;
	 } finally {
		 // The listener follows this run only; the stored transformer is used again.
		 if (tl instanceof TraceListener && transformer_ != null)
			 transformer_.getTraceManager().removeTraceListener((TraceListener) tl);
	 }
 }
	/**
	 * Loads the XSL named in props and compiles it again on every call; the checks below run
	 * before anything is loaded.
	 */
	public void transform(Source source, Properties props, IPipelineListener tl, Result r)
		 throws TransformationException {
		 // Each failed check throws a TransformationException carrying this transformer and the
		 // given props.
		 if (props == null) {
			 TransformationException te = new TransformationException("No properties were specified for the XSL transformation.");
			 te.source = this;
			 te.properties = props;
			 throw te;
		 }
		 if (props.getProperty(XSL_FILE_KEY) == null) {
			 TransformationException te = new TransformationException("No XSL file was specified for the transformation.");
			 te.source = this;
			 te.properties = props;
			 throw te;
		 }
		 // This call runs outside the try, so a failure while loading reaches the caller
		 // unwrapped.
		 IDocument doc = loadXslDocument(props);

        
		 // A null document, or null text, means the XSL file could not be loaded.
		 if (doc == null || doc.toString() == null) {
			 TransformationException te = new TransformationException("Unable to load the XSL file:" + props.getProperty(XSL_FILE_KEY));
			 te.source = this;
			 te.properties = props;
			 throw te;
		 }
		 // The XSL file must be written in XML, so the stylesheet itself
		 // is wrapped as a stream to be used with the TranformerFactory.
		 DocumentSource xslsrc = new DocumentSource(doc);
		
		 // Use the TransformerFactory to instantiate a Transformer
		 //that will work with  the stylesheet you specify. This method call
		 // also processes the stylesheet into a compiled Templates object.
		 TransformerFactory tfactory = TransformerFactory.newInstance();
		 tfactory.setErrorListener(new DefaultErrorHandler(true));

		 try {
			 // Stylesheet compile errors happen inside the try, so they too become
			 // TransformationExceptions.
			 Transformer transformer = tfactory.newTransformer(xslsrc);
			 transformer.setErrorListener(tfactory.getErrorListener());
			 
			 if (tl instanceof TraceListener) {
				 ((TransformerImpl) transformer).getTraceManager().addTraceListener(((TraceListener) tl));
			 }
			 //The debugger may need to set breakpoints etc.
			 // based on the xml document.
			 if (tl instanceof XsltDebugger) {
				 ((XsltDebugger) tl).debug((XmlDocument) ((DocumentSource) source).getDocument(), (XmlDocument) doc);
			 }
			 
			 // The pipeline listener is informed of starting and ending a
			 // transformation, so that it can display the current
			 // transformation.
			 if (tl != null)
				 tl.startingTransformation(source, props, r);
			 // The listener receives the caller's props, unlike the setup-based form, which passes
			 // properties_.
			 transformer.transform(source, r);
			 if (tl != null)
				 tl.transformationFinished(source, props, r);
		 } catch (Exception e) {
			 TransformationException te = new TransformationException(e);
			 te.source = this;
			 te.properties = props;
			 throw te;
		 }
	 }
	/**
	 * Takes the stylesheet document directly. Listeners receive null properties, and the exception
	 * carries none.
	 */
	public void transform(Source source, XmlDocument doc, IPipelineListener tl, Result r)
		 throws TransformationException {

		// The XSL file must be written in XML, so the stylesheet itself
		// is wrapped as a stream to be used with the TranformerFactory.
		DocumentSource xslsrc = new DocumentSource(doc);

		// Use the TransformerFactory to instantiate a Transformer
		//that will work with  the stylesheet you specify. This method call
		// also processes the stylesheet into a compiled Templates object.
		TransformerFactory tfactory = TransformerFactory.newInstance();

		try {
			Transformer transformer = tfactory.newTransformer(xslsrc);

			if (tl instanceof TraceListener) {
				((TransformerImpl) transformer).getTraceManager().addTraceListener(((TraceListener) tl));
			}
			//The debugger may need to set breakpoints etc.
			// based on the xml document.
			if (tl instanceof XsltDebugger) {
				((XsltDebugger) tl).debug((XmlDocument) ((DocumentSource) source).getDocument(), doc);
			}

			// The pipeline listener is informed of starting and ending a
			// transformation, so that it can display the current
			// transformation.
			if (tl != null)
				tl.startingTransformation(source, null, r);
			transformer.transform(source, r);
			if (tl != null)
				tl.transformationFinished(source, null, r);
		} catch (Exception e) {
			TransformationException te = new TransformationException(e);
			te.source = this;
			throw te;
		}
	}


/**
 * Opens the document specified by the XSL_FILE_KEY property.
 * @param p property object
 * @return IDocument the xsl document
 */
 private IDocument loadXslDocument(Properties p) {
	 // The only caller has already checked that props is non-null and holds this key.
	 // actionLookup_ must have been set through setActionLookup, or this throws
	 // NullPointerException.
	 File file = new File(p.getProperty(XSL_FILE_KEY));
	 IFileOpenAction open = (IFileOpenAction) actionLookup_.getAction(IFileOpenAction.class.getName());
	 open.setFile(file);
	 open.setShowFile(false);
	 // Runs the file-open action with no event after setting its file and turning off setShowFile,
	 // then reads back the opened document.
	 open.actionPerformed(null);
	 return open.getDocument();
 }
 /**
  * @see butterfly.actions.interfaces.IActionRequester#requestActions()
  */
 public void requestActions() {
 }
 
 /**
  * @see butterfly.actions.interfaces.IActionRequester#setActionLookup(IActionLookup)
  */
 public void setActionLookup(IActionLookup lookup) {
	 actionLookup_ = lookup;

 }
 /**
  * Command-line use: args[0] is the XML file and args[1] the stylesheet; the output is printed.
  */
 public static void main(String[] args) {
	 try {
		 System.out.println("Starting Transformation");
	 	 TransformerFactory tfactory = TransformerFactory.newInstance();
			
		 Transformer transformer = tfactory.newTransformer(new StreamSource(new File(args[1])));
		 
		 StreamSource in = new StreamSource(
		 	new File(
				args[0])

		 );
		 
		 StringWriter sw  = new StringWriter();
		 transformer.transform(in, new StreamResult(sw));
		 System.out.println("Result:"+sw.toString());
	} catch (Exception e)
	{
		e.printStackTrace();
	}
 	}
}
