package butterfly.xmlview.gui;

import butterfly.xmlview.gui.interfaces.INodeSelectionListener;
import butterfly.xmlview.gui.interfaces.IXmlTreeRenderer;
import butterfly.xmlview.gui.tree.DocumentCellEditor;
import butterfly.xmlview.gui.tree.DocumentTree;
import butterfly.xmlview.gui.tree.DocumentTreeModel;
import butterfly.xmlview.gui.tree.TreeEditorLookup;
import butterfly.xmlview.gui.tree.XmlTreeEditor;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.interfaces.IComment;
import butterfly.xmlview.model.interfaces.IDTDNode;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.IDocumentDeclaration;
import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IModelToSourceMapping;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IProcessingInstruction;
import butterfly.xmlview.model.interfaces.IScratchTag;
import butterfly.xmlview.model.interfaces.IValueNode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree view of an XML document's nodes. Text search and replace are not supported, and text
 * offsets select only through setSelection.
 */
public class XmlTree extends DocumentTree implements IXmlTreeRenderer{
    private IDocument document_;

    /**
     * construct a new document tree with an empty model.
     */
    public XmlTree(){
        // The model cannot get this tree in the super call, because Java forbids using this before
        // the superclass constructor returns. The tree is handed over right after.
        super(new DocumentTreeModel(new DefaultMutableTreeNode("Project Files")));

        // set the tree in the model.
        ((DocumentTreeModel)(getTreeModel())).setTree(this);

        TreeEditorLookup lookup = new TreeEditorLookup();

        // A row height of 0 or less lets the cell renderer size each row, so rows may differ in
        // height.
        setRowHeight(0);

        // one shared editor is registered for every node type.
        XmlTreeEditor ed = new XmlTreeEditor();
        ed.setDropDownMenusEnabled(true);
        ed.setShowAttributes(true);

        lookup.registerTreeEditor(IElement.class, ed);
        lookup.registerTreeEditor(IValueNode.class, ed);
        lookup.registerTreeEditor(IDocumentDeclaration.class, ed);
        lookup.registerTreeEditor(IProcessingInstruction.class, ed);
        lookup.registerTreeEditor(IComment.class, ed);
        lookup.registerTreeEditor(IDTDNode.class, ed);
        lookup.registerTreeEditor(DocumentRoot.class, ed);

        lookup.registerTreeEditor(DocumentRoot.class, ed);
        // the tags that do not parse are rows too: every child needs an editor to take its place
        lookup.registerTreeEditor(IScratchTag.class, ed);

        setTreeEditorLookup(lookup);
        //set up a "table tree".
        makeTableTree();

        setEditable(true);
        // Cells are edited in a JTextArea, which allows values that span several lines.
        setCellEditor(new DocumentCellEditor(new JTextArea(), this));
    }

    /** Not supported by XML trees.  Always returns 0.
     */
    public int find (String srch,int index){
        return 0;
    }

    /** find the corresponding node in the tree and select it
     */
    public void focusOnNode(INode node){
        // getTreeNode yields null for a node not shown in this tree, and the selection is then
        // left unchanged.
        DefaultMutableTreeNode tnode=getTreeNode(node);
        if (tnode!=null){
            // The path runs from the root down to the node, as setSelectionPath expects.
            TreePath toroot=new TreePath(tnode.getPath());
            setSelectionPath(toroot);
        }
    }

    /**
     * Both getters return the document last passed to loadDocument, or null before any load.
     */
    public IDocument getDocument(){
        return document_;
    }

    public IDocument getIDocument(){
        return document_;
    }

    public INode[] getSelectedNodes(){
        return null;
    }

    /**
     * Throws ClassCastException if the loaded document is not an IXmlDocument, and returns null
     * before any load.
     */
    public IXmlDocument getXmlModel(){
        return (IXmlDocument)document_;
    }

    public void loadDocument(IDocument newDocument){
        // Stored before the superclass load, so getDocument already returns the new document while
        // that load runs.
        document_=newDocument;
        super.loadDocument(newDocument);
    }

    /**
     * The tree renderer of an XML editor: shows the document in this tree, scrolled, with its
     * first levels open.
     */
    public JComponent renderXmlDocument(IXmlDocument doc){
        loadDocument(doc);
        expandColumn(3);
        return new JScrollPane(this);
    }

    /** Returns the name of the selected element, or null. */
    public String getSelectedTag(){
        DefaultMutableTreeNode node=getSelectedNode();
        return node!=null && node.getUserObject() instanceof IElement ? ((IElement)node.getUserObject()).getName() : null;
    }

    /** Returns the path of the selected node, or null. */
    public String getSelectedTagXPath(){
        DefaultMutableTreeNode node=getSelectedNode();
        return node!=null && node.getUserObject() instanceof INode ? ((INode)node.getUserObject()).getPath() : null;
    }

    /**
     * The tree tells of its selection through NODE_SELECTION_EVENT state events instead.
     */
    public void addNodeSelectionListener(INodeSelectionListener listener){
    }

    public void removeNodeSelectionListener(INodeSelectionListener listener){
    }

    /** Not supported by XML trees.  Always returns 0.
     */
    public int replace (String srch,String rep,int index){
        return 0;
    }

    /**
     * Both are no-ops here; use setSelection or focusOnNode to select.
     */
    public void setSelectionEnd(int end){
    }

    public void setSelectionStart(int start){
    }

    /**
     * gets nodes currently selected
     * @return the selected nodes
     */
    public DefaultMutableTreeNode[] getSelectedTreeNodes(){
        return super.getSelectedTreeNodes();
    }

    /** Given just a start position and length, find the corresponding node in the tree.
     */
    public void setSelection(int start, int length){
        // Only documents that map source offsets to nodes can be followed. Otherwise, or when no
        // node lies at start, nothing happens. length is not used.
        if (getDocument() instanceof IModelToSourceMapping){
            INode node=((IModelToSourceMapping)getDocument()).nodeAt(start);
            if (node!=null){
                focusOnNode(node);
            }
        }
    }

}
