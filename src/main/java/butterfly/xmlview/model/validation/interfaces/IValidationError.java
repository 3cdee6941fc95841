package butterfly.xmlview.model.validation.interfaces;

/**
 * One error found by a validator.
 */
public interface IValidationError
{
  /** Gives the message. */
  public String getMessage();

  /** Gives the line, counted from 1, or -1. */
  public int getLine();

  /** Gives the column, counted from 1, or -1. */
  public int getColumn();
}
