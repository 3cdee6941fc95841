package butterfly.xmlview.model.grammars;

import butterfly.xmlview.model.interfaces.IXmlDocument;

public class XSGenerator extends DTDGenerator{

    private DTD2XS translator_ = new DTD2XS(null);
    
    
    public XSGenerator(){
    }
    
    
    /**
     * Derives a DTD from the document first, then translates that DTD text into an XML Schema.
     */
    public String generateXS(IXmlDocument doc){
        String dtd = generateDTD(doc,true);
        String xs = translator_.translate(dtd, true, false, 100, null, "element attribute", 1,2);
        return xs;
    }
    
    
    
}
