/*
 * Lists the used schedule slots in a table and lets the user add, edit, delete or preview them.
 * slots records which ScheduleParam slot each row shows. fillList rebuilds both the table model
 * and that map from INI after every change, so row numbers are valid only until the next rebuild.
 * Add and Edit open the modal SchedDialog on a slot and rebuild once it closes; Delete only zeroes
 * the slot's action_type, which frees it for a later Add.
 */
package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;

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
import sollalor.Schedule2;
import sollalor.Upsetup;
import sollalor.v.NonEditableTableModel;

/**
 * Setup tab listing the scheduled actions (INI.ScheduleParam, a slot is used while its
 * action_type is above 0) with Add, Edit, Delete and a Preview of the coming events. Every action
 * edits INI.ScheduleParam directly and then rebuilds the table.
 */
public class SchedPage extends JPanel {
	private JTable table = new JTable();
	private JButton addButton = new JButton(Lang.getString(45));
	private JButton editButton = new JButton(Lang.getString(46));
	private JButton deleteButton = new JButton(Lang.getString(2));
	private JButton previewButton = new JButton("Preview");
	/** The ScheduleParam slot shown in each table row. */
	private int[] slots = new int[Constants.MAX_SCHEDULE];

	public SchedPage() {
		setLayout(new BorderLayout());
		add(new JLabel(Upsetup.logo), BorderLayout.NORTH);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createTitledBorder(Lang.getString(65)));
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(previewButton);
		buttons.add(addButton);
		buttons.add(editButton);
		buttons.add(deleteButton);
		panel.add(buttons, BorderLayout.SOUTH);
		add(panel, BorderLayout.CENTER);
		fillList();

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Add takes the lowest slot with action_type 0; when all MAX_SCHEDULE slots are in
				// use, it shows message 281 instead.
				for (int i = 0; i < Constants.MAX_SCHEDULE; i++)
					if (INI.ScheduleParam[i].action_type == 0) {
						edit(i);
						return;
					}
				JOptionPane.showMessageDialog(SchedPage.this, Lang.getString(281), "", JOptionPane.ERROR_MESSAGE);
			}
		});
		editButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rows are translated through slots because unused slots leave gaps: with slots 0
				// and 3 used, row 1 edits slot 3.
				if (table.getSelectedRow() >= 0)
					edit(slots[table.getSelectedRow()]);
				else
					JOptionPane.showMessageDialog(SchedPage.this, Lang.getString(243), "", JOptionPane.ERROR_MESSAGE);
			}
		});
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (table.getSelectedRow() < 0) {
					JOptionPane.showMessageDialog(SchedPage.this, Lang.getString(243), "", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Any answer but Yes, including closing the question, leaves the slot as it is.
				if (JOptionPane.showConfirmDialog(SchedPage.this, Lang.getString(247), "",
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return;
				// Schedule.EncodeSchedules clears the rest of a slot whose action_type is 0.
				INI.ScheduleParam[slots[table.getSelectedRow()]].action_type = 0;
				// The rebuild drops the freed slot's row and its entry in slots.
				fillList();
			}
		});
		previewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Schedule2 resets the cursor once it has scanned the coming days.
				Upsetup.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				Schedule2 dialog = new Schedule2(Upsetup.frame, Lang.getString(65));
				dialog.setLocationRelativeTo(Upsetup.frame);
				dialog.show();
			}
		});
	}

	private void edit(int slot) {
		// show() on the modal dialog returns only after it closes, so fillList sees what OK wrote;
		// after Cancel it rebuilds the same rows.
		new SchedDialog(Upsetup.frame, slot).show();
		fillList();
	}

	/** One row per used slot: UPS name, action and when (the columns of Schedule2). */
	private void fillList() {
		// A fresh model with no rows and the columns UPS name, action and when.
		NonEditableTableModel model = new NonEditableTableModel(new String[] {
				Lang.getString(68), Lang.getString(69), Lang.getString(209) }, 0);
		for (int i = 0; i < Constants.MAX_SCHEDULE; i++) {
			INI.TScheduleParam p = INI.ScheduleParam[i];
			if (p.action_type > 0) {
				// getRowCount before addRow is the index of the row being added.
				slots[model.getRowCount()] = i;
				// Once shows the date and time; the repeating kinds show only the time of day,
				// from p.time in seconds.
				String when = new SimpleDateFormat(p.time_type == 1 ? "dd.MM.yyyy HH:mm" : "HH:mm")
						.format(new Date(p.time * 1000));
				// getWeekdays() starts at index 1 for Sunday, so time_param 1 gives Monday, shown
				// as Weekly Monday 08:30.
				if (p.time_type == 3)
					when = new DateFormatSymbols().getWeekdays()[p.time_param + 1] + " " + when;
				// Day of the month first: time_param 15 at 08:30 shows as Monthly 15. 08:30.
				if (p.time_type == 4)
					when = p.time_param + ". " + when;
				// ACTIONS and WHEN are indexed by action_type and time_type minus one, the same
				// mapping SchedDialog stores.
				model.addRow(new Object[] { INI.UPSParam[p.ups_index].UPSName,
						Lang.getString(SchedDialog.ACTIONS[p.action_type - 1]),
						SchedDialog.WHEN[p.time_type - 1] + " " + when });
			}
		}
		// Replacing the model clears the table's selection, so Edit and Delete need a new
		// selection afterwards.
		table.setModel(model);
	}
}
