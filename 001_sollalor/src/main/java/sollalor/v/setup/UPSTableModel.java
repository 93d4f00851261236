/*
 * Shows the UPS list from the shared INI.UPSParam array in a Swing table with seven read-only
 * columns. The row count is the number of entries with a non-empty UPSName, and getValueAt reads
 * array position rowIndex directly. Column 0 is an icon and column 2 the raw Type; the other
 * columns come from the Connection code. The listener methods keep no listeners, so a table using
 * this model gets no change events and shows new data only when it repaints.
 */
package sollalor.v.setup;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/**
 * Класс модели для таблицы установки
 */
public class UPSTableModel implements TableModel {

    /**
     * Holds the same array reference as INI.UPSParam, so element changes made there show up here
     * on the next read.
     */
    INI.TUPSParam[] ups = INI.UPSParam;
    ImageIcon upsImg, xtsImg;

    @Override
    public int getRowCount() {
        int c = 0;
        for (int i = 0; i < ups.length; i++) {
            // A null UPSName throws NullPointerException here.
            if (INI.UPSParam[i].UPSName.length() > 0) {
                c++;
            }
        }
        return c;
    }

    @Override
    public int getColumnCount() {
        return 7;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 1:
                return Lang.getString(49);
            case 2:
                return Lang.getString(50);
            case 3:
                return Lang.getString(130);
            case 4:
                return Lang.getString(132);
            case 5:
                return Lang.getString(135);
            case 6:
                return Lang.getString(136);
            default:
                return " ";
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return columnIndex == 0 ? ImageIcon.class : String.class;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Type must be at least six characters long, or charAt throws
                // StringIndexOutOfBoundsException.
                return ups[rowIndex].Type.charAt(5) == '3' ? xtsImg : upsImg; // для XTS другой значок
            case 1:
                return ups[rowIndex].UPSName;
            case 2:
                return ups[rowIndex].Type;
            case 3:
                // Code 3 and every code other than 0 and 5 both show "TCP/IP".
                switch (ups[rowIndex].Connection) {
                    case 0:
                        return Lang.getString(131);
                    case 3:
                        return "TCP/IP";
                    case 5:
                        return "SNMP";
                    default:
                        return "TCP/IP";
                }
            case 4:
                return (ups[rowIndex].Connection == 0) ? ups[rowIndex].Port : "-";
            case 5: {
                switch (ups[rowIndex].Connection) {
                    case 0:
                        return "-";
                    case 3:
                        return ups[rowIndex].IPAddress;
                    case 5:
                        return ups[rowIndex].Port;
                    default:
                        return "-";
                }
            }
            default: {
                // Column 6 and any higher index fall through to here. Connection 0 shows Address,
                // widened to int; all other connections show Device.
                return new Integer((ups[rowIndex].Connection == 0) ? ups[rowIndex].Address : ups[rowIndex].Device);
            }
        }
    }

    /**
     * Left empty because isCellEditable is always false, and JTable calls this only for cells it
     * lets the user edit.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    @Override
    public void addTableModelListener(TableModelListener l) {
    }

    @Override
    public void removeTableModelListener(TableModelListener l) {
    }

    public UPSTableModel() {
        upsImg = new ImageIcon(Upsetup.class.getResource("images/ups.png"));
        xtsImg = new ImageIcon(Upsetup.class.getResource("images/cabinet_flash_16.png"));
    }
}
