package butterfly.xmlview.gui.tree;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * This class overrides the getPreferredSize() method.
 */
final class MinWidthLabel extends JLabel {
    @SuppressWarnings("hiding")
    final XmlTreeEditor editor;

    /**
     * Instances can only be instantiated by {@link XmlTreeEditor}.
     */
    MinWidthLabel(final XmlTreeEditor editor) {

        super();

        this.editor = editor;

    }

    /**
     * Returns a Dimension object showing the layout size of this label.
     * It is at least 400 pixels wide.
     */
    public Dimension getPreferredSize() {

        // Only the width is raised: a label preferring 120 by 16 reports 400 by 16, while one
        // preferring 520 wide keeps 520.
        final Dimension pref = super.getPreferredSize();

        /* Size it at least 400 pixels wide: */
        if (pref.width < 400)
            pref.width = 400;

        return pref;

    }
}
