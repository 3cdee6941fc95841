package butterfly.xmlview.gui;

import butterfly.components.interfaces.IComponent;
import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IXmlEditor;
import butterfly.xmlview.gui.interfaces.IXmlRenderer;
import butterfly.xmlview.model.interfaces.IDocument;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import org.apache.avalon.framework.component.ComponentException;
import org.apache.avalon.framework.component.ComponentManager;
import org.apache.avalon.framework.component.ComponentSelector;
import org.apache.avalon.framework.component.Composable;
import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;

/**
 * An editor panel that displays an XML document through one of several
 * registered renderers, which the user can switch between with radio buttons.
 */
public class XmlDocumentEditor extends javax.swing.JPanel implements
		IXmlEditor, Composable, Configurable, IComponent, IDocumentEditor,
		IStateEventListener, IStateEventSource {

	/**
	 * Specifies the key for the default renderer
	 */
	private java.lang.String defaultRendererKey_;

	/**
	 * Specifies the current model
	 */
	private IXmlDocument xmlModel_;

	/**
	 * Contains all the registered renderers, each which must be instances of
	 * IXmlRenderer
	 */
	private java.util.Hashtable renderers_ = new java.util.Hashtable(3);

	/**
	 * Specifies the current renderer for the XmlEditor
	 */
	private IXmlRenderer currentRenderer_;

	/**
	 * Contains a reference to the current rendererkey
	 */
	private java.lang.String currentRendererKey_;

	/**
	 * The logging category for the editor.
	 */
	private static Logger logger_ = Logger.getLogger(XmlDocumentEditor.class);

	/**
	 * Contains renderer keys corresponding to the available renderers
	 */
	private Vector tabKeys_ = new Vector();

	/**
	 * The tabbed pane shown on the gui
	 */
	private JTabbedPane tabbedPane_;

	/**
	 * The component that is currently being rendered
	 */
	private Component currentRendering_;

	/**
	 * panel contains the radio buttons surfacing the views
	 */
	private JPanel viewButtonPanel_;

	/**
	 * groups the radio buttons
	 */
	private ButtonGroup viewButtonGroup_;

	/**
	 * a quick lookup of keys to radio buttons
	 */
	private Hashtable viewButtonLookup_ = new Hashtable(2);

	/**
	 * Handles all the state stuff
	 */
	private StateListenerManager listenerManager_ = new StateListenerManager();

	/**
	 * Specifies a selector of renderers...
	 */
	private ComponentSelector selector_;

	/**
	 * this componentManager_ is used to get hold of renderers when they are
	 * requested
	 */
	private ComponentManager componentManager_;

	/**
	 * keeps a set of open IXmlDocuments.
	 */
	private java.util.Hashtable openModels_ = new java.util.Hashtable(5);

	/**
	 * Specifies the title parameter to use when configuring a new renderer.
	 */
	public final static java.lang.String TITLE_KEY = "title";

	/**
	 * Specifies the role parameter to use when configuring a new renderer.
	 */
	public final static java.lang.String ROLE_KEY = "role";

	/**
	 * Specifies the key for the renderers
	 */
	public final static java.lang.String RENDERERS_KEY = "renderers";

	/**
	 * Identifies the key that should be used when associating a configuration
	 * with an IXmlEditor, this should hold the key for the renderer that should
	 * be made the current rendererer...
	 */
	public final static java.lang.String DEFAULT_RENDERER_KEY = "default-renderer";

	/**
	 * Automatically generated constructor
	 */
	public XmlDocumentEditor() {
		super();
	}

	/**
	 * Automatically generated constructor
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public XmlDocumentEditor(java.awt.LayoutManager layout) {
		super(layout);
	}

	/**
	 * Automatically generated constructor
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public XmlDocumentEditor(java.awt.LayoutManager layout,
			boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * Automatically generated constructor
	 * 
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public XmlDocumentEditor(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * The object registers a new listener for it's events.
	 * 
	 * @param l
	 *            the listener to add
	 */
	public void addStateEventListener(butterfly.statemachine.interfaces.IStateEventListener l) {
		listenerManager_.addListener(l);
	}

	/**
	 * Receives the component manager used to look up renderers.
	 * 
	 * @param manager
	 *            the component manager
	 */
	public void compose(ComponentManager manager)
			throws ComponentException {
		componentManager_ = manager;
	}

	/**
	 * This method can be called to configure renderers associated with the
	 * XmlEditor The configuration that describes these renderers looks
	 * like this:
	 * 
	 * <editor> <default-renderer>tree</default-renderer> <renderers>
	 * <renderer title="tree" role="..."/>
	 * <renderer title="text" role="..."/>
	 * </renderers> </editor>
	 * 
	 * @param config
	 *            the configuration that contains information for
	 *            configuration of the renderers
	 */
	public void configure(Configuration config)
			throws org.apache.avalon.framework.configuration.ConfigurationException {

		// Two GridBagLayout rows: the radio buttons in row 0, and the rendering added later by
		// displayRendering in row 1.
		this.setLayout(new java.awt.GridBagLayout());
		viewButtonPanel_ = new JPanel();
		viewButtonPanel_.setLayout(new javax.swing.BoxLayout(
				viewButtonPanel_, javax.swing.BoxLayout.X_AXIS));

		GridBagConstraints cons = new GridBagConstraints();
		cons.weightx = 1;
		// weighty 0 keeps the button row at its preferred height, leaving the extra space to the
		// rendering.
		cons.weighty = 0;
		cons.gridx = 0;
		cons.gridy = 0;
		this.add(viewButtonPanel_, cons);

		// get the default renderer.
		Configuration defaultrendchild = config
				.getChild(DEFAULT_RENDERER_KEY);
		String defaultrendererkey = null;
		if (defaultrendchild != null) {
			defaultrendererkey = defaultrendchild.getValue();
			// Only the key is stored; the renderer itself is fetched on first use by
			// getCurrentRenderer.
			setDefaultRendererKey(defaultrendererkey);
		}
		logger_.debug("Default renderer set to:" + defaultrendererkey);

		Configuration renderersparent = config.getChild(RENDERERS_KEY);
		logger_.debug("Configuring renderers...");
		if (renderersparent != null) {
			logger_.debug("Listing renderers...");
			Configuration[] children = renderersparent.getChildren();

			if (children != null) {
				logger_.debug("Loading renderers...");
				int i = 0;
				try {
					while (i < children.length) {
						logger_.debug("Getting renderer information...");
						// Both role and title are required. A missing one is null, so the lookup
						// or the registration below fails and only this renderer is skipped.
						String role = children[i].getAttribute(ROLE_KEY, null);
						logger_.debug("Renderer role:" + role);
						String title = children[i].getAttribute(TITLE_KEY, null);
						logger_.debug("Loading renderer role:" + role
								+ " title:" + title);
						// A failed lookup or registration is logged and skipped, so the remaining
						// renderers still load.
						try {
							// compose() must run before configure(), since this lookup goes
							// through componentManager_.
							IXmlRenderer renderer = (IXmlRenderer) componentManager_
									.lookup(role);
							// Renderers are keyed by their title, which also becomes the radio
							// button label.
							registerRenderer(title, renderer);
						} catch (Exception e) {
							logger_.warn("Unable to load renderer for role: "
									+ role + " title:" + title, e);
						}
						i++;
					}
				} catch (Exception e) {
					logger_
							.warn(
									"Exception occurred when retrieving a renderer's information.",
									e);
				}
			} else {
				logger_.debug("No renderers listed for XmlEditor");
			}
		} else {
			logger_.debug("No renderers listed for XmlEditor");
		}
		logger_.debug("XmlEditor configured.");
	}

	/**
	 * Responsible for actually replacing the rendering on the GUI with the new
	 * component that 'view' is.
	 * 
	 * @param view
	 *            the new GUI component that will replace the old one
	 */
	public void displayRendering(java.awt.Component view) {
		// Only one rendering is shown at a time; the previous one is removed before the new one is
		// added.
		if (currentRendering_ != null) {
			this.remove(currentRendering_);
		}

		currentRendering_ = view;
		// This sets an initial size only; revalidate() below lets the layout settle the final
		// bounds.
		view.setSize(getWidth(), getHeight());

		java.awt.GridBagConstraints lc = new java.awt.GridBagConstraints();
		lc.weightx = 1;
		lc.weighty = 1;
		lc.fill = java.awt.GridBagConstraints.BOTH;
		lc.gridx = 0;
		// Row 1 with weighty 1 places the rendering below the buttons and gives it all extra
		// height.
		lc.gridy = 1;
		lc.gridwidth = 10;
		lc.gridheight = 20;
		this.add(view, lc);
		logger_.debug("width: " + getWidth() + " height:" + getHeight());
		revalidate();
	}

	public void dispose() {
	}

	/**
	 * This method can be called to force a specific node to be the focus of
	 * attention.
	 * 
	 * @param node
	 *            the node to focus upon
	 */
	public void focusOnNode(INode node) {
		if (currentRenderer_ != null) {
			currentRenderer_.focusOnNode(node);
		}
	}

	/**
	 * Returns the renderer that is currently being used by the editor
	 * 
	 * @return the renderer that is currently being used by the editor
	 */
	public IXmlRenderer getCurrentRenderer() {
		if (currentRenderer_ == null) {
			// Falls back to the renderer registered under the default key. Hashtable rejects a
			// null key, so a default key must be set before the first call while no renderer is
			// current.
			currentRenderer_ = getRenderer(getDefaultRendererKey());
		}
		return currentRenderer_;
	}

	/**
	 * Returns the key that was used to register the current renderer
	 */
	public java.lang.String getCurrentRendererKey() {
		if (currentRendererKey_ == null) {
			// Same fallback for the key, without checking that a renderer is registered under it.
			currentRendererKey_ = defaultRendererKey_;
		}
		return currentRendererKey_;
	}

	/**
	 * If there is a rendering currently being displayed, then this method will
	 * return it, null otherwise.
	 * 
	 * @return the component as a rendering of an xml document
	 */
	public Component getCurrentRendering() {
		return currentRendering_;
	}

	/**
	 * @return java.lang.String
	 */
	public java.lang.String getDefaultRendererKey() {
		return defaultRendererKey_;
	}

	/**
	 * @see butterfly.xmlview.gui.interfaces.IXmlEditor#getDocument()
	 */
	public IDocument getDocument() {
		return getXmlModel();
	}

	/**
	 * @return the current model
	 */
	public IDocument getIDocument() {
		return getXmlModel();
	}

	/**
	 * Returns the IXmlRenderer associated with this editor with the specified key
	 * 
	 * @return the associated IXmlRenderer
	 */
	public IXmlRenderer getRenderer(Object key) {
		return (IXmlRenderer) renderers_.get(key);
	}

	public INode[] getSelectedNodes() {
		return null;
	}

	/**
	 * Returns a string representation of the selection, if there is selected
	 * text...
	 */
	public String getSelectedTag() {
		return currentRenderer_.getSelectedTag();
	}

	/**
	 * Returns a String that contains the XPath query for the selected tag...
	 */
	public String getSelectedTagXPath() {
		return currentRenderer_.getSelectedTagXPath();
	}

	/**
	 * Returns a reference to the model currently loaded in the document
	 * 
	 * @return the current model
	 */
	public IXmlDocument getXmlModel() {
		// Reads the model from the current renderer rather than from xmlModel_, and needs a
		// current renderer. The selection methods here delegate the same way.
		return currentRenderer_.getXmlModel();
	}

	/**
	 * Handles state events that come up from the current renderer
	 */
	public void handleEvent(IStateEvent event) {
		// simply forwards events on...
		logger_.debug("XmlEditor is forwarding an event...");
		// Every registered renderer that is an IStateEventSource has this editor as a listener, so
		// its events reach this editor's listeners unchanged.
		listenerManager_.fireEvent(event);
	}

	/**
	 * Intended to load any IDocument into the editor.
	 * 
	 * @param doc
	 *            the document to load.
	 */
	public void loadDocument(IDocument doc) {
		// not yet implemented
	}

	/**
	 * This method is called to set the model that is currently managed by an
	 * external object. By default,this model is managed by the current
	 * renderer.
	 * 
	 * @param root
	 *            the model to set
	 */
	public void loadXmlModel(IXmlDocument root) {
		xmlModel_ = root;
		// Uses the current renderer, or the default one when none is current.
		IXmlRenderer renderer = getCurrentRenderer();
		java.awt.Component view = renderer.renderXmlDocument(xmlModel_);
		displayRendering(view);
		// the shown renderer's button is the selected one
		((AbstractButton) viewButtonLookup_.get(getCurrentRendererKey())).setSelected(true);
	}

	/**
	 * Registers a new renderer with this editor, this new renderer can then be
	 * referenced by calls to getRenderer(...);
	 */
	public void registerRenderer(Object key, IXmlRenderer renderer) {

		boolean setSelected = false;

		if (viewButtonGroup_ == null) {
			// The first registration creates the group and selects its button. That selection
			// fires the listener below, and switchRenderer returns early while no model is loaded.
			setSelected = true;
			viewButtonGroup_ = new ButtonGroup();
		}

		// Registering a key again replaces the renderer but adds a second button with the same
		// label; the button lookup then keeps only the newest.
		renderers_.put(key, renderer);

		// The label doubles as the lookup key: the listener below passes the button text to
		// switchRenderer. Only String keys, such as the titles configure() uses, can therefore be
		// switched to.
		JRadioButton button = new JRadioButton(key.toString(), false);
		viewButtonGroup_.add(button);
		// viewButtonPanel_ is created in configure(), so renderers can be registered only after
		// configure() has run.
		viewButtonPanel_.add(button);

		// add an item listener to handle the view switching
		button.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// render appropriately
					switchRenderer(((JRadioButton) e.getSource()).getText());
				}
			}
		});

		viewButtonLookup_.put(key.toString(), button);

		// the FIRST button added is always enabled, so that it won't appear
		// strange...
		button.setSelected(setSelected);

		// add this to the model as a listener, which ever one is being
		// viewed...
		if (renderer != null && renderer instanceof IStateEventSource) {
			((IStateEventSource) renderer).addStateEventListener(this);
		}

		logger_.debug("Registered renderer:" + renderer + " with key:" + key);
	}

	/**
	 * Removes a listener from listening to this object
	 * 
	 * @param l
	 *            the listener to remove
	 */
	public void removeStateEventListener(butterfly.statemachine.interfaces.IStateEventListener l) {
		listenerManager_.removeListener(l);
	}

	/**
	 * @param newCurrentRenderer
	 *            the renderer to make current
	 */
	public void setCurrentRenderer(IXmlRenderer newCurrentRenderer) {
		currentRenderer_ = newCurrentRenderer;
	}

	/**
	 * @param newDefaultRendererKey
	 *            java.lang.String
	 */
	public void setDefaultRendererKey(java.lang.String newDefaultRendererKey) {
		defaultRendererKey_ = newDefaultRendererKey;
	}

	/**
	 * Sets the end position of an edit or selection operation
	 */
	public void setSelectionEnd(int end) {
		currentRenderer_.setSelectionEnd(end);
	}

	/**
	 * Sets the start position of an edit or selection operation
	 */
	public void setSelectionStart(int start) {
		currentRenderer_.setSelectionStart(start);
	}

	/**
	 * @see butterfly.xmlview.gui.interfaces.IXmlEditor#switchDocument(java.lang.String)
	 */
	public void switchDocument(String key) {
		// nothing
	}

	/**
	 * This method will switch to a particular renderer rendering a given model.
	 */
	public void switchRenderer(String key) {
		// Called by a radio button's listener or directly. A direct call selects the button at the
		// end, which fires the listener and runs this method once more with the same key; that
		// pass finds the button already selected and stops.
		if (currentRenderer_ != null) {
			// The model is taken from the outgoing renderer, so the new one shows the document as
			// that renderer last held it.
			xmlModel_ = currentRenderer_.getXmlModel();
		}
		// nothing to render yet
		if (xmlModel_ == null) {
			// Until a model exists, nothing changes: the key, renderer and view stay as they were.
			return;
		}

		// The new renderer focuses on the node selected in the outgoing one.
		INode[] selected = currentRenderer_ != null ? currentRenderer_.getSelectedNodes() : null;
		currentRendererKey_ = key;
		// The key must be registered; getRenderer returns null otherwise and the render call below
		// fails.
		IXmlRenderer renderer = getRenderer(key);
		currentRenderer_ = renderer;
		java.awt.Component view = renderer.renderXmlDocument(xmlModel_);
		displayRendering(view);
		if (selected != null && selected.length > 0) {
			renderer.focusOnNode(selected[0]);
		}

		// the radio button will be already on, unless this is being called
		// directly by some other app...
		((AbstractButton) viewButtonLookup_.get(key)).setSelected(true);
	}

	/**
	 * Removes a renderer that has been registered with this object
	 */
	public void unRegisterRenderer(Object key) {
		// Stops forwarding this renderer's events before it is dropped.
		IXmlRenderer rend = getRenderer(key);
		// stop listening to the model
		if (rend != null && rend instanceof IStateEventSource) {
			((IStateEventSource) rend).removeStateEventListener(this);
		}

		renderers_.remove(key);
		tabKeys_.remove(key);
		// its radio button goes too
		AbstractButton button = (AbstractButton) viewButtonLookup_.remove(key.toString());
		if (button != null) {
			viewButtonGroup_.remove(button);
			viewButtonPanel_.remove(button);
			viewButtonPanel_.revalidate();
			viewButtonPanel_.repaint();
		}
	}

	/**
	 * Selects length characters from start in the current renderer.
	 */
	public void setSelection(int start, int length) {
		currentRenderer_.setSelection(start, length);
	}

}
