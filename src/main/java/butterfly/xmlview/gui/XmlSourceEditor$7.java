package butterfly.xmlview.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class XmlSourceEditor$7 extends AbstractAction {
    final XmlSourceEditor editor;

    XmlSourceEditor$7(XmlSourceEditor editor){
        this.editor = editor;
    }

    /**
     * The event is ignored, and the whole document is reformatted through the editor.
     */
    public void actionPerformed(ActionEvent e) {
        editor.prettyPrint();
    }
}
