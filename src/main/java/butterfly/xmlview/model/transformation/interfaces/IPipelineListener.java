/*
 * A pair of callbacks around one transformation run, each given its source, properties and output
 * result.
 */
package butterfly.xmlview.model.transformation.interfaces;

import java.util.Properties;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

public interface IPipelineListener {
    public void startingTransformation(Source source,Properties props,Result outputDoc);
    public void transformationFinished(Source source,Properties props,Result outputDoc);
}
