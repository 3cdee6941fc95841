package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IDocument;

import java.util.Hashtable;

/** Allows a special IDocument to get inside a Swing component for viewing.
  *
  */

public interface IHtmlDisplayPane extends IComponent{
    /**
     * Shows either an HTML string with properties or a loaded document.
     */
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IHtmlDisplayPane";

    public void setHtml(String html, Hashtable properties);

    public void loadDocument(IDocument document);
}
