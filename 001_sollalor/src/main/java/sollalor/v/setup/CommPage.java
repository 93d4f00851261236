package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/**
 * Setup tab listing the UPS units this computer monitors, INI.UPSParam[0..15], with Add, Edit and
 * Delete buttons. As in RemotePage, every action edits INI.UPSParam directly and then rebuilds the
 * table.
 */
public class CommPage extends JPanel {
	private JTable tableview1Content = new JTable();

	public CommPage() {
		setLayout(new BorderLayout());
		add(new JLabel(Upsetup.logo), BorderLayout.NORTH);

		JPanel panel3 = new JPanel(new BorderLayout());
		panel3.setBorder(BorderFactory.createTitledBorder(Lang.getString(44)));
		panel3.add(new JScrollPane(tableview1Content), BorderLayout.CENTER);
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton button4 = new JButton(Lang.getString(45));
		JButton button3 = new JButton(Lang.getString(46));
		JButton button2 = new JButton(Lang.getString(2));
		panel4.add(button4);
		panel4.add(button3);
		panel4.add(button2);
		panel3.add(panel4, BorderLayout.SOUTH);
		add(panel3, BorderLayout.CENTER);

		fillList();
		button2.addActionListener(new DeleteAction());
		button3.addActionListener(new EditAction());
		button4.addActionListener(new AddAction());
	}

	/**
	 * Removes the selected UPS: the later entries move down one slot and the removed entry, with
	 * its name blanked, becomes the free slot 15. This keeps named entries packed from slot 0, so
	 * table rows keep matching array indexes.
	 */
	class DeleteAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = selectedIndex();
			// Short-circuit: with no selection no confirmation is asked.
			if (index < 0 || JOptionPane.showConfirmDialog(CommPage.this, Lang.getString(247), "",
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
			INI.TUPSParam removed = INI.UPSParam[index];
			// Slots index..14 take their successor, and slot 15 then gets the removed object, so
			// no entry sits in two slots. Deleting slot 2 moves 3..15 down to 2..14.
			for (int i = index; i < 15; i++)
				INI.UPSParam[i] = INI.UPSParam[i + 1];
			// An empty name is what marks the slot free for AddAction.
			removed.UPSName = "";
			INI.UPSParam[15] = removed;
			fillList();
		}
	}

	class EditAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = selectedIndex();
			if (index >= 0)
				edit(index);
		}
	}

	/**
	 * The new UPS goes into the first free slot among 16; when every name is set, message 281 is
	 * shown instead.
	 */
	class AddAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < Constants.MAX_DEV; i++) {
				// UPSName must never be null: an empty string, not null, marks a free slot.
				if (INI.UPSParam[i].UPSName.length() == 0) {
					edit(i);
					return;
				}
			}
			JOptionPane.showMessageDialog(CommPage.this, Lang.getString(281), "", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** The table row is the UPSParam index; without a selection message 243 is shown and -1 returned. */
	private int selectedIndex() {
		int index = tableview1Content.getSelectedRow();
		if (index < 0)
			JOptionPane.showMessageDialog(CommPage.this, Lang.getString(243), "", JOptionPane.ERROR_MESSAGE);
		return index;
	}

	/** UPSConfDialog is made modeless, so it is set modal here and the list rebuilt once it closes. */
	private void edit(int index) {
		UPSConfDialog dialog = new UPSConfDialog(Upsetup.frame, Lang.getString(43), index);
		// Set before show, so show blocks until the dialog closes and the list is rebuilt with its
		// changes.
		dialog.setModal(true);
		dialog.show();
		fillList();
	}

	/**
	 * The model registers no listeners, so a new one is set to make the table reread INI. setModel
	 * rebuilds the columns, so the width cap on the icon column has to be applied again.
	 */
	private void fillList() {
		tableview1Content.setModel(new UPSTableModel());
		tableview1Content.getColumnModel().getColumn(0).setMaxWidth(20);
	}
}
