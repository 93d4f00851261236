/*
 * Edits the shutdown groups in working copies. The constructor copies INI.GroupParam and four
 * flags into their G_ counterparts, builds a tree with one node per group slot and one child per
 * member UPS, and then selects the first row so that showGroup fills the form. The form's name and
 * number fields reach the working copy only through storeGroup, which runs when the selection
 * leaves a group or when toINI is called. Membership, events, triggers and jobs are written to the
 * working copy directly by the buttons and by JobsPanel. toINI copies everything back to the live
 * fields, but only if the shown group's numbers parse. The field group ties the form, the tables
 * and the tree node to one G_GroupParam index.
 */
package sollalor.v.setup;

import static sollalor.v.setup.JobsPanel.at;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/**
 * Setup tab of the groups of UPS that shut down together. It edits INI's working copies
 * (G_GroupParam and the G_ flags), filled from the live values here and copied back by toINI.
 * The tree shows the ten group slots; a slot is saved as group_NN.ini while it has a name.
 */
public class ConfPage extends JPanel {
	/**
	 * The root is hidden and has pointer -1. Its children are the group nodes in slot order, so
	 * groupNode(g) is just getChildAt(g).
	 */
	UPSParallelNode root = new UPSParallelNode("", UPSParallelNode.GROUP_TYPE, -1);
	DefaultTreeModel treeModel = new DefaultTreeModel(root);
	JTree tree = new JTree(treeModel);
	JTabbedPane pages = new JTabbedPane();

	JTextField name = new JTextField();
	JCheckBox batteryShutdown = new JCheckBox(Lang.getString(55));
	JCheckBox systemShutdown = new JCheckBox(Lang.getString(56));
	JCheckBox upsShutdown = new JCheckBox(Lang.getString(57));
	JTextField runtime = new JTextField();
	JTextField systemDelay = new JTextField();
	JTextField upsDelay = new JTextField();
	JTextField redundancy = new JTextField();
	/**
	 * Both tables are built over the same Ups array; true lists the members and false lists the
	 * rest.
	 */
	JTable members = new JTable();
	JTable others = new JTable();
	/**
	 * "<" moves the row selected in others into the group, and ">" moves the row selected in
	 * members out of it.
	 */
	JButton moveIn = new JButton("<");
	JButton moveOut = new JButton(">");

	JTable events = new JTable();
	JTable triggers = new JTable();
	/**
	 * The selected index of this combo is passed as the state when a trigger is added.
	 */
	JComboBox possible = new JComboBox();
	JButton addEvent = new JButton(Lang.getString(45));
	JButton deleteEvent = new JButton(Lang.getString(2));
	JButton addTrigger = new JButton(Lang.getString(45));
	JButton editTrigger = new JButton(Lang.getString(46));
	JButton deleteTrigger = new JButton(Lang.getString(2));
	JobsPanel jobsPanel = new JobsPanel();

	/**
	 * These are the four global flags. Each starts checked when its G_ byte is above 0.
	 */
	JCheckBox enabledGroups;
	JCheckBox deviceActions;
	JCheckBox lostCommAlarm;
	JCheckBox singleUPS;

	/** The shown group, an index of INI.G_GroupParam. */
	int group = -1;

	/**
	 * The copies come first because the checkboxes, groupName and addUPSNodes all read the G_
	 * values.
	 */
	public ConfPage() {
		// copy clones the arrays, so edits made on this page leave the live INI untouched until
		// toINI runs.
		for (int i = 0; i < Constants.MAX_GROUPS; i++)
			copy(INI.G_GroupParam[i], INI.GroupParam[i]);
		INI.G_EnabledGroups = INI.EnabledGroups;
		INI.G_DisabledDeviceActions = INI.DisabledDeviceActions;
		INI.G_LostCommRaiseAlarm = INI.LostCommRaiseAlarm;
		INI.G_DisableShutdownForSingleUPS = INI.DisableShutdownForSingleUPS;

		setLayout(new BorderLayout());
		JPanel flags = new JPanel(new GridLayout(4, 1));
		flags.add(enabledGroups = new JCheckBox(Lang.getString(64), INI.G_EnabledGroups > 0));
		flags.add(deviceActions = new JCheckBox(Lang.getString(66), INI.G_DisabledDeviceActions > 0));
		flags.add(lostCommAlarm = new JCheckBox(Lang.getString(67), INI.G_LostCommRaiseAlarm > 0));
		flags.add(singleUPS = new JCheckBox(Lang.getString(70), INI.G_DisableShutdownForSingleUPS > 0));
		JPanel left = new JPanel(new BorderLayout());
		left.setBorder(BorderFactory.createTitledBorder(Lang.getString(53)));
		left.add(new JScrollPane(tree), BorderLayout.CENTER);
		left.add(flags, BorderLayout.SOUTH);
		add(left, BorderLayout.WEST);

		JPanel groupTab = new JPanel(new GridBagLayout());
		row(groupTab, 0, new JLabel(Lang.getString(68)), name);
		groupTab.add(batteryShutdown, at(0, 1, 2, 1, 0));
		groupTab.add(systemShutdown, at(0, 2, 2, 1, 0));
		groupTab.add(upsShutdown, at(0, 3, 2, 1, 0));
		row(groupTab, 4, new JLabel(Lang.getString(58)), runtime);
		row(groupTab, 5, new JLabel(Lang.getString(59)), systemDelay);
		row(groupTab, 6, new JLabel(Lang.getString(60)), upsDelay);
		row(groupTab, 7, new JLabel(Lang.getString(61)), redundancy);
		JPanel move = new JPanel(new GridLayout(2, 1));
		move.add(moveIn);
		move.add(moveOut);
		JPanel membership = new JPanel(new GridBagLayout());
		membership.add(titled(new JScrollPane(members), 62), at(0, 0, 1, 1, 1));
		membership.add(move, at(1, 0, 1, 0, 0));
		membership.add(titled(new JScrollPane(others), 73), at(2, 0, 1, 1, 1));
		groupTab.add(membership, at(0, 8, 2, 1, 1));

		// The combo holds thirty consecutive strings starting at 79, then 303 and 304: 32 states
		// with indexes 0 to 31.
		for (int i = 0; i < 30; i++)
			possible.addItem(Lang.getString(79 + i));
		possible.addItem(Lang.getString(303));
		possible.addItem(Lang.getString(304));
		JPanel eventButtons = new JPanel(new GridLayout(1, 2));
		eventButtons.add(addEvent);
		eventButtons.add(deleteEvent);
		JPanel triggerButtons = new JPanel(new GridLayout(1, 3));
		triggerButtons.add(addTrigger);
		triggerButtons.add(editTrigger);
		triggerButtons.add(deleteTrigger);
		JPanel eventTab = new JPanel(new GridBagLayout());
		eventTab.add(new JScrollPane(events), at(0, 0, 1, 1, 1));
		eventTab.add(new JScrollPane(triggers), at(1, 0, 1, 1, 1));
		eventTab.add(eventButtons, at(0, 1, 1, 1, 0));
		eventTab.add(possible, at(1, 1, 1, 1, 0));
		eventTab.add(triggerButtons, at(1, 2, 1, 1, 0));
		eventTab.add(jobsPanel, at(0, 3, 2, 1, 0));

		pages.add(groupTab, Lang.getString(54));
		pages.add(eventTab, Lang.getString(63));
		add(pages, BorderLayout.CENTER);

		// Every slot gets a node, including unnamed ones, which groupName labels with a numbered
		// fallback.
		for (int g = 0; g < Constants.MAX_GROUPS; g++) {
			UPSParallelNode node = new UPSParallelNode(groupName(g), UPSParallelNode.GROUP_TYPE, g);
			root.add(node);
			addUPSNodes(node);
		}
		// Children were added to the nodes directly, which does not notify the model, so the model
		// must be reloaded.
		treeModel.reload();
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new UPSParallelCellRenderer());
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Expanding a row inserts rows below it. Walking from the last row to the first keeps the
		// numbers of the rows still to visit valid.
		for (int row = tree.getRowCount() - 1; row >= 0; row--)
			tree.expandRow(row);

		// The listeners are attached before the final setSelectionRow, so that selection runs
		// showGroup(0).
		tree.addTreeSelectionListener(new GroupSelectionListener());
		events.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		events.getSelectionModel().addListSelectionListener(new EventSelectionListener());
		ButtonAction action = new ButtonAction();
		for (JButton button : new JButton[] {moveIn, moveOut, addEvent, deleteEvent, addTrigger,
				editTrigger, deleteTrigger})
			button.addActionListener(action);
		// Because the root is hidden, row 0 is the first group node. Its pointer 0 differs from
		// group -1, so nothing is stored and showGroup(0) sets group.
		tree.setSelectionRow(0);
	}

	/**
	 * Copies the page into INI. Returns 0 on success and 1 when a value of the shown group is not a
	 * number in range; INI is then unchanged and this tab selected.
	 */
	public int toINI() {
		// Validation comes first, so a failure returns before any flag or group reaches INI.
		if (storeGroup() > 0)
			return 1;
		INI.G_EnabledGroups = (byte) (enabledGroups.isSelected() ? 1 : 0);
		INI.G_DisabledDeviceActions = (byte) (deviceActions.isSelected() ? 1 : 0);
		INI.G_LostCommRaiseAlarm = (byte) (lostCommAlarm.isSelected() ? 1 : 0);
		INI.G_DisableShutdownForSingleUPS = (byte) (singleUPS.isSelected() ? 1 : 0);
		// The copy runs in the reverse direction and clones again, so later edits on the page do
		// not leak into the live values.
		for (int i = 0; i < Constants.MAX_GROUPS; i++)
			copy(INI.GroupParam[i], INI.G_GroupParam[i]);
		INI.EnabledGroups = INI.G_EnabledGroups;
		INI.DisabledDeviceActions = INI.G_DisabledDeviceActions;
		INI.LostCommRaiseAlarm = INI.G_LostCommRaiseAlarm;
		INI.DisableShutdownForSingleUPS = INI.G_DisableShutdownForSingleUPS;
		return 0;
	}

	/**
	 * Stores the shown group's name and shutdown settings into its working copy. On a value that
	 * is not a number in range it selects this tab, shows a message and returns 1, storing
	 * nothing.
	 */
	int storeGroup() {
		// p is the working copy, not the live INI entry.
		INI.TGroupsParam p = INI.G_GroupParam[group];
		int runtimeValue, systemValue, upsValue, redundancyValue;
		try {
			// All four values are parsed before any field is written, so one bad field leaves p
			// completely unchanged.
			runtimeValue = number(runtime, Integer.MAX_VALUE);
			systemValue = number(systemDelay, Integer.MAX_VALUE);
			upsValue = number(upsDelay, Integer.MAX_VALUE);
			// a group has at most 8 UPS
			redundancyValue = number(redundancy, Constants.MAX_GROUP_UPS);
		} catch (NumberFormatException e) {
			// The page tab and the group sub-tab are brought forward so the user sees the field to
			// correct.
			Upsetup.frame.tabbedPages.tabbedpane1.setSelectedComponent(this);
			pages.setSelectedIndex(0);
			JOptionPane.showMessageDialog(this, Lang.getString(130), "", JOptionPane.ERROR_MESSAGE);
			return 1;
		}
		// The name is stored as typed; an empty name makes groupName fall back to the numbered
		// label.
		p.Name = name.getText();
		p.AllowedBatteryShutdown = (byte) (batteryShutdown.isSelected() ? 1 : 0);
		p.AllowedSystemShutdown = (byte) (systemShutdown.isSelected() ? 1 : 0);
		p.AllowedUPSShutdown = (byte) (upsShutdown.isSelected() ? 1 : 0);
		p.BatteryRuntimeShutdown = runtimeValue;
		p.SystemShutdownDelay = systemValue;
		p.UPSShutdownDelay = upsValue;
		p.redundancyLevel = (byte) redundancyValue;
		// The tree node is relabelled so a renamed group shows at once.
		UPSParallelNode node = groupNode(group);
		node.setUserObject(groupName(group));
		treeModel.nodeChanged(node);
		return 0;
	}

	/**
	 * The text is trimmed, parsed and limited to 0..max inclusive. For example, with max 8, " 8 "
	 * gives 8, while "9", "-1" and "x" all throw. An out-of-range value throws
	 * NumberFormatException too, so the caller needs a single catch.
	 */
	private static int number(JTextField field, int max) {
		int value = Integer.parseInt(field.getText().trim());
		if (value < 0 || value > max)
			throw new NumberFormatException();
		return value;
	}

	/** A selected UPS stands for its group. The shown group stays selected until it stores. */
	class GroupSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent e) {
			// This is null when the selection is cleared.
			UPSParallelNode node = (UPSParallelNode) tree.getLastSelectedPathComponent();
			if (node == null)
				return;
			// A UPS node's parent is its group node.
			if (node.type == UPSParallelNode.UPS_TYPE)
				node = (UPSParallelNode) node.getParent();
			// Reselecting the shown group, or one of its UPS, must not call showGroup, because
			// that reloads the form from the working copy and would drop values not yet stored.
			if (node.pointer == group)
				return;
			// On a bad value the old group node is selected again. That fires this listener once
			// more, but pointer equals group, so it returns at once.
			if (group >= 0 && storeGroup() > 0) {
				tree.setSelectionPath(new TreePath(groupNode(group).getPath()));
				return;
			}
			showGroup(node.pointer);
		}
	}

	/**
	 * group is set first because fillMembers, fillEvents and selectedEvent all index by it. The
	 * numbers are shown as decimal text, which storeGroup parses back.
	 */
	void showGroup(int g) {
		group = g;
		INI.TGroupsParam p = INI.G_GroupParam[g];
		name.setText(p.Name);
		batteryShutdown.setSelected(p.AllowedBatteryShutdown > 0);
		systemShutdown.setSelected(p.AllowedSystemShutdown > 0);
		upsShutdown.setSelected(p.AllowedUPSShutdown > 0);
		runtime.setText("" + p.BatteryRuntimeShutdown);
		systemDelay.setText("" + p.SystemShutdownDelay);
		upsDelay.setText("" + p.UPSShutdownDelay);
		redundancy.setText("" + p.redundancyLevel);
		fillMembers();
		// Row 0 selects the first listed event, if the group has one.
		fillEvents(0);
	}

	void fillMembers() {
		// New models are built after each move so both tables reflect the current Ups array.
		members.setModel(new UPSParallelTableModel(true, INI.G_GroupParam[group].Ups));
		others.setModel(new UPSParallelTableModel(false, INI.G_GroupParam[group].Ups));
		UPSParallelNode node = groupNode(group);
		// The children are rebuilt from Ups so the tree matches the tables.
		node.removeAllChildren();
		addUPSNodes(node);
		// nodeStructureChanged is needed because the children were changed on the node directly.
		// Expanding afterwards keeps the members visible.
		treeModel.nodeStructureChanged(node);
		tree.expandPath(new TreePath(node.getPath()));
	}

	/** Lists the group's events with jobs and selects the given row, if there is one. */
	void fillEvents(int row) {
		// Only events whose jobs have a message are listed, and eventIndex maps a row back to its
		// array index.
		JobsTableModel model = new JobsTableModel(INI.G_GroupParam[group].Events);
		events.setModel(model);
		// setModel rebuilds the columns, so the width cap on the first column has to be applied
		// again.
		events.getColumnModel().getColumn(0).setMaxWidth(20);
		// On an empty list, row 0 is not below the row count, so nothing is selected.
		if (row < model.getRowCount())
			events.setRowSelectionInterval(row, row);
		// showEvent is called explicitly so the trigger and jobs views follow even when no
		// selection event fires.
		showEvent();
	}

	class EventSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			showEvent();
		}
	}

	/** Shows the selected event's triggers and jobs; without one, no triggers and no jobs. */
	void showEvent() {
		INI.TGEvent event = selectedEvent();
		if (event == null) {
			// An empty model clears the trigger table, and a null jobs object disables the editor.
			triggers.setModel(new DefaultTableModel());
			jobsPanel.setJobs(null, true);
		} else {
			triggers.setModel(new JobsEventsTableModel(event));
			// Group events always pass true, so the Shutdown row stays enabled.
			jobsPanel.setJobs(event.Jobs, true);
		}
	}

	INI.TGEvent selectedEvent() {
		int row = events.getSelectedRow();
		// The table row is converted to the array index through the model's eventIndex.
		return row < 0 ? null : INI.G_GroupParam[group].Events.Event[((JobsTableModel) events.getModel()).eventIndex(row)];
	}

	/**
	 * The move, event and trigger buttons. A table row is the n-th event with jobs or the n-th
	 * trigger, which JobsTableModel and JobsEventsTableModel map to its array index; new ones go
	 * into the first free index, whose row is that index.
	 */
	class ButtonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			// In Ups, 0 marks a free slot and any other value is a 1-based UPS number.
			int[] ups = INI.G_GroupParam[group].Ups;
			if (source == moveIn || source == moveOut) {
				JTable table = source == moveIn ? others : members;
				int number = upsAt((UPSParallelTableModel) table.getModel(), table.getSelectedRow());
				// a free slot to move in to, or the UPS's slot to move out of
				int slot = indexOf(ups, source == moveIn ? 0 : number);
				// A number of 0 means no row was selected. A slot of -1 means there is no free
				// slot for moveIn. For example, with Ups {3, 0, ...}, moving in UPS 5 finds slot 1
				// and stores 5 there, and moving out UPS 3 finds slot 0 and clears it.
				if (number == 0)
					message(243);
				else if (slot < 0)
					message(281);
				else {
					ups[slot] = source == moveIn ? number : 0;
					fillMembers();
				}
				return;
			}
			// The selected event is looked up before branching; it can be null.
			INI.TGEvent[] list = INI.G_GroupParam[group].Events.Event;
			INI.TGEvent event = selectedEvent();
			if (source == addEvent) {
				// This finds the first event without a message, which is also the first unlisted
				// event.
				int row = 0;
				while (row < list.length && list[row].Jobs.message.length() > 0)
					row++;
				// Every event already has a message, so there is no room for a new one.
				if (row >= list.length) {
					message(281);
					return;
				}
				// an event is listed while its jobs have a message
				list[row].Jobs.message = Lang.getString(164) + " " + (row + 1);
				// Every earlier event is listed, so the new event's row equals its index, and
				// fillEvents selects it.
				fillEvents(row);
				return;
			}
			// All the remaining buttons act on the selected event.
			if (event == null) {
				message(243);
				return;
			}
			// A slot below 0 is treated as no trigger selected.
			int slot = ((JobsEventsTableModel) triggers.getModel()).entryIndex(triggers.getSelectedRow());
			if (source == addTrigger) {
				// A trigger slot is free while its Type is 0, and the combo index is passed as the
				// state.
				if (indexOf(event.Type, 0) < 0)
					message(281);
				else
					editTrigger(event, indexOf(event.Type, 0), possible.getSelectedIndex());
			} else if (source == editTrigger) {
				if (slot < 0)
					message(243);
				else
					editTrigger(event, slot, event.Type[slot] - 1);
			} else if (source == deleteTrigger) {
				if (slot < 0)
					message(243);
				else if (confirmDelete()) {
					// Copying 5 - slot entries packs the triggers from index 0. For example, with
					// slot 2, entries 3, 4 and 5 move to 2, 3 and 4, and index 5 is then zeroed.
					System.arraycopy(event.Type, slot + 1, event.Type, slot, 5 - slot);
					System.arraycopy(event.Priority, slot + 1, event.Priority, slot, 5 - slot);
					event.Type[5] = 0;
					event.Priority[5] = 0;
					showEvent();
				}
			} else if (source == deleteEvent && confirmDelete()) {
				// the later events move up; the deleted one goes last, emptied: not saved, not listed
				int row = Arrays.asList(list).indexOf(event);
				// For example, deleting row 1 moves entries 2..length-1 down to 1..length-2. The
				// same event object goes into the last slot, so the array keeps its length and the
				// set of objects it holds.
				System.arraycopy(list, row + 1, list, row, list.length - 1 - row);
				list[list.length - 1] = event;
				Arrays.fill(event.Type, 0);
				event.Jobs.message = "";
				// The list is rebuilt and its first event, if any, is selected.
				fillEvents(0);
			}
		}
	}

	/** Modal EventPriorityDialog on trigger slot of the event, for the possible event state. */
	void editTrigger(INI.TGEvent event, int slot, int state) {
		// setModal is applied before show, so show blocks until the dialog closes; showEvent then
		// rereads the triggers.
		EventPriorityDialog dialog = new EventPriorityDialog(Upsetup.frame, event, slot, state);
		dialog.setModal(true);
		dialog.show();
		showEvent();
	}

	/** The UPS number (1-based, as in TGroupsParam.Ups) of a table row, or 0 for no row. */
	static int upsAt(UPSParallelTableModel model, int row) {
		// indexes flags each UPS shown in the table, and the row counts down over the flagged
		// entries. For example, with {false, true, false, true} and row 1, index 1 takes the row
		// to 0 and index 3 returns 4. A row of -1 never reaches 0, so the result is 0.
		for (int i = 0; i < model.indexes.length; i++)
			if (model.indexes[i] && row-- == 0)
				return i + 1;
		return 0;
	}

	/**
	 * Returns the first matching index, or -1 when there is none.
	 */
	private static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++)
			if (values[i] == value)
				return i;
		return -1;
	}

	private void message(int text) {
		JOptionPane.showMessageDialog(this, Lang.getString(text), "", JOptionPane.ERROR_MESSAGE);
	}

	private boolean confirmDelete() {
		return JOptionPane.showConfirmDialog(this, Lang.getString(247), "",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	/**
	 * Group nodes are added in slot order and never reordered, so the child index equals the slot.
	 */
	UPSParallelNode groupNode(int g) {
		return (UPSParallelNode) root.getChildAt(g);
	}

	/** The group's name, or for a slot without one "group N". */
	static String groupName(int g) {
		// For example, an unnamed slot 2 gives string 53 followed by " 3".
		String name = INI.G_GroupParam[g].Name;
		return name.length() > 0 ? name : Lang.getString(53) + " " + (g + 1);
	}

	static void addUPSNodes(UPSParallelNode node) {
		// Ups entries are 1-based, so UPS n reads UPSParam[n - 1]. Free slots (0) are skipped.
		for (int ups : INI.G_GroupParam[node.pointer].Ups)
			if (ups > 0)
				node.add(new UPSParallelNode(INI.UPSParam[ups - 1].UPSName, UPSParallelNode.UPS_TYPE, ups));
	}

	/**
	 * The label column has no weight, so the field column takes the spare width.
	 */
	private static void row(JPanel panel, int y, JComponent label, JComponent field) {
		panel.add(label, at(0, y, 1, 0, 0));
		panel.add(field, at(1, y, 1, 1, 0));
	}

	private static JComponent titled(JComponent component, int text) {
		component.setBorder(BorderFactory.createTitledBorder(Lang.getString(text)));
		return component;
	}

	/**
	 * The arrays are cloned and the strings are shared. Events are copied into the existing Event
	 * objects of to, for all MAX_GROUP_EVENTS entries.
	 */
	static void copy(INI.TGroupsParam to, INI.TGroupsParam from) {
		to.Name = from.Name;
		to.Ups = from.Ups.clone();
		to.AllowedBatteryShutdown = from.AllowedBatteryShutdown;
		to.AllowedSystemShutdown = from.AllowedSystemShutdown;
		to.AllowedUPSShutdown = from.AllowedUPSShutdown;
		to.BatteryRuntimeShutdown = from.BatteryRuntimeShutdown;
		to.SystemShutdownDelay = from.SystemShutdownDelay;
		to.UPSShutdownDelay = from.UPSShutdownDelay;
		to.redundancyLevel = from.redundancyLevel;
		for (int e = 0; e < Constants.MAX_GROUP_EVENTS; e++) {
			to.Events.Event[e].Type = from.Events.Event[e].Type.clone();
			to.Events.Event[e].Priority = from.Events.Event[e].Priority.clone();
			copy(to.Events.Event[e].Jobs, from.Events.Event[e].Jobs);
		}
	}

	/**
	 * The copy is made field by field into the existing TJobsParam rather than replacing it, so
	 * references to that object stay the same.
	 */
	static void copy(INI.TJobsParam to, INI.TJobsParam from) {
		to.log = from.log;
		to.log_delay = from.log_delay;
		to.execute = from.execute;
		to.execute_delay = from.execute_delay;
		to.execute_interval = from.execute_interval;
		to.file = from.file;
		to.local = from.local;
		to.local_delay = from.local_delay;
		to.local_interval = from.local_interval;
		to.broadcast = from.broadcast;
		to.broadcast_delay = from.broadcast_delay;
		to.broadcast_interval = from.broadcast_interval;
		to.shutdown = from.shutdown;
		to.shutdown_delay = from.shutdown_delay;
		to.email = from.email;
		to.email_delay = from.email_delay;
		to.sms = from.sms;
		to.sms_delay = from.sms_delay;
		to.call = from.call;
		to.call_delay = from.call_delay;
		to.fax = from.fax;
		to.fax_delay = from.fax_delay;
		to.voice = from.voice;
		to.voice_delay = from.voice_delay;
		to.message = from.message;
	}
}
