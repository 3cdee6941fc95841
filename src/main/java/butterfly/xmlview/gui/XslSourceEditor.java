/*
 * Adds an "Add Breakpoint" item to the context menu of element nodes in an XML source editor.
 * Choosing it attaches a breakpoint marker to that element and repaints the marker view. A single
 * action instance is shared across menus.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.xslt.Breakpoint;
import butterfly.xmlview.xslt.BreakpointMarker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;

public class XslSourceEditor extends XmlSourceEditor
{
    static class AddBreakpointAction extends AbstractAction
    {
        public IElement element;
        final XslSourceEditor editor;

        AddBreakpointAction(XslSourceEditor editor){
            super("Add Breakpoint");
            this.editor=editor;
        }

        public void actionPerformed(ActionEvent ae){
            BreakpointMarker marker=new BreakpointMarker(new Breakpoint(0));
            element.addMarker(marker);
            editor.getMarkerView().repaint();
        }
    }

    private AddBreakpointAction addBreak_=new AddBreakpointAction(this);

    public void buildEditingMenuForNode(JPopupMenu m, INode node){
        super.buildEditingMenuForNode(m, node);

        if (node instanceof IElement){
            m.addSeparator();
            // Each menu build overwrites the shared action's element, so the action targets the
            // element of the most recently built menu.
            addBreak_.element=(IElement)node;
            m.add(addBreak_);
        }
    }
}
