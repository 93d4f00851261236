/*
 * Lists the configured sensors from INI.sensorParam in a table and lets the user add, edit or
 * delete them. Add and edit open a RemoteDialog on one array slot, delete runs Remote.copy along
 * the slots after the chosen one and blanks the last name, and each then rebuilds the table with
 * fillList. Margins come from translateMargins, so the screen metrics must be computed before the
 * layout is built.
 */
package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.Remote;
import sollalor.Upsetup;

public class RemotePage extends JPanel {
	private JScrollPane tableview1;
	private JTable tableview1Content;
	private JButton button4;
	private JButton button3;
	private JButton button2;
	private JPanel panel1;
	private JLabel label1;
	private JPanel panel3;
	private JPanel panel4;
	private JPanel panel9;

	/**
	 * Width-to-height ratio and share of screenSize squared for windowSize, combined in
	 * calculateWindowSize.
	 */
	private static final double ASPECT_RATIO =   1.3333333333333333;
	private static final double SCREEN_AREA_RATIO = 0.1;

	private String titleText;
	private int screenSize;
	// 1.0667 for 1280*1024, otherwise 1.0
	private double pixelAspectRatio;
	private Dimension windowSize;


	public RemotePage() {
		initialize();
		setLayout(new BorderLayout());
		add(panel1, BorderLayout.CENTER);

		label1.setIcon(Upsetup.logo);

		// Table row n shows sensorParam[n] directly, so rows match slots only while named entries
		// fill the array from slot 0 without gaps.
		tableview1Content.setModel(new SensorTableModel());
		tableview1Content.getColumnModel().getColumn(0).setMaxWidth(20);

		button2.addActionListener(new DeleteAction());
		button3.addActionListener(new EditAction());
		button4.addActionListener(new AddAction());
		
	}

	class DeleteAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = tableview1Content.getSelectedRow();
			
			// A selected row 0 whose slot has no name counts as no selection; for -1 the first
			// test fails, so sensorParam[-1] is never read.
			if (index == 0 && INI.sensorParam[index].name.length()==0)
				index = -1;
				
			if (index >= 0) {
				if (JOptionPane.showConfirmDialog(
					RemotePage.this,
					Lang.getString(247), "", JOptionPane.YES_NO_OPTION)
					!= JOptionPane.YES_OPTION)
					return;
					
				// ruecken
				for (int i = index; i < 31; i++)
					Remote.copy(INI.sensorParam[i], INI.sensorParam[i+1]);
					
				// The loop passes each neighbouring pair from the selected slot up to slots 30 and
				// 31 to Remote.copy; blanking slot 31's name marks it free, since row counting and
				// the add search test only names.
				INI.sensorParam[31].name = "";
				
				fillList();
			} else
			    JOptionPane.showMessageDialog(RemotePage.this, Lang.getString(243), "", JOptionPane.ERROR_MESSAGE);
		}
	}

	class EditAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = tableview1Content.getSelectedRow();
			if (index == 0 && INI.sensorParam[index].name.length()==0)
				index = -1;

			if (index >= 0) {
				// fillList runs after show returns so the table reflects what the dialog changed.
				RemoteDialog dialog = new RemoteDialog(Upsetup.frame, index);
				dialog.show();
				fillList();
			} else
			    JOptionPane.showMessageDialog(RemotePage.this, Lang.getString(243), "", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	class AddAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {

					// Adding is refused with message 375 unless at least one UPS entry has
					// haveSensor above zero.
					boolean no_sensor = true;
					for(int i=0;i<Constants.MAX_DEV;i++)
						if (INI.UPSParam[i].haveSensor>0) {
							no_sensor = false;
							break;
						}
						
					if (no_sensor)	{
						JOptionPane.showMessageDialog(RemotePage.this, Lang.getString(375), "", JOptionPane.ERROR_MESSAGE);
						return;
					}


			// add new sensor
			int line_index = -1;
			// The first unnamed slot among the first MAX_SENSOR receives the new sensor; with none
			// free, message 281 is shown.
			for(int i=0; i<Constants.MAX_SENSOR; i++) {
				if (INI.sensorParam[i].name.length() == 0) {
					line_index = i;
					break;
				}
			}

			if (line_index >= 0) {
				RemoteDialog dialog = new RemoteDialog(Upsetup.frame, line_index);
				dialog.show();
				fillList();
			} else
			    JOptionPane.showMessageDialog(RemotePage.this, Lang.getString(281), "", JOptionPane.ERROR_MESSAGE);

		}
	}

	private void fillList() {
	    // SensorTableModel ignores listeners, so a new model takes the place of change events;
	    // setModel rebuilds the columns by default, so column 0's 20-pixel cap is set again.
	    tableview1Content.setModel(new SensorTableModel());
	    tableview1Content.getColumnModel().getColumn(0).setMaxWidth(20);
	}

	/**
	 * "353" yields Lang.getString(353); text that is not a number, such as "Title" or " ", comes
	 * back unchanged.
	 */
	private String getLocalizedText(String text) {
		try {
			return Lang.getString(Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return text;
		}
	}


	private void initialize() {
		titleText = getLocalizedText("Title");
		// Screen metrics come first because layoutComponents turns every margin into pixels with
		// them.
		calculateScreenSize();
		calculateWindowSize();

		createComponents();
		initComponents();
		layoutComponents();
	}

	private void createComponents() {
		panel1 = new JPanel();
		label1 = new JLabel();
		panel3 = new JPanel();
		tableview1Content = new JTable();
			tableview1 = new JScrollPane(tableview1Content);
		panel4 = new JPanel();
		panel9 = new JPanel();
		button4 = new JButton();
		button3 = new JButton();
		button2 = new JButton();
	}

	private void initComponents() {
		panel1.setLayout(new GridBagLayout());

		label1.setText(getLocalizedText(" "));

		panel3.setBorder(BorderFactory.createTitledBorder(getLocalizedText("353")));
		panel3.setLayout(new GridBagLayout());

		panel4.setLayout(new GridBagLayout());

		// Holding panel4's only horizontal weight at zero preferred size, this filler takes the
		// spare width and pushes the buttons right.
		panel9.setPreferredSize(new Dimension(0, 0));

		button4.setText(getLocalizedText("45"));

		button3.setText(getLocalizedText("46"));

		button2.setText(getLocalizedText("2"));
	}

	private void layoutComponents() {
		panel1.add(label1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(10, 300, 2, 2), 0, 0));
		panel1.add(panel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel3.add(tableview1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel3.add(panel4, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel4.add(panel9, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel4.add(button4, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(button3, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(button2, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	}

	private void calculateScreenSize() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The width of the largest 4:3 area on screen: 1920x1080 gives min(1440, 1920) = 1440,
		// 1280x1024 gives min(1365, 1280) = 1280.
		screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);
		pixelAspectRatio = 1.0;
		if (screenDim.height == 1024 && screenDim.width == 1280) {
			pixelAspectRatio = 1.0666666666666667;
		}
	}

	private java.awt.Insets translateMargins(int top, int left, int bottom, int right) {
		// Margins are thousandths of screenSize, rounded by the added 500; vertical ones are
		// multiplied and horizontal ones divided by pixelAspectRatio. At 1280x1024, left 300 gives
		// 384 then 360 and top 10 gives 13 then 13.
		int topPixels = (int) ((screenSize * top + 500) / 1000 * pixelAspectRatio);
		int bottomPixels = (int) ((screenSize * bottom + 500) / 1000 * pixelAspectRatio);
		int leftPixels = (int) ((screenSize * left + 500) / 1000 / pixelAspectRatio);
		int rightPixels = (int) ((screenSize * right + 500) / 1000 / pixelAspectRatio);
		return new java.awt.Insets(topPixels, leftPixels, bottomPixels, rightPixels);
	}

	private void calculateWindowSize() {
		// Area is about 0.1 of screenSize squared with width over height 4:3 divided by
		// pixelAspectRatio squared; screenSize 1440 gives 525 by 394.
		int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
		int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
		windowSize = new Dimension(width, height);
	}

	private static class CustomSeparator extends JComponent {
		public CustomSeparator(int orientation) {
			setLayout(new GridBagLayout());
			// Any orientation other than HORIZONTAL fills vertically.
			int o = orientation == SwingConstants.HORIZONTAL ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
			add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));
		}
	}


}
