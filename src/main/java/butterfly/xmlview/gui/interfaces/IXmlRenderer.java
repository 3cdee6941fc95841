/*
 * A document editor that also draws an XML model into a Swing component and reports the selected
 * element's name and path. It accepts node selection listeners and takes the start and end of a
 * selection as separate positions.
 */
package butterfly.xmlview.gui.interfaces;

import butterfly.xmlview.model.interfaces.IXmlDocument;

import javax.swing.JComponent;

/** generic xml rendering component.
 */
public interface IXmlRenderer extends IDocumentEditor{
    public static final String ROLE="butterfly.xmlview.gui.interfaces.IXmlRenderer";

    public String getSelectedTag();
    public void addNodeSelectionListener(INodeSelectionListener lstr);
    public void removeNodeSelectionListener(INodeSelectionListener lstr);
    public String getSelectedTagXPath();
    public IXmlDocument getXmlModel();
    public JComponent renderXmlDocument(IXmlDocument doc);
    public void setSelectionEnd(int end);
    public void setSelectionStart(int start);
}
