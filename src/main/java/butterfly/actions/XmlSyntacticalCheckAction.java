package butterfly.actions;

import butterfly.xmlview.gui.interfaces.IDocumentEditor;
import butterfly.xmlview.gui.interfaces.IDocumentEditorOrganizer;
import butterfly.xmlview.gui.interfaces.IValidationPane;
import butterfly.xmlview.gui.interfaces.IXmlViewInformer;
import butterfly.xmlview.model.validation.interfaces.IValidationError;
import butterfly.xmlview.model.validation.interfaces.IXmlValidator;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.log4j.Logger;

/**
 * Checks the XML of the active document without a schema.
 */
public class XmlSyntacticalCheckAction extends ButterflyAction {
  private static Logger logger_ = Logger.getLogger(XmlSyntacticalCheckAction.class);

  public XmlSyntacticalCheckAction()
  {
    super();   
  }

  public XmlSyntacticalCheckAction(String name)
  {
    super(name);
  }

  public XmlSyntacticalCheckAction(String name, Icon icon)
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
      IXmlValidator validator = (IXmlValidator) getLookup().getComponent(IXmlValidator.class.getName());

      IDocumentEditorOrganizer docframe = 
        (IDocumentEditorOrganizer) getLookup().getComponent(IDocumentEditorOrganizer.class.getName());
      IXmlViewInformer informer = 
        (IXmlViewInformer) getLookup().getComponent(IXmlViewInformer.class.getName());
      
      IDocumentEditor docview = docframe.getActiveDocumentEditor();
      // Validates the document's toString() text, the same text OpenInBrowserAction writes to
      // temporary files.
      String xml = docview.getIDocument().toString();

      // Passes null as the schema argument, where XmlValidationAction passes the text of a chosen
      // schema file.
      IValidationError[] errors = validator.validate(xml, null);

      pane.setValidationErrors(errors);
    } catch (Exception ex) {
      // Any failure, including no active editor, is shown to the user, and the pane keeps its
      // earlier errors.
      displayError("Unable to validate XML", ex);
    }
  }
}
