package butterfly.actions;

import butterfly.actions.interfaces.IFileChooseAction;
import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IValidationPane;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.io.interfaces.IFileSystem;
import butterfly.xmlview.model.validation.interfaces.IValidationError;
import butterfly.xmlview.model.validation.interfaces.IXmlValidator;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Action that brings up the dialog for the schema to validate with.
 */
public class XmlValidationAction extends ButterflyAction {   
  private static final ImageIcon icon_ = new ImageIcon("icons/stock_validate-16.png");
  private static Logger logger_ = Logger.getLogger(XmlValidationAction.class);

  public XmlValidationAction() {
    super(null, icon_);
  }

  public XmlValidationAction(String name)
  {
    super(name);
  }

  public XmlValidationAction(String name, Icon icon)
  {
    super(name, icon);
  }

  /**
   * Called when this action is performed.
   *
   * @param   e  The event that triggered this action
   */
  public void actionPerformed(ActionEvent e) {
    try {
      IValidationPane pane = (IValidationPane) getLookup().getComponent(IValidationPane.class.getName());
      IFileSystem fs = (IFileSystem) getLookup().getComponent(IFileSystem.class.getName());
      IFileChooseAction fchoose = (IFileChooseAction) 
        getActionLookup().getAction("butterfly.actions.interfaces.IFileChooseAction");
      
      // Open mode and the "Validate" label set up the shared chooser before it is shown.
      fchoose.setMode(IFileChooseAction.OPEN_MODE);
      fchoose.setApproveText("Validate");
      // getSelectedFile is read as soon as this returns, so the selection must be complete by
      // then.
      fchoose.actionPerformed(null);
      
      File file = fchoose.getSelectedFile();
      
      // No schema was selected
      if (file == null) {
        return;
      }
      
      // The schema is read as text and passed to the validator with its location, against which
      // its includes and imports resolve, together with the text of the active document.
      String xsd = fs.readFile(file.getCanonicalPath());
      IXmlValidator validator = (IXmlValidator) getLookup().getComponent(IXmlValidator.class.getName());

      IDocumentEditorOrganizer docframe = 
        (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.class.getName());
      IXmlViewInformer informer = 
        (IXmlViewInformer) getLookup().getComponent(IXmlViewInformer.class.getName());
      
      // The active editor is looked up only after the chooser closes, so whichever editor is
      // active then is the one validated.
      IDocumentEditor docview = docframe.getActiveDocumentEditor();
      String xml = docview.getIDocument().toString();

      IValidationError[] errors = validator.validate(xml, xsd, file.toURI().toString());

      pane.setValidationErrors(errors);
    }
    catch (Exception ex) {
      // A failure is shown to the user; the pane keeps its earlier errors, as it also does when no
      // schema is chosen.
      displayError("Unable to validate XML", ex);
    }
  }
}
