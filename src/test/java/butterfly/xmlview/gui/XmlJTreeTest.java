package butterfly.xmlview.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import butterfly.xmlview.model.XmlDocument;
import butterfly.xmlview.model.interfaces.INode;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class XmlJTreeTest
{
  @Test
  public void cellEditsRenameElementsAndChangeText()
  {
    XmlDocument doc = new XmlDocument("<r><a x=\"1\">t</a></r>");
    INode a = doc.getRoot().childAt(0).childAt(0);
    DefaultMutableTreeNode top = new DefaultMutableTreeNode(doc.getRoot());
    DefaultMutableTreeNode element = new DefaultMutableTreeNode(a);
    DefaultMutableTreeNode text = new DefaultMutableTreeNode(a.childAt(0));
    top.add(element);
    element.add(text);
    DefaultTreeModel model = new DefaultTreeModel(top);
    XmlJTree tree = new XmlJTree(model);
    tree.setXmlModel(doc);
    tree.associate(element, a);
    tree.associate(text, a.childAt(0));
    tree.setNodeLookup(tree.getNodeLookup());
    model.valueForPathChanged(new TreePath(element.getPath()), "<b y=\"2\" z='3'>");
    assertEquals("<r><b y=\"2\" z=\"3\">t</b></r>", doc.toString());
    assertSame(a, element.getUserObject());
    model.valueForPathChanged(new TreePath(element.getPath()), "<c y=>");
    assertEquals("<r><b y=\"2\" z=\"3\">t</b></r>", doc.toString());
    model.valueForPathChanged(new TreePath(text.getPath()), "u & v");
    assertEquals("<r><b y=\"2\" z=\"3\">u &amp; v</b></r>", doc.toString());
  }
}
