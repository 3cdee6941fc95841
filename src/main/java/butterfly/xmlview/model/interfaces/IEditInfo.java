package butterfly.xmlview.model.interfaces;

/**
 * Says what an edit pane edits.
 */
public interface IEditInfo extends IEditable
{
  /** Returns the edited object. */
  public Object getTarget();
}
