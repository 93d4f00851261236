package sollalor.v.setup;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sollalor.INI;
import sollalor.Lang;

/**
 * The model for the table listing the configured events
 * and their priorities.
 */
public class JobsEventsTableModel implements TableModel {

   /**
    * The events
    */
   public INI.TGEvent event;

   /**
    * Constructs the events table model.
    *
    * @param event The events data structure
    */
   public JobsEventsTableModel(INI.TGEvent event) {
      this.event = event;
   }

   /**
    * Returns the number of rows.
    *
    * @return The number of rows.
    */
   public int getRowCount() {
      int count = 0;
      // Counts configured entries; row n is the n-th of them (see entryIndex).
      for (int i = 0; i < this.event.Type.length; i++) {
         if (this.event.Type[i] > 0) {
            count++;
         }
      }
      return count;
   }

   /**
    * Returns the number of columns.
    *
    * @return The number of columns.
    */
   public int getColumnCount() {
      return 2;
   }

   /**
    * Returns the name of the column as a String.
    *
    * @param colIndex The index of the given column.
    * @return The name of the column at position <code>colIndex</code>.
    */
   public String getColumnName(int colIndex) {
      // Any index other than 1, i.e. column 0, gets the event heading.
      switch (colIndex) {
         case 1:
            return Lang.getString(164);
         default:
            return Lang.getString(170);
      }
   }

   /**
    * Returns the Java type of the given column.
    *
    * @param colIndex The index of the given column.
    * @return The Java type of the given column.
    */
   public Class<?> getColumnClass(int colIndex) {
      try {
         // Every column holds text.
         return Class.forName("java.lang.String");
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
    * Returns <code>true</code> if the given cell is editable.
    *
    * @param rowIndex The row of the cell.
    * @param columnIndex The column of the cell.
    * @return <code>true</code> if the cell is editable.
    */
   public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
   }

   /**
    * Returns the value of the given cell.
    *
    * @param rowIndex The row of the given cell.
    * @param columnIndex The column of the given cell.
    * @return The value of the given cell.
    */
   public Object getValueAt(int rowIndex, int columnIndex) {
      rowIndex = entryIndex(rowIndex);
      switch (columnIndex) {
         case 0:
            // Type is the row index plus one, as stored by EventPriorityDialog. Indices 30 and 31
            // have their own text.
            switch (this.event.Type[rowIndex] - 1) {
                case 30: 
                    return Lang.getString(303);
                case 31:
                    return Lang.getString(304);
                default:
                    // Other indices map to consecutive keys from 79, e.g. Type 1 gives key 79 and
                    // Type 30 gives key 108.
                    return Lang.getString(79 + this.event.Type[rowIndex] - 1);
             }
         default: 
            // Reverses the priority encoding used by EventPriorityDialog. 254 and 255 have fixed
            // text, values over 100 show the value minus 100 (e.g. 103 → "… 3"), and anything else
            // shows the value itself, as does every priority of a type above 30, stored as is.
            if (this.event.Type[rowIndex] > 30) {
                return Lang.getString(309) + " " + this.event.Priority[rowIndex];
            }
            switch (this.event.Priority[rowIndex]) {
                case 254: 
                    return Lang.getString(307);
                case 255:
                    return Lang.getString(306);
                default:
                    if(this.event.Priority[rowIndex] > 100 ) {
                        return Lang.getString(308) + " "
                               + (this.event.Priority[rowIndex] - 100);
                    } else {
                        return Lang.getString(309) + " " 
                               + this.event.Priority[rowIndex];
                    }
             }
       }
   }

   /**
    * Returns the index in the arrays of the given row's entry, or -1 for no such row.
    *
    * @param rowIndex The row number.
    * @return The index of the rowIndex-th entry with a Type above zero.
    */
   int entryIndex(int rowIndex) {
      for (int i = 0; i < this.event.Type.length; i++) {
         if (this.event.Type[i] > 0 && rowIndex-- == 0) {
            return i;
         }
      }
      return -1;
   }

   /**
    * This method does nothing; the cells are not editable.
    *
    * @param value The given value of the cell.
    * @param rowIndex The row of the given cell.
    * @param columnIndex The column of the given cell.
    */
   public void setValueAt(Object value, int rowIndex, int columnIndex) {
   }

   /**
    * This method currently does nothing.
    *
    * @param listener The table model listener
    */
   public void addTableModelListener(TableModelListener listener) {
   }

   /**
    * This method currently does nothing.
    *
    * @param listener The table model listener
    */
   public void removeTableModelListener(TableModelListener listener) {
   }
}
