package sollalor.v.wizard;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/*
* Wizard card to configure the first UPS, INI.UPSParam[0], on the local connection
*/

public class Wizard2UPS extends JPanel{
	private JTextField upsNameField = new JTextField();
	private JTextField upsTypeField = new JTextField();
	private JTextField portField = new JTextField();
	/**
	 * Minimum 0 with no maximum (null).
	 */
	private JSpinner addressSpinner = new JSpinner(new SpinnerNumberModel(new Integer(0), new Integer(0), null, new Integer(1)));
	private JPanel upsPanel = new JPanel(new GridBagLayout());

	public Wizard2UPS() {
		// Row, then the Lang number of its label.
		addRow(0, 17, upsNameField);
		addRow(1, 18, upsTypeField);
		addRow(2, 19, portField);
		addRow(3, 20, addressSpinner);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(new JLabel("<html><br><center><font size=4>" + Lang.getString(16) + "</font></center><br><br></html>", SwingConstants.CENTER), BorderLayout.NORTH);
		rightPanel.add(upsPanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(new JLabel(new ImageIcon(Upsetup.class.getResource("images/ups48.png"))), BorderLayout.WEST);
		add(rightPanel, BorderLayout.CENTER);

		// Load the first UPS from the INI file; a new one gets its name as in UPSConfDialog
		upsNameField.setText(INI.UPSParam[0].UPSName.length() > 0 ? INI.UPSParam[0].UPSName : "UPS 01");
		upsTypeField.setText(INI.UPSParam[0].Type);
		portField.setText(INI.UPSParam[0].Port);
		addressSpinner.setValue(new Integer(INI.UPSParam[0].Address));
	}

	/**
	 * Labels keep their natural width; fields take all spare width.
	 */
	private void addRow(int row, int text, JComponent field) {
		upsPanel.add(new JLabel(Lang.getString(text)), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
		// The last row takes the spare height, so the rows stay at the top
		upsPanel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, row == 3 ? 1.0 : 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
	}

	/** An empty name or a model code that INI.FindUpsModelTxt does not know is not good. */
	public boolean testNotGood() {
		// Only an empty name fails; a name of spaces passes.
		return upsNameField.getText().length() == 0 || INI.FindUpsModelTxt(upsTypeField.getText()).length() == 0;
	}

	/** Stores the fields of a local UPS as UPSConfDialog does. */
	public void save() {
		INI.UPSParam[0].UPSName = upsNameField.getText();
		INI.UPSParam[0].Type = upsTypeField.getText();
		INI.UPSParam[0].Port = portField.getText();
		// The byte keeps only the low 8 bits, e.g. an address of 300 is stored as 44.
		INI.UPSParam[0].Address = (byte) ((Number) addressSpinner.getValue()).intValue();
		// These three are overwritten whatever slot 0 held before, so earlier connection settings
		// are replaced.
		INI.UPSParam[0].Connection = 0;
		INI.UPSParam[0].UPSReboot = 1;
		INI.UPSParam[0].haveSensor = 0;
	}
}
