package butterfly.xmlview.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class XmlSourceEditor$6 extends AbstractAction {
    final XmlSourceEditor editor;

    XmlSourceEditor$6(XmlSourceEditor editor){
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent ae) {
        // The index must be set before the indent runs so that it acts at the current caret
        // position.
        editor.indentAction_.setIndex(editor.getCaretPosition());
        editor.indentAction_.actionPerformed(ae);
    }
}
