package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sollalor.INI;
import sollalor.Lang;

/**
 * Setup tab: the jobs the local service runs on each UPS state, INI.JobParam (jobs.ini) or, for
 * the devices of type 30, INI.JobParamSTS (jobsSTS.ini). Edits go straight into INI.
 */
public class StatePage extends JPanel {
	/**
	 * Item 0 selects INI.JobParam, item 1 INI.JobParamSTS (see showState).
	 */
	JComboBox devices = new JComboBox();
	JList states;
	JobsPanel jobsPanel = new JobsPanel();

	public StatePage() {
		setLayout(new BorderLayout());
		devices.addItem(Lang.getString(76));
		devices.addItem(Lang.getString(77));
		// The state names as JobsEventsTableModel names them: Lang 79 for state 0.
		String[] names = new String[30];
		for (int i = 0; i < 30; i++)
			names[i] = Lang.getString(79 + i);
		states = new JList(names);
		states.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel left = new JPanel(new BorderLayout());
		left.setBorder(BorderFactory.createTitledBorder(Lang.getString(75)));
		left.add(devices, BorderLayout.NORTH);
		left.add(new JScrollPane(states), BorderLayout.CENTER);
		add(left, BorderLayout.WEST);
		JPanel right = new JPanel(new BorderLayout());
		right.add(jobsPanel, BorderLayout.NORTH);
		add(right, BorderLayout.CENTER);

		ShowStateListener listener = new ShowStateListener();
		devices.addActionListener(listener);
		states.addListSelectionListener(listener);
		// Fires valueChanged now that the listener is attached, so state 0 is shown at start.
		states.setSelectedIndex(0);
	}

	/**
	 * One handler for both a device switch and a state change, since either changes which jobs
	 * entry is shown.
	 */
	class ShowStateListener implements ActionListener, ListSelectionListener {
		public void actionPerformed(ActionEvent e) {
			showState();
		}

		public void valueChanged(ListSelectionEvent e) {
			showState();
		}
	}

	/**
	 * Shows the selected state's jobs. Shutdown is disabled where INI's loader forces it off: the
	 * odd states and states 2 and 4.
	 */
	void showState() {
		int i = states.getSelectedIndex();
		// -1 while nothing is selected.
		if (i < 0)
			return;
		INI.TJobsParam[] jobs = devices.getSelectedIndex() == 0 ? INI.JobParam : INI.JobParamSTS;
		// E.g. states 0, 6 and 8 allow shutdown; states 1 to 5 do not.
		jobsPanel.setJobs(jobs[i], i % 2 == 0 && i != 2 && i != 4);
	}
}
