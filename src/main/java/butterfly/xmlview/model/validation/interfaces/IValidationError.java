package butterfly.xmlview.model.validation.interfaces;

/**
 * One error found by a validator.
 */
public interface IValidationError
{
  /** Returns the message. */
  public String getMessage();

  /** Returns the line, counted from 1, or -1. */
  public int getLine();

  /** Returns the column, counted from 1, or -1. */
  public int getColumn();
}
