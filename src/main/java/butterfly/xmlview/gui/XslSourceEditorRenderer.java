/*
 * Makes the stylesheet source view use an XslSourceEditor by overriding the editor factory that
 * XmlSourceEditorRenderer calls.
 */
package butterfly.xmlview.gui;

/**
 * The source renderer of stylesheets: its text component is an XslSourceEditor, whose popup
 * adds breakpoints.
 */
public class XslSourceEditorRenderer extends XmlSourceEditorRenderer
{
  /** Returns an XslSourceEditor. */
  protected XmlSourceEditor createEditor()
  {
    return new XslSourceEditor();
  }
}
