/*
 * Checked exception for a failed transformation. The public fields source and properties are not
 * set by either constructor, so whoever throws it fills them in.
 */
package butterfly.xmlview.model.transformation;

import java.util.Properties;

/**
 * A transformation that failed: the transformation and the properties it ran with.
 */
public class TransformationException extends Exception
{
  /** The transformation that failed. */
  public Object source;

  /** The properties it ran with. */
  public Properties properties;

  /**
   * Creates the exception with a message.
   */
  public TransformationException(String message)
  {
    super(message);
  }

  /**
   * Creates the exception from its cause.
   */
  public TransformationException(Exception cause)
  {
    // The message is taken from the cause, and the cause is kept chained.
    super(cause.getMessage(), cause);
  }
}
