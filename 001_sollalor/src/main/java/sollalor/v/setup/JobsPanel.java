package sollalor.v.setup;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import sollalor.INI;
import sollalor.Lang;

/**
 * Jobs editor of one INI.TJobsParam, used by StatePage (one UPS state) and ConfPage (one group
 * event). Every change is written straight into the shown TJobsParam.
 */
public class JobsPanel extends JPanel {
	/** Rows: log, execute, local message, network message, shutdown, e-mail, SMS, call, fax, voice. */
	static final int[] ROW_TEXTS = {109, 110, 111, 112, 113, 114, 115, 116, 117, 143};

	/**
	 * Index i is row i of ROW_TEXTS; setJobs and store must use the same row order.
	 */
	JCheckBox[] check = new JCheckBox[10];
	JSpinner[] delay = new JSpinner[10];
	/** Only execute, local message and network message (rows 1..3) have an interval. */
	JSpinner[] interval = new JSpinner[4];
	JTextField file = new JTextField();
	JTextField message = new JTextField();

	/** The jobs shown; null while a new one is being shown, so loading stores nothing. */
	INI.TJobsParam jobs;

	public JobsPanel() {
		setLayout(new GridBagLayout());
		StoreListener listener = new StoreListener();
		add(new JLabel(Lang.getString(144)), at(1, 0, 1, 0, 0));
		add(new JLabel(Lang.getString(145)), at(2, 0, 1, 0, 0));
		for (int i = 0; i < 10; i++) {
			add(check[i] = new JCheckBox(Lang.getString(ROW_TEXTS[i])), at(0, i + 1, 1, 1, 0));
			add(delay[i] = spinner(listener), at(1, i + 1, 1, 0, 0));
			check[i].addActionListener(listener);
			if (i >= 1 && i <= 3)
				add(interval[i] = spinner(listener), at(2, i + 1, 1, 0, 0));
		}
		add(new JLabel(Lang.getString(146)), at(0, 11, 1, 0, 0));
		add(file, at(1, 11, 2, 0, 0));
		add(new JLabel(Lang.getString(147)), at(0, 12, 1, 0, 0));
		add(message, at(1, 12, 2, 0, 0));
		file.getDocument().addDocumentListener(listener);
		message.getDocument().addDocumentListener(listener);
		// With no jobs the editor starts disabled.
		setJobs(null, false);
	}

	/**
	 * Shows the jobs (null shows the editor disabled). shutdown false disables the Shutdown row,
	 * for the states whose shutdown INI forces off.
	 */
	public void setJobs(INI.TJobsParam jobs, boolean shutdown) {
		// Cleared first: the setters below fire change and document events, and store would
		// otherwise write the new, half-loaded values into the previously shown jobs.
		this.jobs = null;
		for (Component c : getComponents())
			c.setEnabled(jobs != null);
		if (jobs != null) {
			check[4].setEnabled(shutdown);
			delay[4].setEnabled(shutdown);
			show(0, jobs.log, jobs.log_delay);
			show(1, jobs.execute, jobs.execute_delay);
			interval[1].setValue(jobs.execute_interval);
			file.setText(jobs.file);
			show(2, jobs.local, jobs.local_delay);
			interval[2].setValue(jobs.local_interval);
			show(3, jobs.broadcast, jobs.broadcast_delay);
			interval[3].setValue(jobs.broadcast_interval);
			show(4, jobs.shutdown, jobs.shutdown_delay);
			show(5, jobs.email, jobs.email_delay);
			show(6, jobs.sms, jobs.sms_delay);
			show(7, jobs.call, jobs.call_delay);
			show(8, jobs.fax, jobs.fax_delay);
			show(9, jobs.voice, jobs.voice_delay);
			message.setText(jobs.message);
		}
		this.jobs = jobs;
	}

	private void show(int row, int on, int delayValue) {
		check[row].setSelected(on > 0);
		delay[row].setValue(delayValue);
	}

	private int on(int row) {
		return check[row].isSelected() ? 1 : 0;
	}

	private static int value(JSpinner spinner) {
		// The cast holds because every spinner model is built with Integer values and is given int
		// values.
		return ((Integer) spinner.getValue()).intValue();
	}

	class StoreListener implements ActionListener, ChangeListener, DocumentListener {
		public void actionPerformed(ActionEvent e) {
			store();
		}

		public void stateChanged(ChangeEvent e) {
			store();
		}

		public void insertUpdate(DocumentEvent e) {
			store();
		}

		public void removeUpdate(DocumentEvent e) {
			store();
		}

		public void changedUpdate(DocumentEvent e) {
			store();
		}
	}

	/**
	 * Any single change rewrites every field, so one listener serves all controls.
	 */
	private void store() {
		if (jobs == null)
			return;
		jobs.log = on(0);
		jobs.log_delay = value(delay[0]);
		jobs.execute = on(1);
		jobs.execute_delay = value(delay[1]);
		jobs.execute_interval = value(interval[1]);
		jobs.file = file.getText();
		jobs.local = on(2);
		jobs.local_delay = value(delay[2]);
		jobs.local_interval = value(interval[2]);
		jobs.broadcast = on(3);
		jobs.broadcast_delay = value(delay[3]);
		jobs.broadcast_interval = value(interval[3]);
		jobs.shutdown = on(4);
		jobs.shutdown_delay = value(delay[4]);
		jobs.email = on(5);
		jobs.email_delay = value(delay[5]);
		jobs.sms = on(6);
		jobs.sms_delay = value(delay[6]);
		jobs.call = on(7);
		jobs.call_delay = value(delay[7]);
		jobs.fax = on(8);
		jobs.fax_delay = value(delay[8]);
		jobs.voice = on(9);
		jobs.voice_delay = value(delay[9]);
		jobs.message = message.getText();
	}

	private static JSpinner spinner(ChangeListener listener) {
		// Start 0, minimum 0, no practical maximum, step 1.
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
		spinner.addChangeListener(listener);
		return spinner;
	}

	/** GridBag cell at (x, y) over width columns, filled, with the weights wx and wy. */
	static GridBagConstraints at(int x, int y, int width, double wx, double wy) {
		return new GridBagConstraints(x, y, width, 1, wx, wy, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(1, 2, 1, 2), 0, 0);
	}
}
