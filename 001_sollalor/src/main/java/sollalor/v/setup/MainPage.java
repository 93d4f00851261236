/*
 * Builds the first settings tab, which shows system name, location and contact, a language choice,
 * and event-log, data-log and auto-close switches, then writes them back to the static fields of
 * INI. The constructor runs initialize to size, create, label and lay out the controls, then
 * copies the current INI values into them. It also scans the working directory for language files
 * to fill the combo box. The data-log checkbox enables or disables its three spinners and labels
 * through DataLogToggleListener. toINI validates the data-log numbers and stores everything,
 * returning 0 on success or 1 after selecting tab 0 and showing an error dialog.
 */
package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

public class MainPage extends JPanel {
    /**
     * Maps a combo-box position to the number of the language file it came from, filled in the
     * order files are found; for example, if only lang_00.ini and lang_03.ini can be read, it
     * starts {0, 3}.
     */
    byte LangFileIndex[] = new byte[Constants.MAX_LANGUAGES];

    private JTextField textfield1;
    private JTextField textfield2;
    private JTextField textfield3;
    private JComboBox combobox1;
    private JCheckBox checkbox1;
    private JCheckBox checkbox2;
    private JSpinner spinner1;
    private JSpinner spinner2;
    private JSpinner spinner3;
    private JCheckBox checkbox3;
    private JPanel panel1;
    private JPanel panel2;
    private JPanel panel6;
    private JLabel label1;
    private JLabel label2;
    private JLabel label3;
    private JLabel label4;
    private JPanel panel5;
    private CustomSeparator separator1;
    private JPanel panel12;
    private JPanel panel7;
    private JPanel panel18;
    private JPanel panel11;
    private JLabel label5;
    private JPanel panel14;
    private JLabel label6;
    private JPanel panel16;
    private JLabel label7;
    private JPanel panel4;
    private JPanel panel9;
    private JPanel panel3;
    private JLabel label8;
    private JPanel panel10;

    /**
     * Used only in calculateWindowSize: with StretchH 1.0, width/height equals this ratio and
     * width*height equals SCREEN_AREA_RATIO * ScreenSize squared.
     */
    private static final double ASPECT_RATIO = 0.9418181818181818;
    private static final double SCREEN_AREA_RATIO = 0.21467797550154322;

    /**
     * Set once by initialize from the key "Title", which is not numeric, so it holds that key
     * unchanged.
     */
    private String    TitleText;
    /**
     * Reference length in pixels from calculateScreenSize; margins and the window size are scaled
     * from it.
     */
    private int       ScreenSize;
    /**
     * Vertical stretch factor, 1.0 except on a 1280x1024 screen; vertical sizes are multiplied by
     * it and horizontal ones divided.
     */
    private double    StretchH;
    private Dimension FrameSize;

    /**
     * initialize must run first, because it creates every component the rest of the constructor
     * fills in.
     */
    public MainPage() {
        initialize();
        setLayout(new BorderLayout());
        add(panel1, BorderLayout.CENTER);

        label8.setIcon(Upsetup.logo);

        // Registered before the checkboxes are set below, so selecting checkbox2 there already
        // fires this listener.
        checkbox2.addItemListener(new DataLogToggleListener());

        textfield1.setText(INI.SystemName);
        ((SpinnerNumberModel)spinner1.getModel()).setMinimum(new Integer(1));
        ((SpinnerNumberModel)spinner2.getModel()).setMinimum(new Integer(0));
        ((SpinnerNumberModel)spinner3.getModel()).setMinimum(new Integer(0));
        // The spinner's minimum is 1, so a stored rate of 0 or less is shown as 1.
        spinner1.setValue(new Integer((INI.DataLogRate>0)?INI.DataLogRate:1));
        spinner2.setValue(new Integer(INI.DataLogMin));
        spinner3.setValue(new Integer(INI.DataLogMax));

        textfield2.setText(INI.SystemLocation);
        textfield3.setText(INI.SystemContact);

        // langnum is the combo position of the configured language, and langidx is the number of
        // entries added so far.
        int langnum=0;
        int langidx=0;

        // Any exception ends the whole scan, because the catch is outside the loop; entries added
        // before it stay in the combo box.
        try {
            // Probes lang_00.ini, lang_01.ini and so on, padding numbers below 10 to two digits;
            // i=7 gives lang_07.ini and i=12 gives lang_12.ini.
            for (int i=0; i<Constants.MAX_LANGUAGES; i++ ) {
                String AktDir = System.getProperty( "user.dir" );
                String filename = "lang_";
                if (i<10) filename+="0";
                filename+=i;
                filename+=".ini";
                File inifile = new File(AktDir,filename);
                if (inifile.exists()) {
                    FileReader      reader  = new FileReader(inifile);
                    BufferedReader  inifil  = new BufferedReader(reader);
                    // first line holds the language name
                    String newline = inifil.readLine();
                    // An empty file gives null and is skipped, which keeps combo-box positions and
                    // LangFileIndex entries aligned.
                    if (newline!=null) {
                        LangFileIndex[langidx]=(byte)(i);
                        // remember the entry of the configured language
                        if (i==INI.Language) langnum=langidx;
                        langidx++;
                        combobox1.addItem(newline);
                    }
                    inifil.close();
                }
            }
        }catch (Exception e) {}

        // With no language files the count is 0 and nothing is selected; if the configured
        // language was not found, langnum stays 0 and the first entry is chosen.
        if (langnum<combobox1.getItemCount()) combobox1.setSelectedIndex(langnum);

        // Any positive stored value counts as switched on.
        if (INI.EventLog>0) checkbox1.setSelected(true);
        if (INI.DataLog>0) checkbox2.setSelected(true);
        if (INI.AutoClose>0) checkbox3.setSelected(true);

        // Done explicitly because checkbox2 starts unselected and so fires no event when left off.
        if (INI.DataLog==0) {
            spinner1.setEnabled(false);
            spinner2.setEnabled(false);
            spinner3.setEnabled(false);
            label5.setEnabled(false);
            label6.setEnabled(false);
            label7.setEnabled(false);
        }
    }

    /**
     * Fires on both select and deselect and reads the current checkbox state, so the six controls
     * always follow checkbox2.
     */
    class DataLogToggleListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            boolean b;
            b=checkbox2.isSelected();
            spinner1.setEnabled(b);
            spinner2.setEnabled(b);
            spinner3.setEnabled(b);
            label5.setEnabled(b);
            label6.setEnabled(b);
            label7.setEnabled(b);
        }
    }

    /**
     * Checks run only while data logging is on, and in a fixed order: rate at least 1, minimum at
     * least 1, maximum greater than minimum. Returning 1 from a check happens before any INI field
     * is written.
     */
    public int toINI() {
        try {
            if (checkbox2.isSelected()) {
                if (((Integer)(spinner1.getValue())).intValue()<1) {
                    Upsetup.frame.tabbedPages.tabbedpane1.setSelectedIndex(0);
                    JOptionPane.showMessageDialog(this,Lang.getString(285),"",JOptionPane.ERROR_MESSAGE);
                    return 1;
                }
                if (((Integer)(spinner2.getValue())).intValue()<1) {
                    Upsetup.frame.tabbedPages.tabbedpane1.setSelectedIndex(0);
                    JOptionPane.showMessageDialog(this,Lang.getString(286),"",JOptionPane.ERROR_MESSAGE);
                    return 1;
                }
                // The maximum must exceed the minimum by at least 1; min 5 and max 5 fails (5 <
                // 6), while min 5 and max 6 passes.
                if (((Integer)(spinner3.getValue())).intValue()<(((Integer)(spinner2.getValue())).intValue()+1)) {
                    Upsetup.frame.tabbedPages.tabbedpane1.setSelectedIndex(0);
                    JOptionPane.showMessageDialog(this,Lang.getString(287),"",JOptionPane.ERROR_MESSAGE);
                    return 1;
                }
            }

            // Once validation passes, fields are assigned one by one, so an exception further down
            // leaves the ones above already stored.
            INI.SystemName      = textfield1.getText();
            INI.SystemLocation  = textfield2.getText();
            INI.SystemContact   = textfield3.getText();

            // With an empty combo box getSelectedIndex returns -1, the array access throws, and
            // the catch below reports error 130.
            INI.Language        = LangFileIndex[combobox1.getSelectedIndex()];

            INI.EventLog        = (byte)(checkbox1.isSelected()?1:0);
            INI.DataLog         = (byte)(checkbox2.isSelected()?1:0);
            // The three spinner values are stored even when data logging is off, and in that case
            // they have not been validated.
            INI.DataLogRate     = ((Integer)spinner1.getValue()).intValue();
            INI.DataLogMin      = ((Integer)spinner2.getValue()).intValue();
            INI.DataLogMax      = ((Integer)spinner3.getValue()).intValue();

            // For a checkbox, getSelectedObjects returns null exactly when it is unselected, so
            // this stores 1 or 0 like the lines above.
            INI.AutoClose       = (byte)((checkbox3.getSelectedObjects()!=null)?1:0);

            return 0;
        } catch (Exception e) {
            Upsetup.frame.tabbedPages.tabbedpane1.setSelectedIndex(0);

            JOptionPane.showMessageDialog(this,Lang.getString(130),"",JOptionPane.ERROR_MESSAGE);
            return 1;
        }
    }

    /**
     * Numeric keys are looked up as Lang string numbers, so "17" gives Lang.getString(17), while
     * any other key such as "Title" is returned as it is.
     */
    private String getLocalizedText(String key) {
        try {
            return Lang.getString(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            return key;
        }
    }

    /**
     * Order matters: translateMargins in layoutComponents reads ScreenSize and StretchH, so both
     * calculate steps must come before layout, and components must exist before they are labelled
     * and placed.
     */
    private void initialize() {
        TitleText = getLocalizedText("Title");
        
        calculateScreenSize();
        calculateWindowSize();
        createComponents();
        initComponents();
        layoutComponents();
    }

    private void createComponents() {
        panel1 = new JPanel();
        panel2 = new JPanel();
        panel6 = new JPanel();
        label1 = new JLabel();
        textfield1 = new JTextField("");
        label2 = new JLabel();
        textfield2 = new JTextField("");
        label3 = new JLabel();
        textfield3 = new JTextField("");
        label4 = new JLabel();
        combobox1 = new JComboBox();
        panel5 = new JPanel();
        checkbox1 = new JCheckBox();
        separator1 = new CustomSeparator(SwingConstants.HORIZONTAL);
        panel12 = new JPanel();
        checkbox2 = new JCheckBox();
        panel7 = new JPanel();
        panel18 = new JPanel();
        panel11 = new JPanel();
        label5 = new JLabel();
        spinner1 = new JSpinner();
        panel14 = new JPanel();
        label6 = new JLabel();
        spinner2 = new JSpinner();
        panel16 = new JPanel();
        label7 = new JLabel();
        spinner3 = new JSpinner();
        panel4 = new JPanel();
        checkbox3 = new JCheckBox();
        panel9 = new JPanel();
        panel3 = new JPanel();
        label8 = new JLabel();
        panel10 = new JPanel();
    }

    /**
     * Panels given a zero preferred size act only as fillers in the grid-bag layouts, taking space
     * through their weights.
     */
    private void initComponents() {
        panel1.setLayout(new GridBagLayout());
        panel2.setLayout(new GridBagLayout());
        panel6.setBorder(BorderFactory.createTitledBorder(getLocalizedText("17")));
        panel6.setLayout(new GridBagLayout());
        label1.setText(getLocalizedText("18"));
        label2.setText(getLocalizedText("19"));
        label3.setText(getLocalizedText("20"));
        label4.setText(getLocalizedText("21"));
        panel5.setBorder(BorderFactory.createTitledBorder(getLocalizedText("22")));
        panel5.setLayout(new GridBagLayout());
        checkbox1.setText(getLocalizedText("23"));
        panel12.setLayout(new GridBagLayout());
        checkbox2.setText(getLocalizedText("24"));
        panel7.setPreferredSize(new Dimension(0,0));
        panel18.setPreferredSize(new Dimension(0,0));
        panel11.setPreferredSize(new Dimension(0,0));
        label5.setText(getLocalizedText("25"));
        panel14.setPreferredSize(new Dimension(0,0));
        label6.setText(getLocalizedText("26"));
        panel16.setPreferredSize(new Dimension(0,0));
        label7.setText(getLocalizedText("27"));
        panel4.setBorder(BorderFactory.createTitledBorder(getLocalizedText("28")));
        panel4.setLayout(new GridBagLayout());
        checkbox3.setText(getLocalizedText("29"));
        panel9.setPreferredSize(new Dimension(0,0));
        panel3.setLayout(new GridBagLayout());
        label8.setText(getLocalizedText(""));
        panel10.setPreferredSize(new Dimension(0,0));
    }

    /**
     * panel1 has two columns: the form column gets all the horizontal weight, and the logo column
     * (panel3) keeps its preferred width.
     */
    private void layoutComponents() {
        // Layout panel1
        panel1.add(panel2, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        panel1.add(panel3, new GridBagConstraints(1,0,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));

        // Layout panel2
        panel2.add(panel6, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel2.add(panel5, new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel2.add(panel4, new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        // panel9 takes all the leftover height, which keeps the three titled groups packed at the
        // top.
        panel2.add(panel9, new GridBagConstraints(0,3,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));

        // Layout panel6
        panel6.add(label1, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel6.add(textfield1, new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel6.add(label2, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel6.add(textfield2, new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel6.add(label3, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel6.add(textfield3, new GridBagConstraints(1,2,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        // The last row carries the vertical weight, so any extra height inside panel6 goes to the
        // language row.
        panel6.add(label4, new GridBagConstraints(0,3,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel6.add(combobox1, new GridBagConstraints(1,3,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));

        // Layout panel5
        panel5.add(checkbox1, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel5.add(separator1, new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel5.add(panel12, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));

        // Layout panel12
        panel12.add(checkbox2, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel12.add(panel7, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        panel12.add(panel18, new GridBagConstraints(2,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        // The empty column-0 cells push labels 5 to 7 into column 1, indenting the data-log
        // settings by the width of checkbox2 above them.
        panel12.add(panel11, new GridBagConstraints(0,1,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        panel12.add(label5, new GridBagConstraints(1,1,1,1,0.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel12.add(spinner1, new GridBagConstraints(2,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel12.add(panel14, new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        panel12.add(label6, new GridBagConstraints(1,2,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel12.add(spinner2, new GridBagConstraints(2,2,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));
        panel12.add(panel16, new GridBagConstraints(0,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
        panel12.add(label7, new GridBagConstraints(1,3,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(2,2,2,2),0,0));
        panel12.add(spinner3, new GridBagConstraints(2,3,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));

        // Layout panel4
        panel4.add(checkbox3, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,translateMargins(2,2,2,2),0,0));

        // Layout panel3
        panel3.add(label8, new GridBagConstraints(0,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(10,2,2,20),0,0));
        panel3.add(panel10, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,translateMargins(0,0,0,0),0,0));
    }

    /**
     * Uses the smaller of the width and 4/3 of the height. For 1920x1080 that is min(1440, 1920) =
     * 1440, and for 1280x1024 it is min(1365, 1280) = 1280.
     */
    private void calculateScreenSize() {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // decide whether vertical or horizontal size is used for the frame size
        ScreenSize = Math.min((screenDim.height * 4)/3, screenDim.width);
        
        StretchH   = 1.0;
        // Only an exact 1280x1024 screen gets the stretch, making vertical sizes about 6.7 percent
        // larger and horizontal ones smaller.
        if (screenDim.height == 1024 && screenDim.width == 1280) {
            StretchH = 1.0666666666666667;
        }
    }

    /**
     * Adding 500 before the integer division by 1000 rounds to the nearest pixel. With ScreenSize
     * 1280 and StretchH 1.0667, a top of 2 gives (2560+500)/1000 = 3, times 1.0667 = 3.2, so 3. A
     * left of 3 gives (3840+500)/1000 = 4, divided by 1.0667 = 3.75, so 3.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        int insideTop    = (int) ((((ScreenSize * top) + 500) / 1000) * StretchH);
        int insideBottom = (int) ((((ScreenSize * bottom) + 500) / 1000) * StretchH);
        int insideLeft   = (int) ((((ScreenSize * left) + 500) / 1000) / StretchH);
        int insideRight  = (int) ((((ScreenSize * right) + 500) / 1000) / StretchH);
        return new Insets(insideTop, insideLeft, insideBottom, insideRight);
    }

    private void calculateWindowSize() {
        // With ScreenSize 1000 and StretchH 1.0, width is 1000*sqrt(0.2022) ≈ 449 and height is
        // 1000*sqrt(0.2279) ≈ 477. The results are truncated toward zero by the int casts.
        int width = (int) (ScreenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / StretchH);
        int height = (int) (ScreenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * StretchH);
        FrameSize = new Dimension(width, height);
    }
	
	/**
	 * Wraps a JSeparator in a one-cell grid bag with full weights, so the line stretches to the
	 * full width or height of the cell the separator is given.
	 */
	private static class CustomSeparator extends JComponent {
		public CustomSeparator(int orientation) {
			setLayout(new GridBagLayout());
			// Any orientation other than HORIZONTAL is filled vertically.
			int fill = (orientation == SwingConstants.HORIZONTAL) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
			add(
					new JSeparator(orientation),
					new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, fill, new Insets(0, 0, 0, 0), 0, 0));
		}
	}
}
