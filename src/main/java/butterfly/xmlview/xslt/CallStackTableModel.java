/*
 * A read-only table model with one header: every cell is typed String and every column is titled
 * "Call Stack", whatever names were passed to the constructor.
 */
package butterfly.xmlview.xslt;

import javax.swing.table.DefaultTableModel;

final class CallStackTableModel extends DefaultTableModel {
	final XsltDebugger debugger;

	CallStackTableModel(XsltDebugger debugger, Object[] columnNames, int rowCount) {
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
		return "Call Stack";
	}
}
