/*
 * One validator message with its line and column, which are fixed when the error is created. The
 * line or column is -1 when unknown.
 */
package butterfly.xmlview.model.validation;

import butterfly.xmlview.model.validation.interfaces.IValidationError;

/**
 * One error a validator found: the message with its line and column.
 */
public class ValidationError implements IValidationError
{
  private String message_;

  private int line_;

  private int column_;

  /**
   * Creates an error with its message, line and column (-1 when unknown).
   */
  public ValidationError(String message, int line, int column)
  {
    message_ = message;
    line_ = line;
    column_ = column;
  }

  public String getMessage()
  {
    return message_;
  }

  public int getLine()
  {
    return line_;
  }

  public int getColumn()
  {
    return column_;
  }

  /**
   * Returns the line, the column and the message, as the validation pane lists them.
   */
  public String toString()
  {
    return "Line " + line_ + ", column " + column_ + ": " + message_;
  }
}
