/*
 * Contract for a Swing document tree built on DefaultTreeModel and DefaultMutableTreeNode. It maps
 * user objects to the tree nodes that hold them, reports the current selection, forwards state
 * events, and hands per-object behaviour to tree editors found through an ITreeEditorLookup.
 */
package butterfly.xmlview.gui.tree.interfaces;

import butterfly.statemachine.interfaces.IStateEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public interface IDocumentTree {
  public void addNode(DefaultMutableTreeNode parent, Object userObject);
  public void addNode(DefaultMutableTreeNode parent, Object userObject, int index);
  public DefaultMutableTreeNode getTreeNode(Object userObject);
  public DefaultMutableTreeNode getSelectedNode();
  /**
   * The object-to-node mapping that getTreeNode reads is kept through registerNode and
   * unRegisterNode.
   */
  public void registerNode(Object userObject, DefaultMutableTreeNode node);
  public void unRegisterNode(Object userObject);
  public DefaultMutableTreeNode[] getSelectedTreeNodes();
  public void setTreeEditorLookup(ITreeEditorLookup lookup);
  public void fireStateEvent(IStateEvent ev);
  public ITreeEditor getTreeEditor(Object userObject);
  public void saveExpandedPaths();
  public void expandSavedPaths();
  public void expand(DefaultMutableTreeNode node);
  public DefaultTreeModel getTreeModel();
}
