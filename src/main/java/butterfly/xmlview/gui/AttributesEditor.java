/*
 * Shows one element's attributes in a two-column Swing table and writes edits back. edit swaps the
 * element and refreshes the model, which reads pairs straight from the element; setValueAt
 * rebuilds the whole attribute list and then asks the owning XML document to update the node.
 */
package butterfly.xmlview.gui;

import butterfly.xmlview.model.interfaces.IElement;
import butterfly.xmlview.model.interfaces.IXmlDocument;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of an element's attributes, a name and a value a row. An edited cell is written back to
 * the element, and the element into its document's text.
 */
public class AttributesEditor extends JPanel
{
  private IElement element_;

  private AttributesModel model_ = new AttributesModel();

  /**
   * The element's attributes as table rows.
   */
  class AttributesModel extends AbstractTableModel
  {
    public int getRowCount()
    {
      // With no element the table has no rows, so getValueAt is never reached.
      return element_ == null ? 0 : element_.attributeCount();
    }

    public int getColumnCount()
    {
      return 2;
    }

    public String getColumnName(int column)
    {
      return column == 0 ? "Name" : "Value";
    }

    public Object getValueAt(int row, int column)
    {
      return element_.attributeAt(row)[column];
    }

    public boolean isCellEditable(int row, int column)
    {
      return true;
    }

    /**
     * Puts the attributes back in their order with the edited one changed.
     */
    public void setValueAt(Object value, int row, int column)
    {
      // The pairs are copied first because clearAttributes removes them; with a=1 and b=2, setting
      // row 1 column 1 to 3 rebuilds a=1, b=3, and editing column 0 renames the attribute instead.
      String[][] attributes = new String[element_.attributeCount()][];
      for (int i = 0; i < attributes.length; i++)
      {
        attributes[i] = new String[] {element_.attributeAt(i)[0], element_.attributeAt(i)[1]};
      }
      attributes[row][column] = String.valueOf(value);
      element_.clearAttributes();
      for (int i = 0; i < attributes.length; i++)
      {
        element_.addAttribute(attributes[i]);
      }
      if (element_.getDocument() instanceof IXmlDocument)
      {
        ((IXmlDocument) element_.getDocument()).updateNode(element_);
      }
      fireTableCellUpdated(row, column);
    }
  }

  /**
   * Creates an empty editor.
   */
  public AttributesEditor()
  {
    super(new BorderLayout());
    add(new JScrollPane(new JTable(model_)), BorderLayout.CENTER);
  }

  /** Edits the element's attributes. */
  public void edit(IElement element)
  {
    element_ = element;
    model_.fireTableDataChanged();
  }
}
