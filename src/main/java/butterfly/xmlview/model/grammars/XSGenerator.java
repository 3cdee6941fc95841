package butterfly.xmlview.model.grammars;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IXmlDocument;

public class XSGenerator extends DTDGenerator{

    private DTD2XS translator_ = new DTD2XS(null);
    
    
    public XSGenerator(){
    }
    
    
    /**
     * Derives a DTD from the document first, then translates that DTD text into an XML Schema
     * whose target namespace is the root element's.
     */
    public String generateXS(IXmlDocument doc){
        String dtd = generateDTD(doc,true);
        String namespace = null;
        for (int i = 0; i < doc.getRoot().childCount(); i++)
            if (doc.getRoot().childAt(i) instanceof IElement)
                namespace = ((IElement) doc.getRoot().childAt(i)).getNamespaceURI();
        return translator_.translate(dtd, true, false, 100, namespace, "element attribute", 1,2);
    }
    
    
    
}
