/*
 * Turns a selection in a project tree into a focus request for the selected XML node. From the
 * selected tree node it walks up through its parents to the nearest one whose user object is a
 * project file. A source node is then focused directly by element, and any other node by its path
 * through the XPath focus action. Nothing happens when the selection is not a document node or no
 * project file sits above it.
 */
package butterfly.xmlview.gui.tree;

import butterfly.actions.interfaces.IFocusOnElementAction;
import butterfly.actions.interfaces.IFocusOnXPathAction;
import butterfly.xmlview.IProjectFile;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.ISourceNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectXmlTreeEditor extends XmlTreeEditor
{

	public ProjectXmlTreeEditor()
	{
	}

	public void valueChanged(IDocumentTree tree, TreeSelectionEvent e)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
		
		Object selected = node.getUserObject();		
		
		if (selected instanceof INode)
		{
		  do
		  {
			if (node.getUserObject() instanceof IProjectFile)
			{
			  IDocument doc = ((INode)selected).getDocument();
			  String xpath = "";
			  
			  if (selected instanceof ISourceNode)
			  {
				// The selected node, not the project file found while climbing, is what gets
				// focused; the file only confirms the selection belongs to a project.
				INode element = (ISourceNode)selected;
				if (element instanceof ISourceNode)
				{
				  IFocusOnElementAction act =
				  (IFocusOnElementAction)getActionLookup().getAction(IFocusOnElementAction.class.getName());
				  act.setDocument(doc);
				  act.setNode(element);
				  // The action is driven directly with no triggering event, after its document and
				  // target are set.
				  act.actionPerformed(null);
				  return;
				}
			  }
			  else
			  {  
				xpath = ((INode)selected).getPath();
			  }
			  	
			  IFocusOnXPathAction act =
				(IFocusOnXPathAction)getActionLookup().getAction(IFocusOnXPathAction.class.getName());
			  // The XPath action needs the XML view of the document, so the node's document is
			  // cast to IXmlDocument.
			  act.setDocument((IXmlDocument)doc);
			  act.setXPath(xpath);
			  act.actionPerformed(null);
			  return;
			}
			 
			node = (DefaultMutableTreeNode)node.getParent();			
		  } while (node != null);
		}
	}
}
