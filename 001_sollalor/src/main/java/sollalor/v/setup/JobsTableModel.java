package sollalor.v.setup;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sollalor.INI;
import sollalor.Lang;

/**
 * The model for the table that displays the events with jobs.
 */
public class JobsTableModel implements TableModel {

   /**
    * The events with jobs
    */
   INI.TGEvents events;

   /**
    * The image visible in the table
    */
   ImageIcon jobsImg;

   /**
    * Constructs the model.
    *
    * @param events The events with the jobs
    */
   public JobsTableModel(INI.TGEvents events) {
      Class c;
      try {
         // The icon is looked up relative to sollalor.Upsetup. A missing class becomes a
         // NoClassDefFoundError.
         c = Class.forName("sollalor.Upsetup");
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
      // A relative resource name resolves against that class's package.
      this.jobsImg = new ImageIcon(c.getResource("images/scroll.png"));

      this.events = events;
   }

   /**
    * Returns the number of rows.
    *
    * @return The number of rows
    */
   public int getRowCount() {
      int count = 0;
      // Counts events with a non-empty job message; row n is the n-th of them (see eventIndex).
      for (int i = 0; i < this.events.Event.length; i++) {
         if (this.events.Event[i].Jobs.message.length() > 0) {
            count++;
         }
      }
      return count;
   }

   /**
    * Returns the number of columns.
    *
    * @return The number of columns
    */
   public int getColumnCount() {
      return 3;
   }

   /**
    * Returns the name of the column as a String.
    *
    * @param colIndex The index of the given column.
    * @return The name of the column at position <code>colIndex</code>.
    */
   public String getColumnName(int colIndex) {
      // The icon column's header is a single space; other unknown indices get the same.
      String result = " ";
      switch (colIndex) {
         case 0:
            break;
         case 1:
            result = Lang.getString(164);
            break;
         case 2:
            result = Lang.getString(101);
      }
      return result;
   }

   /**
    * Returns the Java type of the given column.
    *
    * @param colIndex The index of the given column.
    * @return The Java type of the given column.
    */
   public Class<?> getColumnClass(int colIndex) {
      // Declaring ImageIcon lets JTable's default renderer draw column 0 as an image instead of
      // text.
      if (colIndex == 0) {
         try {
            return Class.forName("javax.swing.ImageIcon");
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      try {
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
      switch (columnIndex) {
         case 0:
            return jobsImg;
         case 1:
            // Row labels are numbered from 1, e.g. row 0 shows "… 1".
            return Lang.getString(164) + " " + (rowIndex + 1);
         default:
            return this.events.Event[eventIndex(rowIndex)].Jobs.message;
      }
   }

   /**
    * Returns the index in the events array of the given row's event, or -1 for no such row.
    *
    * @param rowIndex The row number.
    * @return The index of the rowIndex-th event with a job message.
    */
   int eventIndex(int rowIndex) {
      for (int i = 0; i < this.events.Event.length; i++) {
         if (this.events.Event[i].Jobs.message.length() > 0 && rowIndex-- == 0) {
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
