package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import butterfly.actions.interfaces.IActionLookup;
import butterfly.actions.interfaces.IButterflyAction;
import butterfly.actions.interfaces.IFileSaveAction;
import butterfly.components.interfaces.IComponent;
import butterfly.components.interfaces.IComponentLookup;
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
  private int answer_;
  private Vector saved_ = new Vector();

  @Before
  public void setUp()
  {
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

  /** Answers the informer's question and records saves, which leave the document dirty. */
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
              saved_.addElement(doc_.getName());
            return null;
          }
        });
  }

  private IDocument document(final String name, final boolean dirty)
  {
    return (IDocument) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { IDocument.class }, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args)
          {
            if (m.getName().equals("getName"))
              return name;
            if (m.getName().equals("isDirty"))
              return Boolean.valueOf(dirty);
            if (m.getName().equals("hashCode"))
              return new Integer(System.identityHashCode(proxy));
            if (m.getName().equals("equals"))
              return Boolean.valueOf(proxy == args[0]);
            return null;
          }
        });
  }

  /** Presses the close button of the tab at the index. */
  private void close(int index)
  {
    ((JButton) ((JPanel) organizer_.getTabComponentAt(index)).getComponent(1)).doClick();
  }

  /**
   * A dirty document's tab closes on No, stays on Cancel and when the save leaves it dirty; a
   * clean one closes without asking.
   */
  @Test
  public void closingAsksToSaveOnlyDirtyDocuments()
  {
    IDocument clean = document("clean.xml", false), dirty = document("dirty.xml", true);
    organizer_.addDocumentEditor(clean, new XmlDocumentEditor());
    organizer_.addDocumentEditor(dirty, new XmlDocumentEditor());
    organizer_.addDocumentEditor(document("dropped.xml", true), new XmlDocumentEditor());

    answer_ = IXmlViewInformer.NO_OPTION;
    close(2);
    assertEquals(2, organizer_.getTabCount());

    answer_ = IXmlViewInformer.CANCEL_OPTION;
    close(1);
    assertTrue(organizer_.containsDocumentEditor(dirty));

    answer_ = IXmlViewInformer.YES_OPTION;
    close(1);
    assertTrue(organizer_.containsDocumentEditor(dirty));
    assertEquals("[dirty.xml]", saved_.toString());

    close(0);
    assertFalse(organizer_.containsDocumentEditor(clean));
  }
}
