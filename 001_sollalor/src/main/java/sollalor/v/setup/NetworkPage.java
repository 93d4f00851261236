package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/**
 * Setup tab for the [Network] settings: check rate, server, UDP port of the monitor and the agent,
 * SNMP and HTTP. Like MainPage, the constructor reads INI and toINI writes it back.
 */
public class NetworkPage extends JPanel {
    // CheckRate is kept in a byte, so the spinner stops at 127.
    private JSpinner spinner1 = new JSpinner(new SpinnerNumberModel(0, 0, 127, 1));
    private JCheckBox checkbox1 = new JCheckBox(Lang.getString(33));
    private JTextField textfield1 = new JTextField();
    private JCheckBox checkbox2 = new JCheckBox(Lang.getString(35));
    private JCheckBox checkbox3 = new JCheckBox(Lang.getString(36));
    private JTextField textfield2 = new JTextField();
    private JPanel panel1 = new JPanel(new GridBagLayout());

    public NetworkPage() {
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        panel1.setBorder(BorderFactory.createTitledBorder(Lang.getString(31)));
        addRow(0, new JLabel(Lang.getString(32)), spinner1);
        addRow(1, checkbox1, null);
        addRow(2, new JLabel(Lang.getString(34)), textfield1);
        addRow(3, checkbox2, null);
        addRow(4, checkbox3, null);
        addRow(5, new JLabel(Lang.getString(37)), textfield2);

        // Any value above 0 counts as on, whereas toINI writes back exactly 1 or 0.
        spinner1.setValue(new Integer(INI.CheckRate));
        checkbox1.setSelected(INI.ServerAllowed > 0);
        textfield1.setText(String.valueOf(INI.UDPPort));
        checkbox2.setSelected(INI.SNMPAllowed > 0);
        checkbox3.setSelected(INI.HTTPAllowed > 0);
        textfield2.setText(INI.HTTPPath);
    }

    /**
     * Column 0 holds the label at its natural width. Column 1 takes all spare width (weightx 1.0).
     * A null right leaves column 1 of that row empty.
     */
    private void addRow(int y, JComponent left, JComponent right) {
        panel1.add(left, new GridBagConstraints(0, y, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        if (right != null)
            panel1.add(right, new GridBagConstraints(1, y, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    }

    /**
     * Copies the page into INI. Returns 0 on success and 1 when the UDP port is not a number in
     * 1..65535, leaving INI unchanged; then this tab is selected and message 38 shown.
     */
    public int toINI() {
        // Text that is not a number becomes 0, so it fails the same range check as an out-of-range
        // port.
        int port;
        try {
            port = Integer.parseInt(textfield1.getText());
        } catch (NumberFormatException e) {
            port = 0;
        }
        // Checked before any INI field is written, so a bad port leaves every setting of this page
        // unchanged.
        if (port < 1 || port > 65535) {
            // This tab is brought forward so the message appears over the field it is about.
            Upsetup.frame.tabbedPages.tabbedpane1.setSelectedComponent(this);
            JOptionPane.showMessageDialog(this, Lang.getString(38), "", JOptionPane.ERROR_MESSAGE);
            return 1;
        }
        // The spinner range 0..127 fits a byte, so byteValue keeps the number as shown.
        INI.CheckRate     = ((Integer) spinner1.getValue()).byteValue();
        INI.ServerAllowed = (byte) (checkbox1.isSelected() ? 1 : 0);
        INI.UDPPort       = port;
        INI.SNMPAllowed   = (byte) (checkbox2.isSelected() ? 1 : 0);
        INI.HTTPAllowed   = (byte) (checkbox3.isSelected() ? 1 : 0);
        INI.HTTPPath      = textfield2.getText();
        return 0;
    }
}
