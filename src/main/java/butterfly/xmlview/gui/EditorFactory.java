package butterfly.xmlview.gui;

import butterfly.xmlview.model.interfaces.IEditInfo;
import butterfly.xmlview.model.interfaces.IElement;

/**
 * this is the factory to get an editor
 * from a EditInfo object
 *
 */
public class EditorFactory{

    /**
     * get editor from editinfo
     */
    public static Object getEditor(IEditInfo info){

        // With no target this returns a blank AttributesEditor, and an element target is loaded
        // into the editor. Any other target gives null.
        if(info.getTarget()==null)
            return new AttributesEditor();
        
        else if(info.getTarget() instanceof IElement){
            
            AttributesEditor ed=new AttributesEditor();
            ed.edit((IElement)info.getTarget());
            return ed;
        }
        return null;
        
    }
}
