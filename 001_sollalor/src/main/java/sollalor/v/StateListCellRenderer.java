/*
 * Renders list rows whose value is a two-element Object array, a Boolean flag followed by a String
 * label: false shows the information icon and true shows the warning icon, with the list's
 * selection colours and font applied.
 */
package sollalor.v;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import sollalor.MainFrame;

public class StateListCellRenderer extends JLabel implements ListCellRenderer {

	ImageIcon state;
	ImageIcon allarm;

	public StateListCellRenderer() {
		state = new ImageIcon(MainFrame.class.getResource("images/information.png"));
		allarm = new ImageIcon(MainFrame.class.getResource("images/warning.png"));

		// Opaque, so the background colour chosen per cell is actually painted.
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		setVerticalAlignment(CENTER);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {


		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// Any value not in this shape throws ClassCastException, and a null flag throws
		// NullPointerException when it is unboxed.
		Object[] v = (Object[])value;
		ImageIcon icon = !((Boolean)v[0]).booleanValue() ? state : allarm;
		String label = (String)v[1];

		setIcon(icon);
		setText(label);

		setFont(list.getFont());
		return this;
	}
}
