/*
 * Renders an XSL-FO document by passing it to FOViewer with no stylesheet, and can run the same
 * document through any XSLT file to a string. renderXmlDocument stores the document that transform
 * reads, and the field stays null until it runs. Selection, listener and focus methods do nothing.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.fop.FOViewer;
import butterfly.xmlview.gui.interfaces.IComponent;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.gui.interfaces.IXmlRenderer;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.transformation.DocumentSource;
import butterfly.xmlview.model.transformation.Pipeline;
import butterfly.xmlview.model.transformation.XSLTTransformation;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import javax.swing.JComponent;

/**
 * special renderer for FO - uses the
 * FOViewer
 *
 */
public class FORenderer implements IXmlRenderer , IComponent
{
	/**
	 * Set only by renderXmlDocument; transform and getXmlModel read it.
	 */
	private IXmlDocument document_;
	public FORenderer()
	{

	}

	/**
	 * transform it.
	 */
	public String transform(File file)
	{
		// The stylesheet goes in as the XSL property of the single XSLT step at index 0.
		Pipeline pipeline = new Pipeline();
		pipeline.setSource(new DocumentSource(document_));
		Properties props = new Properties();
		props.setProperty(XSLTTransformation.XSL_PROPERTY, file.getAbsolutePath());
		XSLTTransformation trans = new XSLTTransformation();
		pipeline.addTransformation(0, trans, props);
		String result = "";
		try
		{
			result = pipeline.execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			StringWriter err = new StringWriter();
			PrintWriter out = new PrintWriter(err);
			e.printStackTrace(out);
			// Errors come back as a string holding the stack trace inside an error element, so
			// callers get text, never an exception.
			result = "<error>" + err.toString() + "</error>";
		}
		return result;
	}

	/**
	 * comes from IXmlRenderer Interface
	 */
	public String getSelectedTag()
	{
		return null;
	}

	/**
	 * node selection listeners are not supported
	 */
	public void addNodeSelectionListener(INodeSelectionListener l)
	{

	}
	public void removeNodeSelectionListener(INodeSelectionListener l)
	{

	}
	public String getSelectedTagXPath(){
		return null;
	}

	public IXmlDocument getXmlModel()
	{
		return document_;
	}


	/**
	 * comes from the Interface IXmlRenderer
	 */
	public JComponent renderXmlDocument(IXmlDocument doc)
	{
		document_ = doc;
		FOViewer view = new FOViewer();
		DocumentSource src = new DocumentSource(doc);
		
		JComponent pane=null;
		try{
			 // A null stylesheet, where the DocBook renderer passes its fixed file.
			 pane=view.viewFOLater(src, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Null when viewFOLater threw.
		return pane;
	}

	public void setSelectionEnd(int end){

	}
	public void setSelectionStart(int start){

	}

	/**
	 * focusing on a node is not supported
	 */
	public void focusOnNode(INode node){

	}

	public IDocument getIDocument(){
		// Same object as getXmlModel, seen through the IDocument type.
		return getXmlModel();
	}
	public INode[] getSelectedNodes(){
		return null;
	}

	public void loadDocument(IDocument doc){

	}
    public void setSelection(int start,int length){;}
	
}
