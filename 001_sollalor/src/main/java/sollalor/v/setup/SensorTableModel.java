/*
 * Serves the rows of the sensor table straight from INI.sensorParam, giving an icon, name, sensor
 * type text, UPS name and sensor number per row. Every call reads the live INI arrays, the model
 * never changes them, and listeners are ignored, so a table shows new data only after it gets a
 * new model.
 */
package sollalor.v.setup;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;

public class SensorTableModel implements TableModel
{

	ImageIcon sensorImg;

	public int getRowCount() {
		int count=0;
		// Counts every named slot, while getValueAt maps row n to slot n.
		for(int i=0;i<INI.sensorParam.length;i++) {
			if (INI.sensorParam[i].name.length()>0)
				count++;
		}
		return count;
	}

	public int getColumnCount() {
        return 5;
    }

	public String getColumnName(int columnIndex) {
	    switch(columnIndex) {
		case 1:
			return Lang.getString(49);
		case 2:
			return Lang.getString(354);
		case 3:
			return Lang.getString(355);
		case 4:
			return Lang.getString(356);
	    }
	    return " ";
    }

	public Class<?> getColumnClass(int columnIndex) {
        Class cls;
	    // Reporting ImageIcon for column 0 lets JTable draw the icon instead of its text.
	    if (columnIndex == 0) {
            try {
                cls = Class.forName("javax.swing.ImageIcon");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
		    return cls;
		} else {
            try {
                cls = Class.forName("java.lang.String");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
		    return cls;
		}
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		String s = "";
	    int c;

	    switch(columnIndex) {
		case 0:
			return sensorImg;
		case 1:
			return INI.sensorParam[rowIndex].name;
		case 2:
	        // Types 0 to 2 map to texts 357 to 359; any other type leaves the cell empty.
	        switch(INI.sensorParam[rowIndex].sensorType) {
	        	case 0:
	        		s = Lang.getString(357);
					break;
				case 1:
					s = Lang.getString(358);
					break;
				case 2:
					s = Lang.getString(359);
					break;
	        }
			return s;
		case 3:
			// indexUPS counts only the UPS entries that have a sensor
			c = INI.sensorParam[rowIndex].indexUPS;
			// Example: with indexUPS 1 and sensors on UPS 0 and 2, c is 1 at UPS 0 and 0 at UPS 2,
			// which supplies the name; afterwards c is negative, so no later entry overwrites it,
			// and an index past the last such UPS leaves the cell empty.
			for(int i=0;i<Constants.MAX_DEV;i++) {
				if (INI.UPSParam[i].haveSensor>0) {
					if (c==0)
						s = INI.UPSParam[i].UPSName;
					c--;
				}
			}
			return s;
		case 4:
			s += INI.sensorParam[rowIndex].indexSensor;
			return s;
	    }
		return s;
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
	}

	public void addTableModelListener(TableModelListener l) {
	}

	public void removeTableModelListener(TableModelListener l) {
	}

	public SensorTableModel() {
        Class cls;
        try {
            cls = Class.forName("sollalor.Upsetup");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
	    // The icon is loaded relative to the sollalor.Upsetup class.
	    sensorImg = new ImageIcon(cls.getResource("images/sensor16.png"));
	}
}
