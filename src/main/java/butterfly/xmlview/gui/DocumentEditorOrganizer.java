/*
 * Keeps the open document editors as tabs, with a Hashtable from each document to its editor, and
 * broadcasts the editor added, removed and shown events through a StateListenerManager. Editors
 * that are state event sources get this organizer as a listener, and their events are passed on,
 * so listeners need to register only here. Closing a tab goes through handleTabCloseRequest, which
 * may run the save action first, and then removeDocumentEditor, which also drops the document from
 * the document cache. The action and component lookups must be set before a tab is closed or a
 * document removed, since both are used then.
 */
package butterfly.xmlview.gui;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IActionRequester;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.components.interfaces.IComponentRequester;
import butterfly.statemachine.StateEvent;
import butterfly.statemachine.StateListenerManager;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.statemachine.interfaces.IStateEventSource;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.ITabCloseRequestListener;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.io.interfaces.IDocumentCache;
import butterfly.xmlview.model.interfaces.IDocument;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

/**
 * The document area: a tabbed pane of document editors, keyed by their documents. It sends
 * DOCUMENT_EDITOR_ADDED_EVENT, DOCUMENT_EDITOR_REMOVED_EVENT and DOCUMENT_EDITOR_SHOWN_EVENT (when
 * a tab is selected or shown) with the editor under DOCUMENT_EDITOR_KEY. A tab's close button
 * removes its editor, after asking whether to save a dirty document.
 */
public class DocumentEditorOrganizer extends ClosableTabbedPane
  implements IDocumentEditorOrganizer, IStateEventSource, IStateEventListener, ITabCloseRequestListener,
    IActionRequester, IComponentRequester
{
  private static Logger logger_ = Logger.getLogger(DocumentEditorOrganizer.class);

  // document -> editor
  private Hashtable editors_ = new Hashtable();

  /**
   * This one manager holds the listeners for both the organizer's own events and the editors'
   * forwarded events.
   */
  private StateListenerManager listenerManager_ = new StateListenerManager();

  private IActionLookup actionLookup_;

  private IComponentLookup componentLookup_;

  public DocumentEditorOrganizer()
  {
    // The organizer acts as the listener of its own tabs' close buttons.
    addTabCloseRequestListener(this);
    // a fixed minimum, so that an editor's large minimum (the source view asks for 2000x2000) does
    // not push the side panes of the main window's split panes out of sight
    setMinimumSize(new java.awt.Dimension(100, 100));
    // This also runs when adding or removing a tab changes the selected tab, not only when the
    // user picks one.
    addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        // A selected tab whose component is not an editor sends nothing.
        if (getSelectedComponent() instanceof IDocumentEditor)
          fireEditorEvent(DOCUMENT_EDITOR_SHOWN_EVENT, (IDocumentEditor) getSelectedComponent());
      }
    });
  }

  /**
   * Adds the editor of the document as a new tab named after the document.
   */
  public void addDocumentEditor(IDocument document, IDocumentEditor editor)
  {
    // The map entry is made before addTab, so that keyOf and any listener woken by the tab
    // insertion already find the document.
    editors_.put(document, editor);
    if (editor instanceof IStateEventSource)
      ((IStateEventSource) editor).addStateEventListener(this);
    // The title is the document's name at the time it is added. changeDocumentEditorName updates
    // it later.
    addTab(document.getName(), (Component) editor);
    fireEditorEvent(DOCUMENT_EDITOR_ADDED_EVENT, editor);
  }

  /**
   * Renames the tab of the document's editor.
   */
  public void changeDocumentEditorName(IDocument document, String newName)
  {
    // For a document without an editor, indexOfComponent gets null and gives -1, so nothing is
    // renamed.
    int index = indexOfComponent((Component) editors_.get(document));
    if (index >= 0)
      setTitleAt(index, newName);
  }

  public boolean containsDocumentEditor(IDocument doc)
  {
    // Hashtable throws on a null key, so null is checked first.
    return doc != null && editors_.containsKey(doc);
  }

  public IDocumentEditor getDocumentEditor(IDocument doc)
  {
    return doc == null ? null : (IDocumentEditor) editors_.get(doc);
  }

  /**
   * Returns the editor of the selected tab, null when there is none.
   */
  public IDocumentEditor getActiveDocumentEditor()
  {
    Component selected = getSelectedComponent();
    return selected instanceof IDocumentEditor ? (IDocumentEditor) selected : null;
  }

  public IDocumentEditor[] getDocumentEditors()
  {
    // The array follows the Hashtable's order, not the order of the tabs.
    IDocumentEditor[] editors = new IDocumentEditor[editors_.size()];
    editors_.values().toArray(editors);
    return editors;
  }

  public IDocument getActiveDocumentEditorKey()
  {
    // This gives null when no tab is selected or the selected component is not an editor in the
    // map.
    return keyOf(getSelectedComponent());
  }

  public void removeActiveDocumentEditor()
  {
    // With no active editor the key is null, and removeDocumentEditor returns at once.
    removeDocumentEditor(getActiveDocumentEditorKey());
  }

  /**
   * Removes the document's editor and its tab, and the document from the document cache.
   */
  public void removeDocumentEditor(IDocument doc)
  {
    if (!containsDocumentEditor(doc))
      return;
    // The entry is dropped before the tab goes, so listeners woken by the tab removal no longer
    // find this document.
    IDocumentEditor editor = (IDocumentEditor) editors_.remove(doc);
    ((IDocumentCache) componentLookup_.getComponent(IDocumentCache.class.getName())).removeDocument(doc);
    if (editor instanceof IStateEventSource)
      ((IStateEventSource) editor).removeStateEventListener(this);
    // Removing the tab may select another one, so a shown event for that tab can come before the
    // removed event.
    remove((Component) editor);
    fireEditorEvent(DOCUMENT_EDITOR_REMOVED_EVENT, editor);
  }

  /**
   * Selects the editor's tab; an editor already selected is announced as shown again.
   */
  public void showDocumentEditor(IDocumentEditor editor)
  {
    if (editor == null)
      return;
    // Selecting the tab that is already selected fires no change event, so the shown event is sent
    // directly. Callers therefore always get one.
    if (getSelectedComponent() == editor)
      fireEditorEvent(DOCUMENT_EDITOR_SHOWN_EVENT, editor);
    else
      setSelectedComponent((Component) editor);
  }

  public void showDocumentEditor(IDocument doc)
  {
    showDocumentEditor(getDocumentEditor(doc));
  }

  /**
   * Removes the editor of the tab whose close button was pressed. For a dirty document the
   * informer asks first: yes saves through the IFileSaveAction (a save that leaves the document
   * dirty keeps the tab), no closes, cancel keeps the tab.
   */
  public void handleTabCloseRequest(TabCloseRequestEvent e)
  {
    // A component that is not one of this organizer's editors gives a null key, and the request is
    // ignored.
    IDocument doc = keyOf(e.tabbedPane.getComponentAt(e.index));
    if (doc == null)
      return;

    if (doc.isDirty())
    {
      IXmlViewInformer informer =
        (IXmlViewInformer) componentLookup_.getComponent(IXmlViewInformer.class.getName());
      int answer = informer.displayConfirmation("Save the changes to " + doc.getName() + "?");
      if (answer == IXmlViewInformer.CANCEL_OPTION)
        return;
      if (answer == IXmlViewInformer.YES_OPTION)
      {
        IFileSaveAction save = (IFileSaveAction) actionLookup_.getAction(IFileSaveAction.class.getName());
        save.setDocument(doc);
        save.actionPerformed(null);
        // A document still dirty after the save means the save did not happen, so the tab stays
        // open.
        if (doc.isDirty())
          return;
      }
    }
    removeDocumentEditor(doc);
  }

  /**
   * This scans the map comparing by identity. Hashtable values are never null, so a null component
   * always gives null.
   */
  private IDocument keyOf(Component editor)
  {
    Enumeration docs = editors_.keys();
    while (docs.hasMoreElements())
    {
      IDocument doc = (IDocument) docs.nextElement();
      if (editors_.get(doc) == editor)
        return doc;
    }
    return null;
  }

  private void fireEditorEvent(String id, IDocumentEditor editor)
  {
    logger_.debug("Sending " + id);
    // The organizer is the event's source, and the editor travels as event data.
    StateEvent event = new StateEvent(id, this);
    event.addEventData(DOCUMENT_EDITOR_KEY, editor);
    listenerManager_.fireEvent(event);
  }

  /**
   * Hands the state events of its editors, such as a node selected in them, on to its own
   * listeners.
   */
  public void handleEvent(IStateEvent event)
  {
    // The event is passed on unchanged, so its source is still the editor that sent it.
    listenerManager_.fireEvent(event);
  }

  public void addStateEventListener(IStateEventListener listener)
  {
    listenerManager_.addListener(listener);
  }

  public void removeStateEventListener(IStateEventListener listener)
  {
    listenerManager_.removeListener(listener);
  }

  public void setActionLookup(IActionLookup lookup)
  {
    actionLookup_ = lookup;
  }

  public void requestActions()
  {
  }

  public void setComponentLookup(IComponentLookup lookup)
  {
    componentLookup_ = lookup;
  }

  public void requestComponents()
  {
  }
}
