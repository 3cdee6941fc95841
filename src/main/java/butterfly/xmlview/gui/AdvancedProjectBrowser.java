/*
 * Shows projects and open documents in one tree built on DocumentTree, under a hidden
 * ProjectBrowserDocument whose root holds an "Open Files" folder and each loaded project's root.
 * Both constructors map project elements to a ProjectTreeEditor and the XML node kinds to one
 * shared ProjectXmlTreeEditor, then call loadDefaultDocument. That call must come before
 * loadProject or addOpenDocument, since both attach nodes under project_ or openFiles_.
 * loadProject records the projects it has added so each is attached once.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.IProject;
import butterfly.xmlview.IProjectElement;
import butterfly.xmlview.IProjectFolder;
import butterfly.xmlview.ProjectFile;
import butterfly.xmlview.ProjectFolder;
import butterfly.xmlview.gui.interfaces.IProjectBrowser;
import butterfly.xmlview.gui.tree.DocumentTree;
import butterfly.xmlview.gui.tree.DocumentTreeModel;
import butterfly.xmlview.gui.tree.ProjectTreeEditor;
import butterfly.xmlview.gui.tree.ProjectXmlTreeEditor;
import butterfly.xmlview.gui.tree.TreeEditorLookup;
import butterfly.xmlview.model.AbstractDocument;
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

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * the project browser, used
 * to control project files
 *
 */
public class AdvancedProjectBrowser extends DocumentTree implements
		IProjectBrowser {

	/**
	 * Projects already added to the tree, keyed by the project with Boolean.TRUE as value; only
	 * the presence of a key is checked.
	 */
	private Hashtable openProjects_ = new Hashtable();
	private IDocument project_;
	private IProjectFolder openFiles_;

	/**
	 * Minimal document of type text/project-xml whose only added behavior is a lazily made
	 * DocumentRoot for the tree.
	 */
	protected static class ProjectBrowserDocument extends AbstractDocument{
		private DocumentRoot root_;
		final AdvancedProjectBrowser browser;

		public ProjectBrowserDocument(AdvancedProjectBrowser browser) {
			super("text/project-xml");
			this.browser = browser;
		}
	

		/**
		 * Returns the document root.
		 */
		public INode getRoot()
		{
			// Created on the first call and tied back to this document, so later calls return the
			// same root instance.
			if(root_==null){
				root_=new DocumentRoot();
				root_.setDocument(this);
			}
			return root_;
		}

	}

	public AdvancedProjectBrowser() {
		super(new DocumentTreeModel(new DefaultMutableTreeNode("Project Files")));
		((DocumentTreeModel) getTreeModel()).setTree(this);
		TreeEditorLookup lookup = new TreeEditorLookup();
		lookup.registerTreeEditor(IProjectElement.class,
				new ProjectTreeEditor(this));
		// One editor instance is registered for every XML node kind below, while project elements
		// get their own ProjectTreeEditor.
		ProjectXmlTreeEditor ed = new ProjectXmlTreeEditor();
		lookup.registerTreeEditor(IElement.class, ed);
		lookup.registerTreeEditor(IValueNode.class, ed);
		lookup.registerTreeEditor(IDocumentDeclaration.class, ed);
		lookup.registerTreeEditor(IComment.class, ed);
		lookup.registerTreeEditor(IDTDNode.class, ed);
		lookup.registerTreeEditor(IProcessingInstruction.class, ed);
		lookup.registerTreeEditor(IScratchTag.class, ed);
		lookup.registerTreeEditor(DocumentRoot.class, ed);
		this.setTreeEditorLookup(lookup);
		loadDefaultDocument();

	}
	/**
	 * Uses a caller-supplied model and registers the same editors as the default constructor.
	 */
	public AdvancedProjectBrowser(DefaultTreeModel t){
		super(t);

		TreeEditorLookup lookup=new TreeEditorLookup();
		lookup.registerTreeEditor(IProjectElement.class,new ProjectTreeEditor(this));
        ProjectXmlTreeEditor ed=new ProjectXmlTreeEditor();
		lookup.registerTreeEditor(IElement.class,ed);
        lookup.registerTreeEditor(IValueNode.class,ed);
		lookup.registerTreeEditor(IDocumentDeclaration.class,ed);
        lookup.registerTreeEditor(IComment.class,ed);
        lookup.registerTreeEditor(IDTDNode.class,ed);
		lookup.registerTreeEditor(IProcessingInstruction.class,ed);
		lookup.registerTreeEditor(IScratchTag.class,ed);
		lookup.registerTreeEditor(DocumentRoot.class,ed);
        this.setTreeEditorLookup(lookup);
		loadDefaultDocument();
        
	}
	/**
	 * get the current project
	 */
	public IProject getProject() {
		// Always returns null; loaded projects are tracked only in openProjects_.
		return null;
	}

	/**
	 * load the project and display it in the tree
	 */
	public void loadProject(IProject p) {
		// A project loaded before is ignored, so calling twice adds one node.
		if (openProjects_.get(p) != null)
			return;
		openProjects_.put(p, Boolean.TRUE);
		// Attaches the project's root under the hidden document root, alongside the Open Files
		// folder.
		this.addNode(getTreeNode(project_.getRoot()), p.getRoot());
		ensureVisible(p.getRoot());
		this.expandColumn(2);

	}
	/**
	 * Replaces project_ with a fresh hidden document and loads it into the tree, with the "Open
	 * Files" folder under its root.
	 */
	protected void loadDefaultDocument(){
		
		
		project_=new ProjectBrowserDocument(this);
		this.loadDocument(project_,false);
		openFiles_=new ProjectFolder("Open Files");
		this.addNode(getTreeNode(project_.getRoot()), openFiles_);
		// the hidden root had no child to show when loadDocument expanded it
		expand(getTreeNode(project_.getRoot()));
	}
	 
	public void addOpenDocument(IDocument doc) {
		// Null documents are skipped so no empty entry is added.
		if (doc == null)
			return;
		// The source file name is wrapped in a ProjectFile that is added both to the folder model
		// and as a tree node under it; duplicates are not checked, so adding one document twice
		// lists it twice.
		ProjectFile file = new ProjectFile(doc.getSourceFileName());
		System.out.println("adding doc " + doc.getSourceFileName());
		openFiles_.addFile(file);
		this.addNode(getTreeNode(openFiles_), file);
	}

}
