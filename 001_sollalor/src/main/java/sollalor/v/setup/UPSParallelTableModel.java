/*
 * Lists a chosen subset of the named UPS entries from INI.UPSParam in name and type columns. The
 * constructor fixes the subset in indexes, and getValueAt maps each table row to its UPS slot.
 */
package sollalor.v.setup;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;

public class UPSParallelTableModel implements TableModel
{


	INI.TUPSParam ups[] = INI.UPSParam;
	boolean indexes[];

	public UPSParallelTableModel(boolean flag, int index[]) {
		int count=0;
		for(int i=0;i<Constants.MAX_DEV;i++) {
			if (INI.UPSParam[i].UPSName.length()!=0)
				count++;
		}

		// listed UPS numbers (1-based) flip the default visibility
		indexes = new boolean[count];
		// Example: flag true, index {2} and three named UPS give false, true, false; a number
		// listed twice flips back.
		for(int i=0;i<count;i++) {
			indexes[i] = !flag;
			for(int j=0;j<index.length;j++)
				if (index[j]==i+1)
					indexes[i] = !indexes[i];
		}

	}

	public int getRowCount() {
		int count=0;
		for(int i=0;i<indexes.length;i++)
			if (indexes[i])
				count++;

		return count;
	}

	public int getColumnCount() {
        return 2;
    }

	public String getColumnName(int columnIndex) {
	    switch(columnIndex) {
		case 1:
			return Lang.getString(50);
	    }
	    return Lang.getString(68);
    }

	public Class<?> getColumnClass(int columnIndex) {
        Class cls;
        try {
            cls = Class.forName("java.lang.String");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	    return cls;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {

		int c=-1;
		int i=-1;
		// Walks to the rowIndex-th visible slot: with indexes false, true, true, row 1 ends at
		// slot 2; ups[i] is read directly, so named entries must sit at the start of the array.
		while (c!=rowIndex) {
			i++;
			if (indexes[i])
				c++;
		}

		if (indexes[i])
		switch(columnIndex) {
		case 0:
			return ups[i].UPSName;
		default:
			return ups[i].Type;
	    }

		return null;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	public void addTableModelListener(TableModelListener l) {
	}

	public void removeTableModelListener(TableModelListener l) {
	}

}
