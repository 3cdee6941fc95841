package butterfly.xmlview.model.pipeline;

import butterfly.xmlview.model.AbstractDocument;
import butterfly.xmlview.model.transformation.Pipeline;

/**
 * A document showing a pipeline: its source, transformations and result.
 */
public class PipelineDocument extends AbstractDocument
{
  private Pipeline pipeline_;

  /**
   * Creates the document of a pipeline.
   */
  public PipelineDocument(Pipeline pipeline)
  {
    super("text/pipeline");
    pipeline_ = pipeline;
  }
}
