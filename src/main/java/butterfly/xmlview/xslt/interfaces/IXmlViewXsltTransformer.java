package butterfly.xmlview.xslt.interfaces;

import butterfly.components.interfaces.IComponent;
import butterfly.xmlview.model.transformation.interfaces.IPipelineListener;

import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

/**
 * Runs an XSLT transformation in one of three ways: from two strings, or from a Source plus
 * pipeline properties, either returning text or writing into a given Result.
 */
public interface IXmlViewXsltTransformer extends IComponent {

 /**
  * Holds the fully qualified name of this interface, so keep it in step if the interface is moved
  * or renamed.
  */
 public final static String ROLE = "butterfly.xmlview.xslt.interfaces.IXmlViewXsltTransformer";
 
 /**
  * Transforms the input xml using the input xslt.
  * @param xml the input xml.
  * @param xslt the input xslt.
  * @return String the transformation result (and errors).
  * @throws Exception any exception that may occur during the process.
  */
 public String transform(String xml, String xslt) throws Exception;

 /**
  * Transforms the xml defined in input with the model defined by the properties.
  * @param aInputSource the xml input data source.
  * @param aProperties the properties of the Tranformation model. They refer to the
  * xslt to use.
  * @param aListener an Event listener.
  * @throws Exception any exception that may occur during the process.
  */ 
 public String transform(Source aInputSource, Properties aProperties, IPipelineListener aListener) throws Exception;

 /**
  * Transforms the input xml with the model defined by the properties.
  * @param aInputSource the xml input data source.
  * @param aProperties the properties of the Tranformation model. They refer to the
  * xslt to use.
  * @param aListener an Event listener.
  * @param aOutputResult the result object (file, stream, string...) where the XSL
  * transformation is generated.
  * @throws Exception any exception that may occur during the process.
  */
 public void transform(Source aInputSource, Properties aProperties, IPipelineListener aListener, Result aOutputResult) throws Exception;
}
