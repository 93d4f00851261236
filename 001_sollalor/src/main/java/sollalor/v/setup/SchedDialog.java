/*
 * Builds a modal form for one schedule slot: which named UPS, which action, how often and when.
 * The constructor fills the UPS list from the named UPSParam slots, keeping each item's slot
 * number in upsSlots, and loads the slot's values only if its action_type is set. OK maps the
 * combo positions back to stored numbers: action_type and time_type are position plus one,
 * time_param is the weekday position or the day of the month, and time is kept in seconds. Because
 * the dialog is modal, a caller's show() returns only once it is closed.
 */
package sollalor.v.setup;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;

/**
 * Modal dialog that edits slot index of INI.ScheduleParam in place; OK writes the slot, Cancel
 * leaves it as it was.
 */
public class SchedDialog extends JDialog {
	/** Lang numbers of action_type 1 to 7, as Schedule2 names them. */
	static final int[] ACTIONS = { 273, 274, 142, 275, 276, 277, 72 };
	/** Names of time_type 1 to 4. */
	static final String[] WHEN = { "Once", "Daily", "Weekly", "Monthly" };

	/**
	 * Item positions differ from UPSParam slots wherever unnamed slots are skipped, so upsSlots
	 * translates between them.
	 */
	private JComboBox ups = new JComboBox();
	private JComboBox action = new JComboBox();
	private JComboBox when = new JComboBox(WHEN);
	/** Weekday for weekly, 0 = Sunday as in Schedule2. */
	private JComboBox weekday = new JComboBox();
	/** Day of the month for monthly. */
	private JSpinner day = new JSpinner(new SpinnerNumberModel(1, 1, 31, 1));
	private JSpinner time = new JSpinner(new SpinnerDateModel());
	private JButton okButton = new JButton(Lang.getString(1));
	private JButton cancelButton = new JButton(Lang.getString(2));
	/** The UPSParam slot of each ups item. */
	private int[] upsSlots = new int[Constants.MAX_DEV];

	public SchedDialog(JFrame owner, final int index) {
		super(owner, Lang.getString(65), true);
		INI.TScheduleParam p = INI.ScheduleParam[index];
		for (int i = 0; i < Constants.MAX_DEV; i++)
			if (INI.UPSParam[i].UPSName.length() > 0) {
				// The item count before adding is the new item's position: with only slots 0 and 2
				// named, item 1 maps to slot 2.
				upsSlots[ups.getItemCount()] = i;
				ups.addItem(INI.UPSParam[i].UPSName);
				// If ups_index matches no named slot, the first item stays selected, because a
				// combo box selects the first item added to it.
				if (p.ups_index == i)
					ups.setSelectedIndex(ups.getItemCount() - 1);
			}
		for (int i = 0; i < ACTIONS.length; i++)
			action.addItem(Lang.getString(ACTIONS[i]));
		// getWeekdays() is indexed from 1 for Sunday and has an empty entry at 0, so combo
		// position 0 is Sunday, matching time_param.
		for (int i = 1; i <= 7; i++)
			weekday.addItem(new DateFormatSymbols().getWeekdays()[i]);
		time.setEditor(new JSpinner.DateEditor(time, "dd.MM.yyyy HH:mm"));
		// Registered before the selections below, so selecting through when also sets which of
		// weekday (Weekly, position 2) and day (Monthly, position 3) is enabled.
		when.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				weekday.setEnabled(when.getSelectedIndex() == 2);
				day.setEnabled(when.getSelectedIndex() == 3);
			}
		});
		// A slot with action_type 0 is free; a new entry starts as Once at the date spinner's own
		// initial value.
		if (p.action_type > 0) {
			action.setSelectedIndex(p.action_type - 1);
			when.setSelectedIndex(p.time_type - 1);
			if (p.time_type == 3)
				weekday.setSelectedIndex(p.time_param);
			if (p.time_type == 4)
				day.setValue(p.time_param);
			// time is stored in seconds, and the Date needs milliseconds.
			time.setValue(new Date(p.time * 1000));
		} else
			when.setSelectedIndex(0);
		// With no named UPS there is no item for upsSlots to map, so OK stays disabled and only
		// Cancel can close the dialog.
		okButton.setEnabled(ups.getItemCount() > 0);

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				INI.TScheduleParam p = INI.ScheduleParam[index];
				p.ups_index = upsSlots[ups.getSelectedIndex()];
				p.action_type = action.getSelectedIndex() + 1;
				p.time_type = when.getSelectedIndex() + 1;
				// Once and Daily carry no parameter, so time_param is cleared before the weekly
				// and monthly cases set it.
				p.time_param = 0;
				if (p.time_type == 3)
					p.time_param = weekday.getSelectedIndex();
				if (p.time_type == 4)
					p.time_param = (Integer) day.getValue();
				// whole minutes, as the editor shows them
				p.time = ((Date) time.getValue()).getTime() / 60000 * 60;
				// The slot is already written, so the caller can re-read INI as soon as its modal
				// show() returns.
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// Zero rows with two columns pairs each label with its field; the when combo stands as the
		// label of the time spinner.
		JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		panel.add(new JLabel(Lang.getString(68)));
		panel.add(ups);
		panel.add(new JLabel(Lang.getString(69)));
		panel.add(action);
		panel.add(when);
		panel.add(time);
		panel.add(new JLabel(WHEN[2]));
		panel.add(weekday);
		panel.add(new JLabel(WHEN[3]));
		panel.add(day);
		panel.add(okButton);
		panel.add(cancelButton);
		getContentPane().add(panel);
		pack();
		setLocationRelativeTo(owner);
	}
}
