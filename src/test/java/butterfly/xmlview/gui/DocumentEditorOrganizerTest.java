package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
import butterfly.statemachine.interfaces.IStateEvent;
import butterfly.statemachine.interfaces.IStateEventListener;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.io.DocumentCache;
import butterfly.xmlview.model.interfaces.IDocument;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.Before;
import org.junit.Test;

public class DocumentEditorOrganizerTest
{
  private DocumentEditorOrganizer organizer_ = new DocumentEditorOrganizer();
  private Vector events_ = new Vector();
  private int answer_;
  private Vector saved_ = new Vector();
  private boolean saveCleans_ = true;

  @Before
  public void setUp()
  {
    organizer_.addStateEventListener(new IStateEventListener()
    {
      public void handleEvent(IStateEvent e)
      {
        events_.addElement(e.getID() + ":" + ((XmlDocumentEditor) e.getEventData()
            .get(IDocumentEditorOrganizer.DOCUMENT_EDITOR_KEY)).getName());
      }
    });
    organizer_.setComponentLookup(new IComponentLookup()
    {
      public IComponent getComponent(String role)
      {
        return IXmlViewInformer.ROLE.equals(role) ? (IComponent) fake(IXmlViewInformer.class)
          : new DocumentCache();
      }
    });
    organizer_.setActionLookup(new IActionLookup()
    {
      public IButterflyAction getAction(String role)
      {
        return IFileSaveAction.ROLE.equals(role) ? (IButterflyAction) fake(IFileSaveAction.class) : null;
      }
    });
  }

  /** Answers the informer's question, records saves, and plays a document. */
  private Object fake(Class type)
  {
    return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type },
        new InvocationHandler()
        {
          IDocument doc_;
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            if (m.getName().equals("displayConfirmation"))
              return new Integer(answer_);
            if (m.getName().equals("setDocument"))
              doc_ = (IDocument) args[0];
            if (m.getName().equals("actionPerformed"))
            {
              saved_.addElement(doc_.getName());
              doc_.setDirty(!saveCleans_);
            }
            return null;
          }
        });
  }

  private IDocument document(final String name, final boolean dirty)
  {
    return (IDocument) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IDocument.class }, new InvocationHandler()
        {
          boolean dirty_ = dirty;
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            if (m.getName().equals("getName"))
              return name;
            if (m.getName().equals("isDirty"))
              return Boolean.valueOf(dirty_);
            if (m.getName().equals("setDirty"))
              dirty_ = ((Boolean) args[0]).booleanValue();
            if (m.getName().equals("hashCode"))
              return new Integer(System.identityHashCode(proxy));
            if (m.getName().equals("equals"))
              return Boolean.valueOf(proxy == args[0]);
            return null;
          }
        });
  }

  private XmlDocumentEditor add(IDocument doc)
  {
    XmlDocumentEditor editor = new XmlDocumentEditor();
    editor.setName(doc.getName());
    organizer_.addDocumentEditor(doc, editor);
    return editor;
  }

  /** Presses the close button of the tab at the index. */
  private void close(int index)
  {
    ((JButton) ((JPanel) organizer_.getTabComponentAt(index)).getComponent(1)).doClick();
  }

  @Test
  public void editorsAreKeyedByDocumentAndAnnounced()
  {
    IDocument a = document("a.xml", false), b = document("b.xml", false);
    XmlDocumentEditor ea = add(a);
    XmlDocumentEditor eb = add(b);
    assertSame(ea, organizer_.getActiveDocumentEditor());
    assertTrue(events_.contains("document-editor-added:b.xml"));

    events_.clear();
    organizer_.showDocumentEditor(b);
    organizer_.showDocumentEditor(eb);
    assertSame(b, organizer_.getActiveDocumentEditorKey());
    organizer_.changeDocumentEditorName(b, "c.xml");
    assertEquals("c.xml", organizer_.getTitleAt(1));

    organizer_.removeActiveDocumentEditor();
    assertFalse(organizer_.containsDocumentEditor(b));
    assertSame(ea, organizer_.getActiveDocumentEditor());
    assertEquals("[document-editor-shown:b.xml, document-editor-shown:b.xml, "
        + "document-editor-shown:a.xml, document-editor-removed:b.xml]", events_.toString());
  }

  @Test
  public void closingAsksToSaveOnlyDirtyDocuments()
  {
    IDocument clean = document("clean.xml", false), dirty = document("dirty.xml", true);
    add(clean);
    add(dirty);
    add(document("dropped.xml", true));

    answer_ = IXmlViewInformer.NO_OPTION;
    close(2);
    assertEquals(2, organizer_.getTabCount());

    answer_ = IXmlViewInformer.CANCEL_OPTION;
    close(1);
    assertTrue(organizer_.containsDocumentEditor(dirty));

    answer_ = IXmlViewInformer.YES_OPTION;
    saveCleans_ = false;
    close(1);
    assertTrue(organizer_.containsDocumentEditor(dirty));
    saveCleans_ = true;
    close(1);
    assertFalse(organizer_.containsDocumentEditor(dirty));

    close(0);
    assertFalse(organizer_.containsDocumentEditor(clean));
    assertEquals("[dirty.xml, dirty.xml]", saved_.toString());
  }
}
