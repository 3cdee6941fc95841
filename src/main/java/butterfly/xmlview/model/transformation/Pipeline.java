package butterfly.xmlview.model.transformation;

import butterfly.xmlview.model.transformation.interfaces.ITransformation;

import java.util.Properties;

/**
 * A source document and the transformations that run on it in order.
 */
public class Pipeline
{
  private DocumentSource source_;

  /** Sets the source document. */
  public void setSource(DocumentSource source)
  {
    source_ = source;
  }

  /** Inserts a transformation with its properties at the index. */
  public void addTransformation(int index, ITransformation transformation, Properties props)
  {
  }

  /** Runs the transformations and gives the final text. */
  public String execute() throws Exception
  {
    return null;
  }
}
