package butterfly.xmlview.gui.tree;

import butterfly.actions.interfaces.IButterflyAction;
import butterfly.xmlview.gui.AdvancedProjectBrowser;
import butterfly.xmlview.gui.tree.interfaces.IDocumentTree;

/**
 * The tree editor of a project's folders and files.
 */
public class ProjectTreeEditor extends AbstractTreeEditor
{
  private AdvancedProjectBrowser browser_;

  /**
   * Creates the editor of a project browser.
   */
  public ProjectTreeEditor(AdvancedProjectBrowser browser)
  {
    browser_ = browser;
  }

  /** {@inheritDoc} */
  public IButterflyAction[] getActionsForNode(IDocumentTree tree, Object node)
  {
    return new IButterflyAction[0];
  }
}
