package butterfly.xmlview.gui.tree;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import butterfly.xmlview.model.CDataNode;
import butterfly.xmlview.model.DocumentRoot;
import butterfly.xmlview.model.ValueNode;
import butterfly.xmlview.model.interfaces.INode;
import butterfly.xmlview.model.interfaces.IValueNode;

import org.junit.Test;

public class TreeEditorLookupTest
{
  /** An editor is found through the user object's class, superclasses and their interfaces. */
  @Test
  public void findsEditorsByClassSuperclassAndInterface()
  {
    TreeEditorLookup lookup = new TreeEditorLookup();
    XmlTreeEditor byInterface = new XmlTreeEditor();
    XmlTreeEditor byClass = new XmlTreeEditor();
    lookup.registerTreeEditor(IValueNode.class, byInterface);
    lookup.registerTreeEditor(DocumentRoot.class, byClass);

    assertSame(byInterface, lookup.getTreeEditor(new ValueNode("t")));
    // CDataNode extends ValueNode, which implements IValueNode
    assertSame(byInterface, lookup.getTreeEditor(new CDataNode()));
    assertSame(byClass, lookup.getTreeEditor(new DocumentRoot()));
    assertNull(lookup.getTreeEditor("Project Files"));
    assertNull(lookup.getTreeEditor(null));

    // a class beats an interface; an interface's super-interface is found too
    XmlTreeEditor byValueClass = new XmlTreeEditor();
    lookup.registerTreeEditor(ValueNode.class, byValueClass);
    assertSame(byValueClass, lookup.getTreeEditor(new CDataNode()));
    lookup.unRegisterTreeEditor(byInterface);
    lookup.unRegisterTreeEditor(byValueClass);
    lookup.registerTreeEditor(INode.class, byInterface);
    assertSame(byInterface, lookup.getTreeEditor(new CDataNode()));
  }
}
