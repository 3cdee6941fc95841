/*
 * State event carrying a selected element's namespace, name and XPath plus the XML document, each
 * with its own getter and setter.
 */
package butterfly.statemachine;

import butterfly.xmlview.model.interfaces.IXmlDocument;

public class SourceElementSelectionEvent extends StateEvent
{
    public final static String ID="element-selection";

    /**
     * All four fields stay null until set; the constructors fill only the ID and source.
     */
    private String elementNamespace_;
    public String getElementNamespace(){ return elementNamespace_; }
    public void setElementNamespace(String c){ elementNamespace_=c; }

    private String elementName_;
    public String getElementName(){ return elementName_; }
    public void setElementName(String c){ elementName_=c; }

    private String xpath_;
    public String getXpath(){ return xpath_; }
    public void setXpath(String c){ xpath_=c; }

    private IXmlDocument xmlModel_;
    public IXmlDocument getXmlModel(){ return xmlModel_; }
    public void setXmlModel(IXmlDocument c){ xmlModel_=c; }

    public SourceElementSelectionEvent(Object source)
    {
	    super(ID,source);
    }

	/**
	 * creates a selection event with a custom event id
	 *
	 * @param id
	 * @param source
	 */
	public SourceElementSelectionEvent(String id, Object source) {
		// Same fields, but the event is keyed by the caller's ID instead of element-selection.
		super(id, source);
	}
}
