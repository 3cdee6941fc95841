package butterfly.xmlview.model.interfaces;

/**
 * A model object that an edit pane can edit.
 */
public interface IEditable
{
}
