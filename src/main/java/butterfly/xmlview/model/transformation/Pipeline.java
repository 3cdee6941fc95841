/*
 * Keeps transformations and their properties in two parallel Vectors that are always changed at
 * the same index, so index i names one transformation and its properties. execute chains them in
 * order: each output but the last is buffered as text and read back as the next step's source, and
 * the last step writes into the caller's Result.
 */
package butterfly.xmlview.model.transformation;

import butterfly.xmlview.model.transformation.interfaces.ITransformation;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;
import java.util.Vector;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * A source document and the transformations that run on it in order, each output feeding the
 * next.
 */
public class Pipeline
{
  private DocumentSource source_;

  private Vector transformations_ = new Vector();

  private Vector properties_ = new Vector();

  /** Sets the source document. */
  public void setSource(DocumentSource source)
  {
    source_ = source;
  }

  /** Returns the source document. */
  public DocumentSource getSource()
  {
    return source_;
  }

  /** Inserts a transformation with its properties at the index. */
  public void addTransformation(int index, ITransformation transformation, Properties props)
  {
    transformations_.insertElementAt(transformation, index);
    // Inserting at the same index as the transformation keeps the two vectors aligned.
    properties_.insertElementAt(props, index);
  }

  /** Removes the transformation at the index. */
  public void removeTransformation(int index)
  {
    transformations_.removeElementAt(index);
    properties_.removeElementAt(index);
  }

  /** Returns the number of transformations. */
  public int getTransformationCount()
  {
    return transformations_.size();
  }

  /** Returns the transformation at the index. */
  public ITransformation getTransformation(int index)
  {
    return (ITransformation) transformations_.elementAt(index);
  }

  /** Returns the properties of the transformation at the index. */
  public Properties getProperties(int index)
  {
    return (Properties) properties_.elementAt(index);
  }

  /** Runs the transformations and gives the final text. */
  public String execute() throws Exception
  {
    StringWriter out = new StringWriter();
    execute(transformations_.size(), new StreamResult(out));
    return out.toString();
  }

  /**
   * Runs the first count transformations, the last one writing into result; with none, the
   * source is copied into result.
   */
  public void execute(int count, Result result) throws Exception
  {
    // The DocumentSource is passed to the transformations directly as a JAXP Source.
    Source src = source_;
    if (count == 0)
      TransformerFactory.newInstance().newTransformer().transform(src, result);
    for (int i = 0; i < count; i++)
    {
      // Only the last step gets the caller's result. For example, with count 3, steps 0 and 1
      // write into a StringWriter and step 2 writes into result.
      if (i == count - 1)
      {
        getTransformation(i).transform(src, getProperties(i), null, result);
      }
      else
      {
        StringWriter out = new StringWriter();
        getTransformation(i).transform(src, getProperties(i), null, new StreamResult(out));
        // The intermediate text is read back with the source's system id, which stays its base for
        // any relative references.
        src = new StreamSource(new StringReader(out.toString()), source_.getSystemId());
      }
    }
  }
}
