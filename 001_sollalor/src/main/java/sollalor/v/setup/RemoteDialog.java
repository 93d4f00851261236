/*
 * A modal dialog that edits one slot of INI.sensorParam, chosen by the index given to the
 * constructor. The constructor first runs initialize, which measures the screen, derives a minimum
 * window size, and creates, labels and lays out every widget. It then fills the sensor-type and
 * UPS lists, sets the spinner ranges and loads the stored values if the slot has a name.
 * SensorTypeListener enables the humidity or input/output controls to match the chosen type. OK
 * checks the name and that the (UPS, sensor number) pair is unique, then writes every field back
 * into the same slot; Cancel closes without writing.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.Upsetup;

public class RemoteDialog extends JDialog {
    /**
     * The widgets are all created in createComponents; OkListener shows their roles: textfield1 is
     * the name, combobox1 the type, combobox2 the UPS, spinner5 the sensor number,
     * spinner3/spinner4 the temperature limits, spinner1/spinner2 the humidity limits,
     * button2/button3 the input mode and checkbox1/checkbox2 the output enables.
     */
    private JTextField textfield1;
    private JComboBox combobox1;
    private JComboBox combobox2;
    private JSpinner spinner5;
    private JSpinner spinner3;
    private JSpinner spinner4;
    private JSpinner spinner1;
    private JSpinner spinner2;
    private JRadioButton button2;
    private JRadioButton button3;
    private JCheckBox checkbox1;
    private JCheckBox checkbox2;
    private JButton okButton;
    private JButton cancelButton;
    private JButton button1;
    private JPanel panel1;
    private JPanel panel3;
    private JLabel label1;
    private JPanel panel16;
    private JLabel label2;
    private JLabel label3;
    private JPanel panel5;
    private JLabel label4;
    private JPanel panel11;
    private JLabel label13;
    private JLabel label14;
    private JPanel panel6;
    private JLabel label5;
    private JPanel panel12;
    private JLabel label11;
    private JLabel label12;
    private JPanel panel4;
    private JLabel label6;
    private JPanel panel13;
    private JLabel label9;
    private JLabel label10;
    private JPanel panel7;
    private JLabel label7;
    private JPanel panel14;
    private JPanel panel8;
    private JLabel label8;
    private JPanel panel15;
    private JPanel panel2;
    private JPanel panel9;
    /**
     * calculateWindowSize uses this as the width-to-height ratio of the minimum window; with
     * pixelAspectRatio 1.0, width divided by height comes out at this value.
     */
    private final static double ASPECT_RATIO = 0.793168880455408;
    /**
     * The minimum window covers this fraction of screenSize squared, because width times height
     * equals screenSize squared times this value.
     */
    private final static double SCREEN_AREA_RATIO = .134451904296875;
    private String titleText;
    /**
     * Set by calculateScreenSize: the width in pixels of the largest 4:3 area that fits the
     * screen, used for both the margins and the window size.
     */
    private int screenSize;
    /**
     * Either 1.0 or 16/15; vertical sizes are multiplied by it and horizontal sizes divided by it.
     */
    private double pixelAspectRatio;
    /**
     * Minimum dialog size, computed once in initialize and enforced by show.
     */
    private Dimension windowSize;

    /**
     * The index selects the INI.sensorParam slot being edited, builds the default name and is
     * handed to OkListener. initialize must come first, since every widget field is null until
     * createComponents runs.
     */
    public RemoteDialog(JFrame owner, final int index) {
        super(owner, true);
        initialize();
        setTitle(titleText);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel1, BorderLayout.CENTER);
        // The listener is attached before the type list is filled, because adding the first item
        // to an empty JComboBox selects it and fires an item event; type 0 then disables the
        // humidity and I/O controls from the start.
        combobox1.addItemListener(new SensorTypeListener());
        button1.addActionListener(new HelpListener());
        cancelButton.addActionListener(new CancelListener());
        okButton.addActionListener(new OkListener(index));
        // populate combobox with values
        combobox1.addItem(getLocalizedText("357"));
        combobox1.addItem(getLocalizedText("358"));
        combobox1.addItem(getLocalizedText("359"));
        // populate ups list
        for (int i = 0; i < Constants.MAX_DEV; ++i) {
            if (INI.UPSParam[i].haveSensor > 0) {
                combobox2.addItem(INI.UPSParam[i].UPSName);
            }
        }
        // button2 and button3 share a ButtonGroup, so this makes button3 the default until a
        // stored value selects button2.
        button3.setSelected(true);
        // spinner3 and spinner4 mix int and double arguments, which picks the all-double
        // constructor, so their values are Double; spinner5, spinner1 and spinner2 use the int
        // constructor and hold Integer, which is what the casts in OkListener rely on.
        spinner5.setModel(new SpinnerNumberModel(1, 1, 6, 1));
        spinner3.setModel(new SpinnerNumberModel(100, 25, 100, .1));
        spinner4.setModel(new SpinnerNumberModel(-20, -20, 24, .1));
        spinner1.setModel(new SpinnerNumberModel(100, 25, 100, 1));
        spinner2.setModel(new SpinnerNumberModel(0, 0, 24, 1));
        label1.setIcon(new ImageIcon(Upsetup.class.getResource("images/sensor1.png")));
        label4.setIcon(new ImageIcon(Upsetup.class.getResource("images/sensor2.png")));
        label5.setIcon(new ImageIcon(Upsetup.class.getResource("images/thermometer2.png")));
        label6.setIcon(new ImageIcon(Upsetup.class.getResource("images/cloud.png")));
        label7.setIcon(new ImageIcon(Upsetup.class.getResource("images/inputsensor.png")));
        label8.setIcon(new ImageIcon(Upsetup.class.getResource("images/outputsensor.png")));
        // initialize parameters
        if (index < 9) {
            textfield1.setText("Sensor 0" + (index + 1));
        } else {
            textfield1.setText("Sensor " + (index + 1));
        }
        // An empty stored name marks a slot that was never saved; the defaults above then stay in
        // place.
        if (INI.sensorParam[index].name.length() > 0) {
            textfield1.setText(INI.sensorParam[index].name);
            // Selecting the stored type fires SensorTypeListener, so the enabled controls match
            // it. sensorType must lie within 0 to 2 here, since setSelectedIndex rejects other
            // positions.
            combobox1.setSelectedIndex(INI.sensorParam[index].sensorType);
            // indexUPS is restored as a combobox2 position, matching how OkListener saves it, while
            // the list still has that position.
            if (INI.sensorParam[index].indexUPS < combobox2.getItemCount())
                combobox2.setSelectedIndex(INI.sensorParam[index].indexUPS);
            spinner5.setValue(new Integer(INI.sensorParam[index].indexSensor));
            spinner1.setValue(new Integer(INI.sensorParam[index].humThrUp));
            spinner2.setValue(new Integer(INI.sensorParam[index].humThrDown));
            // Stored temperatures are tenths with an offset of 200: a stored 1200 becomes (1200 -
            // 200) / 10 = 100.0.
            spinner3.setValue(new Double((INI.sensorParam[index].tempThrUp - 200)/10.0));
            spinner4.setValue(new Double((INI.sensorParam[index].tempThrDown - 200)/10.0));
            // A stored flag of 0 leaves button3 selected, because setSelected(false) on button2
            // does not change the group.
            button2.setSelected(INI.sensorParam[index].dgInputNormalOpen > 0);
            checkbox1.setSelected(INI.sensorParam[index].dgOutputEnableUps > 0);
            checkbox2.setSelected(INI.sensorParam[index].dgOutputEnableSensor > 0);
        }

    }

    /**
     * Maps the three type positions to control states: position 0 turns both the humidity and the
     * I/O groups off, 1 turns on humidity only, and 2 turns on I/O only. The temperature spinners
     * are never touched. A selection change raises both a deselect and a select event; each reads
     * the current selection, so the second call repeats the first.
     */
    class SensorTypeListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            switch (combobox1.getSelectedIndex()) {
                case 0:
                    enableHumidity(false);
                    enableIO(false);
                    break;
                case 1:
                    enableHumidity(true);
                    enableIO(false);
                    break;
                case 2:
                    enableHumidity(false);
                    enableIO(true);
                    break;
                default:
                    break;
            }
        }

        /**
         * Switches only the radio buttons and checkboxes; the icon labels of their panels stay
         * enabled.
         */
        private void enableIO(boolean mode) {
            button2.setEnabled(mode);
            button3.setEnabled(mode);
            checkbox1.setEnabled(mode);
            checkbox2.setEnabled(mode);
        }

        /**
         * Switches the humidity labels along with their spinners.
         */
        private void enableHumidity(boolean mode) {
            label9.setEnabled(mode);
            label10.setEnabled(mode);
            spinner1.setEnabled(mode);
            spinner2.setEnabled(mode);
        }
    }

    class HelpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            MainFrame.showHelp();
        }
    }

    /**
     * Closes without touching INI.sensorParam, so the slot keeps its previous values.
     */
    class CancelListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            dispose();
        }
    }

    /**
     * Holds the slot index fixed at construction, so a save writes to the slot the dialog was
     * opened for.
     */
    class OkListener implements ActionListener {

        private final int index;

        OkListener(int index) {
            this.index = index;
        }

        /**
         * The checks run before any field is written. A rejected click therefore leaves the slot
         * unchanged and the dialog open.
         */
        public void actionPerformed(ActionEvent e) {
            if (textfield1.getText().length() == 0) {
                JOptionPane.showMessageDialog(RemoteDialog.this, Lang.getString(376), "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // idxUPS stays 0 when the selected item matches no UPS name, which includes an empty
            // list whose selected item is null. On a match it takes the list position, not i, so
            // it agrees with how the constructor restores it.
            int idxUPS = 0;
            for (int i = 0; i < Constants.MAX_DEV; ++i) {
                if (INI.UPSParam[i].UPSName.equals(combobox2.getSelectedItem())) {
                    idxUPS = combobox2.getSelectedIndex();
                }
            }
            // make sure that sensor number is unique
            for (int i = 0; i < Constants.MAX_SENSOR; i++) {
                if ((INI.sensorParam[i].indexUPS == idxUPS) && (i != index)
                        && (INI.sensorParam[i].indexSensor == (Integer) spinner5.getValue())) {
                    JOptionPane.showMessageDialog(RemoteDialog.this, Lang.getString(377), "", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            INI.sensorParam[index].name = textfield1.getText();
            INI.sensorParam[index].sensorType = combobox1.getSelectedIndex();
            INI.sensorParam[index].indexUPS = idxUPS;
            INI.sensorParam[index].indexSensor = (Integer) spinner5.getValue();
            INI.sensorParam[index].humThrUp = (Integer) spinner1.getValue();
            INI.sensorParam[index].humThrDown = (Integer) spinner2.getValue();
            // This is the inverse of the load conversion: 25.5 gives 455, and -20.0 gives 0. It is
            // rounded, since a value stepped by .1 can lie just below the tenth shown.
            INI.sensorParam[index].tempThrUp = (int) Math.round((Double) spinner3.getValue() * 10 + 200);
            INI.sensorParam[index].tempThrDown = (int) Math.round((Double) spinner4.getValue() * 10 + 200);
            INI.sensorParam[index].dgInputNormalOpen = button2.isSelected() ? 1 : 0;
            INI.sensorParam[index].dgOutputEnableUps = checkbox1.isSelected() ? 1 : 0;
            // The two output state fields are reset to 0 on each save, whatever the checkboxes
            // show.
            INI.sensorParam[index].dgOutputUps = 0;
            INI.sensorParam[index].dgOutputEnableSensor = checkbox2.isSelected() ? 1 : 0;
            INI.sensorParam[index].dgOutputSensor = 0;
            dispose();
        }
    }

    /**
     * Sizes the dialog to its packed size, raised to windowSize in each dimension, then centres it
     * on the screen. With a windowSize of 470 by 592, a packed size of 400 by 650 becomes 470 by
     * 650. Component.setVisible(true) also goes through show(), so callers get this sizing either
     * way. Because the dialog is modal, super.show blocks until it is disposed.
     */
    public void show() {
        pack();
        setSize(new Dimension(Math.max(getWidth(), windowSize.width), Math.max(getHeight(), windowSize.height)));
        setLocationRelativeTo(null);
        super.show();
    }

    /**
     * Numeric keys are looked up through Lang.getString. Text that does not parse as an integer is
     * returned unchanged, so the icon-only labels keep the text they pass in.
     */
    private String getLocalizedText(String text) {
        try {
            return Lang.getString(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * The order matters. calculateScreenSize must run before calculateWindowSize and
     * layoutComponents, since both read screenSize and pixelAspectRatio. createComponents must run
     * before initComponents and layoutComponents, which dereference the widget fields.
     */
    private void initialize() {
        titleText = getLocalizedText("361");
        calculateScreenSize();
        calculateWindowSize();
        createComponents();
        initComponents();
        layoutComponents();
    }

    /**
     * Only allocates the widgets. Layouts, texts and borders come later in initComponents, and
     * placement comes in layoutComponents.
     */
    private void createComponents() {
        panel1 = new JPanel();
        panel3 = new JPanel();
        label1 = new JLabel();
        panel16 = new JPanel();
        label2 = new JLabel();
        textfield1 = new JTextField("");
        label3 = new JLabel();
        combobox1 = new JComboBox();
        panel5 = new JPanel();
        label4 = new JLabel();
        panel11 = new JPanel();
        label13 = new JLabel();
        combobox2 = new JComboBox();
        label14 = new JLabel();
        spinner5 = new JSpinner();
        panel6 = new JPanel();
        label5 = new JLabel();
        panel12 = new JPanel();
        label11 = new JLabel();
        spinner3 = new JSpinner();
        label12 = new JLabel();
        spinner4 = new JSpinner();
        panel4 = new JPanel();
        label6 = new JLabel();
        panel13 = new JPanel();
        label9 = new JLabel();
        spinner1 = new JSpinner();
        label10 = new JLabel();
        spinner2 = new JSpinner();
        panel7 = new JPanel();
        label7 = new JLabel();
        panel14 = new JPanel();
        button2 = new JRadioButton();
        button3 = new JRadioButton();
        panel8 = new JPanel();
        label8 = new JLabel();
        panel15 = new JPanel();
        checkbox1 = new JCheckBox();
        checkbox2 = new JCheckBox();
        panel2 = new JPanel();
        panel9 = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        button1 = new JButton();
    }

    /**
     * Gives each section panel a GridBagLayout, a localized titled border and its label texts.
     * Icons and spinner models are set afterwards by the constructor.
     */
    private void initComponents() {
        panel1.setLayout(new GridBagLayout());
        //---- panel3 ----
        panel3.setBorder(BorderFactory.createTitledBorder(getLocalizedText("360")));
        panel3.setLayout(new GridBagLayout());
        //---- label1 ----
        label1.setText(getLocalizedText(""));
        //======== panel16 ========
        {
            panel16.setLayout(new GridBagLayout());
            //---- label2 ----
            label2.setText(getLocalizedText("49"));
            //---- label3 ----
            label3.setText(getLocalizedText("354"));
        }
        //======== panel5 ========
        panel5.setBorder(BorderFactory.createTitledBorder(getLocalizedText("355")));
        panel5.setLayout(new GridBagLayout());
        //---- label4 ----
        label4.setText(getLocalizedText(""));
        //======== panel11 ========
        {
            panel11.setLayout(new GridBagLayout());
            //---- label13 ----
            label13.setText(getLocalizedText("68"));
            //---- label14 ----
            label14.setText(getLocalizedText("356"));
        }
        //======== panel6 ========
        panel6.setBorder(BorderFactory.createTitledBorder(getLocalizedText("362")));
        panel6.setLayout(new GridBagLayout());
        //---- label5 ----
        label5.setText(getLocalizedText(""));
        //======== panel12 ========
        {
            panel12.setLayout(new GridBagLayout());
            //---- label11 ----
            label11.setText(getLocalizedText("364"));
            //---- label12 ----
            label12.setText(getLocalizedText("365"));
        }
        //======== panel4 ========
        panel4.setBorder(BorderFactory.createTitledBorder(getLocalizedText("363")));
        panel4.setLayout(new GridBagLayout());
        //---- label6 ----
        label6.setText(getLocalizedText(""));
        //======== panel13 ========
        {
            panel13.setLayout(new GridBagLayout());
            //---- label9 ----
            label9.setText(getLocalizedText("364"));
            //---- label10 ----
            label10.setText(getLocalizedText("365"));
        }
        //======== panel7 ========
        panel7.setBorder(BorderFactory.createTitledBorder(getLocalizedText("366")));
        panel7.setLayout(new GridBagLayout());
        //---- label7 ----
        label7.setText(getLocalizedText(""));
        //======== panel14 ========
        {
            panel14.setLayout(new GridBagLayout());
            //---- button2 ----
            button2.setText(getLocalizedText("367"));
            // The group keeps exactly one of the two input-mode buttons selected. No field holds
            // the group.
            ButtonGroup button2Group = new ButtonGroup();
            button2Group.add(button2);
            button2Group.add(button3);
            //---- button3 ----
            button3.setText(getLocalizedText("368"));
        }
        //======== panel8 ========
        panel8.setBorder(BorderFactory.createTitledBorder(getLocalizedText("369")));
        panel8.setLayout(new GridBagLayout());
        //---- label8 ----
        label8.setText(getLocalizedText(""));
        //======== panel15 ========
        {
            panel15.setLayout(new GridBagLayout());
            //---- checkbox1 ----
            checkbox1.setText(getLocalizedText("370"));
            //---- checkbox2 ----
            checkbox2.setText(getLocalizedText("371"));
        }
        //======== panel2 ========
        {
            panel2.setLayout(new GridBagLayout());
            //======== panel9 ========
            panel9.setPreferredSize(new Dimension(0, 0));
            //---- okButton ----
            okButton.setText(getLocalizedText("1"));
            //---- cancelButton ----
            cancelButton.setText(getLocalizedText("2"));
            //---- button1 ----
            button1.setText(getLocalizedText("123"));
        }
    }

    /**
     * panel1 is a single column of seven rows. Only the row with panel8 has a weighty of 1.0, so
     * it takes any extra height when show enlarges the dialog past the packed size. All margins
     * come from translateMargins, so they scale with the screen.
     */
    private void layoutComponents() {
        panel1.add(panel3, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel5, new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel6, new GridBagConstraints(0, 2, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel4, new GridBagConstraints(0, 3, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel7, new GridBagConstraints(0, 4, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel8, new GridBagConstraints(0, 5, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel1.add(panel2, new GridBagConstraints(0, 6, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));

        // Each section follows the same pattern: the icon label in column 0 has a weightx of 0 and
        // keeps its natural width, and the inner panel in column 1 takes the rest.
        panel3.add(label1, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel3.add(panel16, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));

        panel16.add(label2, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel16.add(textfield1, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel16.add(label3, new GridBagConstraints(0, 1, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel16.add(combobox1, new GridBagConstraints(1, 1, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel5 ----

        panel5.add(label4, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel5.add(panel11, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        //---- panel11 ----

        panel11.add(label13, new GridBagConstraints(0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel11.add(combobox2, new GridBagConstraints(1, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel11.add(label14, new GridBagConstraints(0, 1, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel11.add(spinner5, new GridBagConstraints(1, 1, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel6 ----

        panel6.add(label5, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel6.add(panel12, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        //---- panel12 ----

        panel12.add(label11, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        // The two spinners each have a weightx of 1.0, so they split any extra row width equally,
        // while their labels keep their natural width.
        panel12.add(spinner3, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel12.add(label12, new GridBagConstraints(2, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel12.add(spinner4, new GridBagConstraints(3, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel4 ----

        panel4.add(label6, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel4.add(panel13, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        //---- panel13 ----

        panel13.add(label9, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel13.add(spinner1, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel13.add(label10, new GridBagConstraints(2, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel13.add(spinner2, new GridBagConstraints(3, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel7 ----

        panel7.add(label7, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel7.add(panel14, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        //---- panel14 ----

        panel14.add(button2, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel14.add(button3, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel8 ----

        panel8.add(label8, new GridBagConstraints(0, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel8.add(panel15, new GridBagConstraints(1, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        //---- panel15 ----

        panel15.add(checkbox1, new GridBagConstraints(0, 0, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        // checkbox2 has a weighty of 1.0, so any extra height in panel15 goes below the first
        // checkbox.
        panel15.add(checkbox2, new GridBagConstraints(0, 1, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2), 0, 0));
        //---- panel2 ----

        panel2.add(panel9, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0), 0, 0));
        panel2.add(okButton, new GridBagConstraints(1, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(cancelButton, new GridBagConstraints(2, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(button1, new GridBagConstraints(3, 0, 1, 1,
                0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2), 0, 0));
    }

    /**
     *   Calculate screen size. This size is used for calculating
     * proper margins and paddings.
     *   The value is limited to a 4:3 area of the screen.
     */
    private void calculateScreenSize() {
        // Example: a 1920x1080 screen gives screenSize = min(1440, 1920) = 1440, and a 1024x768
        // screen gives min(1024, 1024) = 1024.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min(d.height * 4 / 3, d.width);
        pixelAspectRatio = 1.0;
        // Only this exact resolution changes pixelAspectRatio. Every other screen, including other
        // 5:4 sizes, keeps 1.0.
        if (d.height == 1024 && d.width == 1280) {
            // remember that aspect ratio is 5:4
            pixelAspectRatio = 16.0/15.0;
        }
    }

    /**
     *  Translate (top, left, bottom, right) to Insets(top, left, bottom, right) in pixels.
     * Margins (in: top, left, bottom, right) are expressed in per mille (0 - 1000) parts of screen resolution. For example,
     * value of 200 means (0.2 * scrn_size + 0.5) pixels.
     *   The value of 0.5 is added to round the number in correct way.
     *   Note that top/bottom margins may need to scale by pixelAspectRatio to keep proportions.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        // The sum is divided by 1000 in integer arithmetic before the double scaling, and the
        // final cast truncates. Example: on a 1280x1024 screen, screenSize is min(1365, 1280) =
        // 1280. A margin of 2 gives (2560 + 500) / 1000 = 3, so the top is 3 * 16/15 = 3.2, which
        // truncates to 3, and the left is 3 / (16/15) = 2.8125, which truncates to 2.
        int scaledTop = (int)((screenSize * top + 500) / 1000 * pixelAspectRatio);
        int scaledBottom = (int)((screenSize * bottom + 500) / 1000 * pixelAspectRatio);
        int scaledLeft = (int)((screenSize * left + 500) / 1000 / pixelAspectRatio);
        int scaledRight = (int)((screenSize * right + 500) / 1000 / pixelAspectRatio);
        return new Insets(scaledTop, scaledLeft, scaledBottom, scaledRight);
    }

    private void calculateWindowSize() {
        // Example with screenSize 1440 and pixelAspectRatio 1.0: the width is 1440 * sqrt(0.10664)
        // ≈ 470 and the height is 1440 * sqrt(0.16951) ≈ 592. Their ratio is about 0.794 and their
        // product is about 0.1345 of 1440 squared.
        int width = (int) (screenSize * Math.sqrt(ASPECT_RATIO * SCREEN_AREA_RATIO) / pixelAspectRatio);
        int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
        this.windowSize = new Dimension(width, height);
    }

    /**
     * Puts a JSeparator in a single GridBagLayout cell so it stretches along its own direction. A
     * horizontal orientation maps to HORIZONTAL fill; any other value maps to VERTICAL fill.
     */
    private static class CustomSeparator extends JComponent {

        public CustomSeparator(int orientation) {
            super();
            setLayout(new GridBagLayout());
            int o = orientation == JSeparator.HORIZONTAL ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
            add(new JSeparator(orientation), new GridBagConstraints(
                    0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
                    o, new Insets(0, 0, 0, 0), 0, 0));
        }

    }
}
