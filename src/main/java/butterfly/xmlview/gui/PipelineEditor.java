/*
 * Tree-based editor that shows an XML document as a processing pipeline. The no-argument
 * constructor builds a tree model rooted at "XML Pipeline", registers one shared
 * PipelineTreeEditor for every node type the tree can contain, and wraps the tree in a scroll
 * pane. renderXmlDocument then wraps the given document as a pipeline source, loads it, and
 * returns that scroll pane. The listener, selection and lookup methods required by the interfaces
 * do nothing or return null.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.IComponent;
import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.gui.interfaces.IXmlRenderer;
import butterfly.xmlview.gui.tree.DocumentTree;
import butterfly.xmlview.gui.tree.DocumentTreeModel;
import butterfly.xmlview.gui.tree.PipelineTreeEditor;
import butterfly.xmlview.gui.tree.TreeEditorLookup;
import butterfly.xmlview.gui.tree.XmlTreeEditor;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IDTDNode;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentDeclaration;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;
import butterfly.xmlview.model.pipeline.PipelineDocument;
import butterfly.xmlview.model.pipeline.ResultNode;
import butterfly.xmlview.model.pipeline.SourceNode;
import butterfly.xmlview.model.pipeline.TransformationNode;
import butterfly.xmlview.model.transformation.DocumentSource;
import butterfly.xmlview.model.transformation.Pipeline;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/// pipe editor.....
public class PipelineEditor extends DocumentTree implements IXmlRenderer, IComponent
{
    /**
     * Listeners are neither stored nor notified.
     */
    public void addNodeSelectionListener(INodeSelectionListener l)
    {

    }
    public void removeNodeSelectionListener(INodeSelectionListener l)
    {

    }
    private JScrollPane scrollPane_;
    private JPanel debugPane_;
    private JSplitPane contentPane_;
    private IXmlDocument document_;

    /**
     * Registers no tree editors and creates no scroll pane; both come only from the no-argument
     * constructor.
     */
    public PipelineEditor(DefaultTreeModel t)
    {
        super(t);
     }
    public PipelineEditor()
    {
         super(new DocumentTreeModel(new DefaultMutableTreeNode("XML Pipeline")));
         ((DocumentTreeModel)getTreeModel()).setTree(this);
         TreeEditorLookup lookup = new TreeEditorLookup();
         XmlTreeEditor ed = new PipelineTreeEditor();
         // The same editor instance serves every node class registered below. It rejects
         // undeclared elements and shows attributes.
         ed.setAllowUndeclaredElements(false);
         ed.setShowAttributes(true);
         lookup.registerTreeEditor(IElement.class, ed);

         lookup.registerTreeEditor(SourceNode.class, ed);
         lookup.registerTreeEditor(TransformationNode.class, ed);
         lookup.registerTreeEditor(IValueNode.class, ed);
         lookup.registerTreeEditor(ResultNode.class, ed);

         lookup.registerTreeEditor(IDocumentDeclaration.class, ed);

         lookup.registerTreeEditor(IProcessingInstruction.class, ed);

         lookup.registerTreeEditor(IComment.class, ed);

         lookup.registerTreeEditor(IDTDNode.class, ed);
         lookup.registerTreeEditor(IScratchTag.class, ed);

         lookup.registerTreeEditor(DocumentRoot.class, ed);
         setTreeEditorLookup(lookup);
         // This scroll pane, not the tree itself, is what renderXmlDocument returns for display.
         scrollPane_ = new JScrollPane(this);
    }
    public String getSelectedTag()
    {
        return null;
    }
    public String getSelectedTagXPath()
    {
        return null;
    }
    public IXmlDocument getXmlModel()
    {
        return document_;
    }
    /**
     * Keeps the original document for getXmlModel, but loads a PipelineDocument whose pipeline
     * uses that document as its only source.
     */
    public JComponent renderXmlDocument(IXmlDocument doc)
    {
        document_ = doc;
        Pipeline pl = new Pipeline();

        pl.setSource(new DocumentSource(doc));
        loadDocument(new PipelineDocument(pl));
        expandColumn(1);
        return scrollPane_;
    }
    public void setSelectionEnd(int end)
    {
    }
    public void setSelectionStart(int start)
    {
    }
    public void focusOnNode(INode node)
    {
    }
    /**
     * Returns null even after a document has been rendered.
     */
    public IDocument getIDocument()
    {
        return null;
    }
    public INode[] getSelectedNodes()
    {
        return null;
    }
    public void setSelection(int start, int length)
    {
    }
}
