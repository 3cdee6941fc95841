/*
 * Runs an XSL transformation by handing the call to the IXmlViewXsltTransformer component
 * registered with the application under that interface's class name. A TransformationException
 * from that component passes through unchanged, and any other exception, including a failed lookup
 * or cast, is wrapped in one. writeError turns an exception's stack trace into an escaped error
 * document and copies it into a given result. The only property it names is the stylesheet key,
 * and it supplies no default values.
 */
package butterfly.xmlview.model.transformation;

import butterfly.xmlview.ButterflyApplication;
import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.transformation.interfaces.IPipelineListener;
import butterfly.xmlview.model.transformation.interfaces.ITransformation;
import butterfly.xmlview.xslt.interfaces.IXmlViewXsltTransformer;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class XSLTTransformation implements ITransformation{
    public static String XSL_PROPERTY = "xsl";
    /**
     * Source, properties, listener and result are all passed to the component as they are.
     */
    public void transform(Source source,Properties props, IPipelineListener tl, Result r) throws TransformationException{
        try{
            IXmlViewXsltTransformer transformer =(IXmlViewXsltTransformer)ButterflyApplication.getInstance().getComponent(IXmlViewXsltTransformer.class.getName());
            transformer.transform(source, props,tl,r);
        }
        catch (TransformationException e){
            throw e;
        }
        catch (Exception e){
            throw new TransformationException(e);
        }
    }
    /**
     * Writes the error, with its stack trace, into the result as an &lt;error&gt; document.
     */
    public static void writeError(Exception e, Result r){
        	StringWriter ew = new StringWriter();
        	PrintWriter pw = new PrintWriter(ew);
            e.printStackTrace(pw);
            String err = "<error>"+XmlDocument.escape(ew.toString(), false)+"</error>";
            // The error becomes the transformation's output, so the pipeline's result shows it.
            try{
                // A transformer made without a stylesheet is the JAXP identity transform, so the
                // error document is copied unchanged into r, whatever kind of Result it is.
                TransformerFactory.newInstance().newTransformer().transform(new StreamSource(new StringReader(err)), r);
            }
            catch (Exception e2){
                // A failure in that copy is only printed here, not rethrown to the caller.
                e2.printStackTrace();
            }
    }
    public String[] getPropertyNames(){
        return new String[]{XSL_PROPERTY};
    }
    public Properties getDefaultProperties(){
        return new Properties();
    }
    public String getName(){
        return "XSL Transformation";
    }
    public String getDescription(){
        return "A transformation using an XSL stylesheet.";
    }
}
