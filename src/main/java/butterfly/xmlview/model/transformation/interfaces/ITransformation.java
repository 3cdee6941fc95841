/*
 * Contract for a named, described transformation step that turns a Source into a Result under a
 * set of properties, reports to a pipeline listener, and signals failure with
 * TransformationException.
 */
package butterfly.xmlview.model.transformation.interfaces;

import butterfly.xmlview.model.transformation.TransformationException;

import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

public interface ITransformation {
    public void transform(Source source,Properties props, IPipelineListener tl, Result outputDoc) throws TransformationException;
    public String[] getPropertyNames();
    public Properties getDefaultProperties();
    public String getName();
    public String getDescription();
}
