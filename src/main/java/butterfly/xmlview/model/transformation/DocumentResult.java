/*
 * Lets a transformation write its output straight into an XmlDocument, because the SAX result's
 * handler is a SourceGeneratingContentHandler bound to that document. The output has no source
 * text, so the handler gets a locator translator that reports every position as start -1 and
 * length -1 and every source as empty. The translator's setters and locatorChanged ignore their
 * input, so no output event can record a real position. Validation on the document is switched off
 * before the handler is attached.
 */
package butterfly.xmlview.model.transformation;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.parsers.LocatorTranslator;
import butterfly.xmlview.parsers.SourceElementPosition;
import butterfly.xmlview.parsers.SourceGeneratingContentHandler;

import javax.xml.transform.sax.SAXResult;

import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class DocumentResult extends SAXResult {
	private XmlDocument document_;
	
	/**
	 * A fixed position with start and length -1; the setters do nothing, so the value can never
	 * change.
	 */
	static class SourcelessElementPosition extends SourceElementPosition{
		final DocumentResult documentResult;
		public int getLength() {
			return  - 1;
		}
		public int getStart() {
			return  - 1;
		}
		public void setLength(int newLength) {}
		public void setStart(int newStart) {}
		public SourcelessElementPosition(DocumentResult result) {
			super( - 1,  - 1);
			documentResult = result;
		}
	}
	/**
	 * Answers every position query with the one shared sourceless position, reports index 0 and an
	 * empty source, and lets the document and translator ignore whatever locator updates the
	 * handler sends.
	 */
	static class SourcelessLocatorTranslator extends LocatorTranslator{
		private SourcelessElementPosition position_;
		final DocumentResult documentResult;
		public int getCurrentIndex() {
			return 0;
		}
		public SourceElementPosition getElementPosition() {
			return position_;
		}
		public SourceElementPosition getPosition(String startstr,String endstr) {
			return position_;
		}
		public String getPublicID() {
			return super.getPublicID();
		}
		public String getSource(Locator locator) {
			return "";
		}
		public String getSystemID() {
			return super.getSystemID();
		}
		public SourceElementPosition getTextPosition() {
			return position_;
		}
		public void locatorChanged(Locator locator) {}
		public void setCurrentIndex(int newCurrentIndex) {}
		public void setPublicID(String newPublicID) {}
		public void setSource(String src) {}
		public void setSystemID(String newSystemID) {}
		public int toIndex(Locator locator) {
			return  - 1;
		}
		public SourcelessLocatorTranslator(DocumentResult result) {
			super("");
			documentResult = result;
			position_=new SourcelessElementPosition(result);
		}
	}
	
	/**
	 * Constructor
	 * Builds a Result document by setting a content handler 
	 * that constructs the XmlDocument document, the input of 
	 * a pipeline activity as they stand after the transformation.
	 * @param doc XmlDocument
	 */
	public DocumentResult(XmlDocument doc) {
		document_ = doc;
		doc.setValidate(false);
		SourceGeneratingContentHandler handler =
		new SourceGeneratingContentHandler();
		handler.setDocument(doc);
		handler.setLocationTranslator(new SourcelessLocatorTranslator(this));
		setHandler(handler);
	}
	public XmlDocument getDocument(){
		return document_;
	}
	/**
	 * This constructor leaves document_ unset, so getDocument returns null for a result built this
	 * way.
	 */
	public DocumentResult(ContentHandler handler){super(handler);}

}
