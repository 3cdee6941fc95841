package butterfly.xmlview.gui.tree;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class CloseMenuOnFocusLostListener implements FocusListener {

    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    CloseMenuOnFocusLostListener(
            final XmlTreeEditor editor) {
        this.editor = editor;
    }

    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained(final FocusEvent e) {
        /* Nothing to do: */
    }

    /**
     * Invoked when a component loses the keyboard focus; closes the menu.
     */
    public void focusLost(final FocusEvent e) {
        // Runs on every focus loss, temporary ones included, since the event is not checked; a
        // null editor makes this throw.
        this.editor.ecomp.closeMenu();
    }
}
