package sollalor.v;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for read-only tables: its cells are not editable.
 */
public class NonEditableTableModel extends DefaultTableModel {

  public NonEditableTableModel(Object[] columnNames, int rowCount) {
    super(columnNames, rowCount);
  }

  /**
   * Returning false for every cell keeps JTable from opening an editor, so clicks only select.
   */
  public boolean isCellEditable(int row, int column) {
    return false;
  }
}
