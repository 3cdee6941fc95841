/*
 * A read-only table model for variables and params: every cell is typed String and cannot be
 * edited; column 0 is titled as the name column and every other column "Value".
 */
package butterfly.xmlview.xslt;

import javax.swing.table.DefaultTableModel;

final class VariableTableModel extends DefaultTableModel {
	final XsltDebugger debugger;

	VariableTableModel(XsltDebugger debugger, Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
		this.debugger = debugger;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Class getColumnClass(int c) {
		return String.class;
	}

	public String getColumnName(int col) {
		if (col == 0)
			return "Variable / Param";
		else
			return "Value";
	}
}
