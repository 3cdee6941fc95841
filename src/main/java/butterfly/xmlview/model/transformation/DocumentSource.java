package butterfly.xmlview.model.transformation;

import butterfly.xmlview.model.interfaces.IDocument;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.transform.stream.StreamSource;

/**
 * A stream source that gives the transformer the current text of an IDocument instead of a file or
 * stream.
 */
public class DocumentSource extends StreamSource {
	private IDocument document_;

	/**
	 * Constructor DocumentSource.
	 */
	public DocumentSource(IDocument doc) {
		document_=doc;
		// The system id is taken from the document's file when it has one, so relative references
		// in the document resolve against that file's location.
		if (doc!=null && doc.getSourceFileName() != null)
			setSystemId(new File(doc.getSourceFileName()));
	}
	/**
	 * Constructor DocumentSource.
	 * @param inputStream
	 */
	public DocumentSource(InputStream inputStream) {
		super(inputStream);
	}
	/**
	 * Constructor DocumentSource.
	 * @param inputStream
	 * @param systemId
	 */
	public DocumentSource(InputStream inputStream, String systemId) {
		super(inputStream, systemId);
	}
	/**
	 * Constructor DocumentSource.
	 * @param reader
	 */
	public DocumentSource(Reader reader) {
		super(reader);
	}
	/**
	 * Constructor DocumentSource.
	 * @param reader
	 * @param systemId
	 */
	public DocumentSource(Reader reader, String systemId) {
		super(reader, systemId);
	}
	/**
	 * Constructor DocumentSource.
	 * @param systemId
	 */
	public DocumentSource(String systemId) {
		super(systemId);
	}
	/**
	 * Constructor DocumentSource.
	 * @param f
	 */
	public DocumentSource(File f) {
		super(f);
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#getPublicId()
	 */
	public String getPublicId() {
		return super.getPublicId();
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#getReader()
	 */
	public Reader getReader() {
		// The reader is rebuilt from the document text on every call, so it reflects the document
		// as it is at that moment. Only the IDocument constructor sets document_; without it the
		// reader given to the constructor is returned.
		if (document_ == null)
			return super.getReader();
		StringReader r = new StringReader(document_.toString());
		System.out.println(document_.toString());
		return r;
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#getSystemId()
	 */
	public String getSystemId() {
		// Falls back to the document name when no system id was set and there is a document.
		if (super.getSystemId() != null || document_ == null)
		return super.getSystemId();
		else return document_.getName();
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#setInputStream(InputStream)
	 */
	public void setInputStream(InputStream inputStream) {
		super.setInputStream(inputStream);
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#setPublicId(String)
	 */
	public void setPublicId(String publicId) {
		super.setPublicId(publicId);
	}

	/**
	 * @see javax.xml.transform.stream.StreamSource#setReader(Reader)
	 */
	public void setReader(Reader reader) {
		super.setReader(reader);
	}
	/**
	 * @see javax.xml.transform.stream.StreamSource#setSystemId(File)
	 */
	public void setSystemId(File f) {
		super.setSystemId(f);
	}

	/**
	 * @see javax.xml.transform.stream.StreamSource#setSystemId(String)
	 */
	public void setSystemId(String systemId) {
		super.setSystemId(systemId);
	}

	public IDocument getDocument() {
		return document_;
	}

	/**
	 * Changing the document also changes what getReader and the fallback system id return.
	 */
	public void setDocument(IDocument document) {
		document_ = document;
	}

}
