package butterfly.xmlview.model.interfaces;

/**
 * Says what an edit pane edits.
 */
public interface IEditInfo extends IEditable
{
  /** Gives the edited object. */
  public Object getTarget();
}
