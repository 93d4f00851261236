/*
 * Builds a Swing panel of five small tables, a state list, a charge indicator, an LED widget and
 * an LCD-style countdown, then refills them from the static fields of CRielloData each time
 * updateValue is called. The constructor first runs initialize, which sizes margins from the
 * screen, creates every component, sets borders and grid-bag layouts, and nests the panels. It
 * then attaches icons, table models and the list renderer. updateValue refreshes the list model
 * through StateList and picks a display mode from the device type and identification bytes, which
 * decides which panels show and which LedStatePanel update runs. It then writes readings into the
 * tables, or "???" when communication is lost or no data is ready, and finally hands one-wire
 * bytes to SensorView and counters to the hyst table.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import sollalor.CRielloData;
import sollalor.CommThread;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.v.StateListCellRenderer;

public class DetailView extends JPanel {
    /**
     * Static, so every DetailView shares it; it is passed to both StateList checks in updateValue
     * and is not assigned anywhere in this class.
     */
    static CRielloData SMDEV;

    /**
     * Three-row input table: updateValue puts row labels in column 0, voltage strings in column 1,
     * a single frequency in column 2 and currents in column 3.
     */
    DefaultTableModel in;
    /**
     * Three-row bypass table: updateValue writes voltages to column 1 and one frequency to column
     * 2; column 3 has a blank header and is not written.
     */
    DefaultTableModel bypass;
    /**
     * Three-row output table: column 1 takes voltages, column 2 one frequency, column 3 load
     * percentages and column 4 currents; column 5 is not written by updateValue.
     */
    DefaultTableModel out;
    /**
     * One-row battery table: column 0 holds the battery voltage and column 1 the battery current
     * or a blank; columns 2 and 3 are not written.
     */
    DefaultTableModel batt;
    /**
     * One-row table of four counters, stored as Integer objects at the end of updateValue.
     */
    DefaultTableModel hyst;
    /**
     * Backs listview1 and is handed to both StateList calls at the start of every updateValue.
     */
    public DefaultListModel l;
    /**
     * Display mode recomputed on every refresh: 0 runs the offline LED update and hides the bypass
     * panel, 1 the online update, 2 the three-phase update.
     */
    int model;
    /**
     * Cleared on each refresh and then set from the battery charge percentage or "???" when the
     * capacity value is below 0xFF.
     */
    String test_word;
    int batt1, batt2;

    /**
     * initialize must run first, because it creates every label, table and panel the following
     * lines dereference. Each table model is built with a fixed row count, so its cells hold null
     * until the first updateValue fills them.
     */
    public DetailView() {
        initialize();

        // Icons load through MainFrame's class, so these relative names resolve against that
        // class's package, not this one.
        label1.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/plug.png")));
        label2.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/bypass.png")));
        label3.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/output.png")));
        label4.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/battery.png")));
        label5.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/index.png")));
        label6.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/thermometer.png")));

        this.setLayout(new BorderLayout());
        add(panel1, BorderLayout.CENTER);

        // Header texts go through getLocalizedText, so numeric ids come from Lang while the single
        // space and empty strings stay literal.
        tableview1Content.setModel(in = new DefaultTableModel(new String[]{
                " ",
                getLocalizedText("43"),
                getLocalizedText("29"),
                getLocalizedText("50")}, 3));
        tableview1.setMinimumSize(new Dimension(100, 65));

        tableview2Content.setModel(bypass = new DefaultTableModel(new String[]{
                " ",
                getLocalizedText("43"),
                getLocalizedText("29"),
                ""}, 3));
        tableview2.setMinimumSize(new Dimension(100, 65));

        tableview3Content.setModel(out = new DefaultTableModel(new String[]{
                " ",
                getLocalizedText("43"),
                getLocalizedText("29"),
                "Load",
                getLocalizedText("50"),
                ""}, 3));
        tableview3.setMinimumSize(new Dimension(100, 65));

        // A single row, since the battery shows one reading rather than one per phase.
        tableview4Content.setModel(batt = new DefaultTableModel(new String[]{
                getLocalizedText("43"),
                getLocalizedText("50"),
                "",
                ""}, 1));
        
        tableview5Content.setModel(hyst = new DefaultTableModel(new String[]{
                getLocalizedText("59"),
                getLocalizedText("60"),
                getLocalizedText("61"),
                getLocalizedText("62")}, 1));

        l = new DefaultListModel();
        listview1Content.setModel(l);
        // A negative visible row count lets a wrapping JList fit as many rows as the available
        // space allows instead of a fixed number.
        listview1Content.setVisibleRowCount(-1);

        panel2.setMinimumSize(new Dimension(107, 80));
        panel6.setMinimumSize(new Dimension(100, 80));

        listview1Content.setCellRenderer(new StateListCellRenderer());

        // Placeholder shown until updateValue sees the shutdown bit set in the status.
        lcdLabel.setText("--:--");
    }

    /**
     * Numeric keys such as "43" are parsed and looked up with Lang.getString; any text that is not
     * a decimal integer, such as "Title", makes parseInt throw and is returned unchanged, so
     * callers may pass ids and literal text alike.
     */
    private String getLocalizedText(String text) {
        try {
            return Lang.getString(Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Reads everything from CRielloData's static fields and writes it into Swing models,
     * visibility and widgets, so, as Swing requires, it belongs on the event dispatch thread.
     * Per-phase rows and the live/offline choice are decided separately for input, output and
     * bypass.
     */
    public void updateValue() {
        // The state and alarm list is refreshed before any device-type decision, using the same
        // comm_lost flag as the tables below.
        StateList.checkState(l, SMDEV, CommThread.comm_lost);
        StateList.checkAlarms(l, SMDEV, CommThread.comm_lost);

        // Per-refresh fields are reset so no value from the previous call survives; a device type
        // matching neither case keeps model 0.
        model = 0;
        test_word = "";
        batt1 = batt2 = 0;
        
        // Worked cases for a GPSER device: identification bytes '2','3' reach the three-phase
        // branch and, since byte 0 is not '1', give model 2; bytes '1','4' give model 1; a second
        // byte of '1' or '2' gives 0; any other second byte gives 1.
        switch (CRielloData.DevType) {
            case Constants.DEV_RIELLOSENTRY:
                // Only the SENTRY and GPSER branches touch panel8, so for other device types it
                // keeps whatever visibility it had.
                panel8.setVisible(true);
                model = 2;
                break;
            case Constants.DEV_RIELLOGPSER:
                panel8.setVisible(false);
                switch (CRielloData.RIELLO.Identif_bytes[1]) {
                    // single
                    case '1':
                    case '2':
                        model = 0;
                        break;
                    // three
                    case '3':
                    case '4':
                        switch (CRielloData.RIELLO.Identif_bytes[0]) {
                            case '1': model = 1;
                                break;
                            default: model = 2;

                        }
                        break;
                    default:
                        model = 1;
                        break;
                }
                break;
            default:
                break;
        }

        // A battery time of 65535 hides the charge panel and skips chargeStatus, which then keeps
        // its last values.
        if (CRielloData.UPSShutStatus.Battime==65535)
            panel2.setVisible(false);
        else {
            panel2.setVisible(true);
            chargeStatus.set(CRielloData.UPSShutStatus.Battime, CRielloData.UPSShutStatus.BatCapacity);
        }

        // The bit with value 4 in the shutdown status turns the LCD into a countdown coloured by
        // TimeToShutdown: above 180 green, 61 to 180 yellow, 60 or less red; for example 120 gives
        // yellow.
        if ((CRielloData.UPSShutStatus.Status & 4) != 0) {
            if (CRielloData.Remote.TimeToShutdown > 180) {
                lcdLabel.setColor(Color.GREEN);
            } else if (CRielloData.Remote.TimeToShutdown > 60) {
                lcdLabel.setColor(Color.YELLOW);
            } else {
                lcdLabel.setColor(Color.RED);
            }
            lcdLabel.setShutdownText(CRielloData.Remote.TimeToShutdown);
        } else {
            // Without the bit the LCD falls back to green and the placeholder text.
            lcdLabel.setColor(Color.GREEN);
            lcdLabel.setText("--:--");
        }

        // pos is the input-table row that gets the frequency: 0 when only row 0 carries data, 1
        // when rows 1 and 2 carry per-phase values.
        int pos = 0;

        // Each mode calls a different LedStatePanel update; only mode 0 hides panel14, the panel
        // that holds the bypass table.
        switch (model) {
            case 1: // online
                widget1.updatePanelOnline(CommThread.comm_lost);
                panel14.setVisible(true);


                break;
            case 2: // three phase
                widget1.updatePanel3Phase(CommThread.comm_lost);
                panel14.setVisible(true);

                break;
            default: // single
                widget1.updatePanelOffline(CommThread.comm_lost);

                panel14.setVisible(false);
                break;
        }
        // Input
        in.setValueAt(getLocalizedText("37"), 0, 0);
        // GPSER devices whose first identification byte is at most 0x32 get rows 1 and 2 blanked;
        // every other device, SENTRY included, gets row labels and per-phase values there.
        if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && CRielloData.RIELLO.Identif_bytes[0] <= 0x32) {
            in.setValueAt("", 1, 0);
            in.setValueAt("", 2, 0);
            in.setValueAt("", 1, 1);
            in.setValueAt("", 1, 3);
            in.setValueAt("", 2, 1);
            in.setValueAt("", 2, 3);
        } else {
            pos = 1;
            in.setValueAt(getLocalizedText("38"), 1, 0);
            in.setValueAt(getLocalizedText("39"), 2, 0);
            // Live values appear only when communication is up and ReadyStatus is positive;
            // otherwise each per-phase cell shows "???".
            if ((CommThread.comm_lost == 0) && (CRielloData.ReadyStatus > 0)) {
                in.setValueAt("" + CRielloData.RIELLO.Uinp2 + " V", 1, 1);
                in.setValueAt("" + CRielloData.RIELLO.Uinp3 + " V", 2, 1);
                if (CRielloData.DevType == Constants.DEV_RIELLOGPSER) {
                    // We know that Riello current sensors is 1/10 Ampere
                    if (CRielloData.RIELLO.Iinp1 < 0xFFFF) {
                        in.setValueAt("" + (CRielloData.RIELLO.Iinp2 / 10), 1, 3);
                        in.setValueAt("" + (CRielloData.RIELLO.Iinp3 / 10), 2, 3);
                    } else {
                        in.setValueAt("", 1, 3);
                        in.setValueAt("", 2, 3);
                    }
                } else {
                    // Non-GPSER devices show the raw current with no scaling and no unit.
                    in.setValueAt("" + CRielloData.RIELLO.Iinp2, 1, 3);
                    in.setValueAt("" + CRielloData.RIELLO.Iinp3, 2, 3);
                }
            } else {
                in.setValueAt("???", 1, 1);
                in.setValueAt("???", 1, 3);
                in.setValueAt("???", 2, 1);
                in.setValueAt("???", 2, 3);
            }
        }
        // Clears column 2 in the row pos does not select: pos 0 clears row 1, pos 1 clears row 0;
        // the frequency itself is written later at row pos.
        in.setValueAt("", Math.abs(pos - 1), 2);

        // Output & Bypass
        int pos2 = 0;
        // Row 0 is labelled in both tables for every device type.
        out.setValueAt(getLocalizedText("37"), 0, 0);
        bypass.setValueAt(getLocalizedText("37"), 0, 0);


        // parallels inverters
        if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && CRielloData.RIELLO.Identif_bytes[0] != 0x34) {
            // GPSER devices whose first identification byte is not 0x34 get rows 1 and 2 of both
            // the output and bypass tables blanked.
            out.setValueAt("", 1, 0);
            out.setValueAt("", 2, 0);
            out.setValueAt("", 1, 1);
            out.setValueAt("", 1, 3);
            out.setValueAt("", 2, 1);
            out.setValueAt("", 2, 3);
            out.setValueAt("", 1, 4);
            out.setValueAt("", 2, 4);
            bypass.setValueAt("", 1, 0);
            bypass.setValueAt("", 2, 0);
            bypass.setValueAt("", 1, 1);
            bypass.setValueAt("", 2, 1);
        } else { // Not parallels inverter
            // pos2 plays the role of pos for the output and bypass frequency rows, shared by both
            // tables.
            pos2 = 1;
            out.setValueAt(getLocalizedText("38"), 1, 0);
            out.setValueAt(getLocalizedText("39"), 2, 0);
            bypass.setValueAt(getLocalizedText("38"), 1, 0);
            bypass.setValueAt(getLocalizedText("39"), 2, 0);
            // Same live-data test as for the input rows; bypass voltages are filled inside it too,
            // so both tables go to "???" together.
            if ((CommThread.comm_lost == 0) && (CRielloData.ReadyStatus > 0)) {
                out.setValueAt("" + CRielloData.RIELLO.Pout2 + " %", 1, 3);
                out.setValueAt("" + CRielloData.RIELLO.Uout2 + " V", 1, 1);
                out.setValueAt("" + CRielloData.RIELLO.Pout3 + " %", 2, 3);
                out.setValueAt("" + CRielloData.RIELLO.Uout3 + " V", 2, 1);
                if (CRielloData.DevType == Constants.DEV_RIELLOGPSER) {
                    // We know that Riello current sensors is 1/10 Ampere
                    if (CRielloData.RIELLO.Iout1 < 0xFFFF) {
                        out.setValueAt("" + (CRielloData.RIELLO.Iout2 / 10), 1, 4);
                        out.setValueAt("" + (CRielloData.RIELLO.Iout3 / 10), 2, 4);
                    } else {
                        out.setValueAt("", 1, 4);
                        out.setValueAt("", 2, 4);
                    }
                } else {
                    out.setValueAt("" + CRielloData.RIELLO.Iout2, 1, 4);
                    out.setValueAt("" + CRielloData.RIELLO.Iout3, 2, 4);
                }
                bypass.setValueAt("" + CRielloData.RIELLO.Ubypass2 + " V", 1, 1);
                bypass.setValueAt("" + CRielloData.RIELLO.Ubypass3 + " V", 2, 1);
            } else {
                out.setValueAt("???", 1, 3);
                out.setValueAt("???", 1, 1);
                out.setValueAt("???", 2, 3);
                out.setValueAt("???", 2, 1);
                out.setValueAt("???", 1, 4);
                out.setValueAt("???", 2, 4);
                bypass.setValueAt("???", 1, 1);
                bypass.setValueAt("???", 2, 1);

            }
        }
        // Same row swap as the input table, applied to both tables: pos2 0 clears row 1 of column
        // 2, pos2 1 clears row 0.
        out.setValueAt("", Math.abs(pos2 - 1), 2);
        bypass.setValueAt("", Math.abs(pos2 - 1), 2);

        // Phase-1 values, frequencies and battery readings are written here for every device type,
        // whichever per-phase layout was chosen above.
        if ((CommThread.comm_lost == 0) && (CRielloData.ReadyStatus > 0)) {
            in.setValueAt("" + CRielloData.RIELLO.Uinp1 + " V", 0, 1);
            // The frequency is stored in tenths: a Finp of 499 is cast to float, divided by 10.0
            // and printed as "49.9 Hz".
            in.setValueAt("" + ((float) CRielloData.RIELLO.Finp / 10.0) + " Hz", pos, 2);

            if (CRielloData.DevType == Constants.DEV_RIELLOGPSER) {
                // We know that Riello current sensors is 1/10 Ampere
                if (CRielloData.RIELLO.Iinp1 < 0xFFFF) {
                    in.setValueAt("" + (CRielloData.RIELLO.Iinp1 / 10), 0, 3);
                } else {
                    in.setValueAt("", 0, 3);
                }
            } else {
                in.setValueAt("" + CRielloData.RIELLO.Iinp1, 0, 3);
            }

            // phase 1
            out.setValueAt("" + CRielloData.RIELLO.Pout1 + " %", 0, 3);
            // Here the division runs in double and the result is cast to float, so a Fout of 500
            // prints as "50.0 Hz".
            out.setValueAt("" + ((float) (CRielloData.RIELLO.Fout / 10.0)) + " Hz", pos2, 2);
            out.setValueAt("" + CRielloData.RIELLO.Uout1 + " V", 0, 1);
            if (CRielloData.DevType == Constants.DEV_RIELLOGPSER) {
                // We know that Riello current sensors is 1/10 Ampere
                if (CRielloData.RIELLO.Iout1 < 0xFFFF) {
                    out.setValueAt("" + (CRielloData.RIELLO.Iout1 / 10), 0, 4);
                } else {
                    out.setValueAt("", 0, 4);
                }
            } else {
                out.setValueAt("" + CRielloData.RIELLO.Iout1, 0, 4);
            }

            // Same tenths scaling as the output frequency, written into the bypass row chosen by
            // pos2.
            bypass.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fbypass / 10.0)) + " Hz", pos2, 2);
            bypass.setValueAt("" + CRielloData.RIELLO.Ubypass1 + " V", 0, 1);

            // UPS battery
            if (CRielloData.DevType == Constants.DEV_RIELLOSENTRY) {
                // SENTRY devices report battery voltage in whole volts; others in tenths, so a raw
                // 273 prints as "27.3 V".
                batt.setValueAt("" + CRielloData.RIELLO.Ubat + " V", 0, 0);
            } else {
                batt.setValueAt("" + (float) (CRielloData.RIELLO.Ubat / 10.0) + " V", 0, 0);
            }

            // Battery current is shown, unscaled, only for non-GPSER devices; GPSER gets a blank
            // cell.
            if (CRielloData.DevType != Constants.DEV_RIELLOGPSER) {
                batt.setValueAt("" + CRielloData.RIELLO.Ibat, 0, 1);
            } else {
                batt.setValueAt("", 0, 1);
            }
        } else {
            // Offline or not ready: every live cell written above becomes "???", using the same
            // pos and pos2 rows so the blanks cleared earlier stay blank.
            in.setValueAt("???", 0, 1);
            in.setValueAt("???", pos, 2);
            in.setValueAt("???", 0, 3);
            out.setValueAt("???", 0, 3);
            out.setValueAt("???", pos2, 2);
            out.setValueAt("???", 0, 1);
            out.setValueAt("???", 0, 4);
            bypass.setValueAt("???", pos2, 2);
            bypass.setValueAt("???", 0, 1);
            batt.setValueAt("???", 0, 0);
            batt.setValueAt("???", 0, 1);
        }

        // battery charge
        if (CRielloData.UPSShutStatus.BatCapacity < 0xFF) {
            if ((CommThread.comm_lost == 0) && (CRielloData.ReadyStatus > 0)) {
                test_word = "" + CRielloData.RIELLO.BatCap + " %";
            } else {
                test_word = "???";
            }
        }

        // UPS temperature
        panel12.setVisible(CRielloData.RIELLO.Tsystem != 0xFF);
        // The temperature text is written even when panel12 has just been hidden by the 0xFF
        // value.
        textfield1.setText("" + CRielloData.RIELLO.Tsystem);

        // One-wire sensors are refreshed on every call, with no comm_lost or ReadyStatus check.
        readOneWire(CRielloData.RIELLO.Onewire);

        // Counters are stored as Integer objects rather than the strings used by the other tables.
        hyst.setValueAt(new Integer(CRielloData.RIELLO.ElapsedOnInverter), 0, 0);
        hyst.setValueAt(new Integer(CRielloData.RIELLO.ElapsedOnBattery), 0, 1);
        hyst.setValueAt(new Integer(CRielloData.RIELLO.NumberOfBlackout), 0, 2);
        hyst.setValueAt(new Integer(CRielloData.RIELLO.NumberOfDischarded), 0, 3);
    }

    // six one-wire sensors, four bytes each
    private void readOneWire(byte[] buff) {
        // Walks 24 bytes in steps of 4, so buff needs at least 24 bytes or indexing throws
        // ArrayIndexOutOfBoundsException. For each sensor byte 1 is passed both raw and as a flag
        // that is true when it equals -1, and bytes 2 and 3 join as a signed high byte and
        // unsigned low byte: 0x01,0x2C gives 300, 0xFF,0x38 gives -256+56 = -200.
        for (int i = 0; i < 6 * 4; i += 4) {
            SensorView.setSensor(i / 4, buff[i], buff[i + 1] == -1, buff[i + 1], buff[i + 2] * 256 + (buff[i + 3] & 0xFF));
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Generated code">
    private String titleText;                                                   // title-text

    /**
     * Width in pixels of the largest 4:3 area that fits the screen; margins and window size scale
     * from it.
     */
    private int screenSize;
    /**
     * Vertical scale factor: margins multiply heights by it and divide widths by it, and the
     * window size does the reverse.
     */
    private double pixelAspectRatio;

    /**
     * Updated once per refresh by whichever of its three update methods matches the mode.
     */
    private LedStatePanel widget1;
    private ChargeStatus chargeStatus;
    private JScrollPane tableview1;
    private JTable tableview1Content;
    private JScrollPane tableview2;
    private JTable tableview2Content;
    private JTextField textfield1;
    private JScrollPane tableview3;
    private JTable tableview3Content;
    private JScrollPane tableview4;
    private JTable tableview4Content;
    private JScrollPane tableview5;
    private JTable tableview5Content;
    private LCDLabel lcdLabel;
    private JScrollPane listview1;
    private JList listview1Content;

    // containers
    private JPanel panel1;
    private JPanel panel4;
    private JPanel panel2;
    private JPanel panel3;
    private JPanel panel11;
    private JPanel panel13;
    private JPanel panel15;
    private JLabel label1;
    private JPanel panel14;
    private JLabel label2;
    private JPanel panel12;
    private JLabel label6;
    private JPanel panel17;
    private JLabel label7;
    private JPanel panel18;
    private JPanel panel16;
    private JPanel panel10;
    private JLabel label3;
    private JPanel panel9;
    private JLabel label4;
    private JPanel panel8;
    private JLabel label5;
    private JPanel panel7;
    private JPanel panel6;


    /**
     * Used only by calculateWindowSize: the computed width-to-height ratio at pixel aspect 1, and
     * the window area as a fraction of screenSize squared.
     */
    private static final double ASPECT_RATIO = 0.7946175637393768;
    private static final double SCREEN_AREA_RATIO = 0.29844382957175924;

    /**
     * Order matters: screenSize and pixelAspectRatio must exist before the window size and the
     * margins in layoutComponents use them, and components must be created before they are
     * configured and laid out.
     */
    private void initialize() {
        titleText = getLocalizedText("Title");                                  // title-text

        calculateScreenSize();
        calculateWindowSize();

        createComponents();
        initComponents();
        layoutComponents();
    }

    /**
     * Every field is created here before initComponents and layoutComponents dereference it; each
     * JScrollPane gets its table at construction, making the table its viewport view.
     */
    private void createComponents() {
        panel1 = new JPanel();
        panel4 = new JPanel();
        widget1 = new LedStatePanel();
        panel2 = new JPanel();
        chargeStatus = new ChargeStatus();
        panel3 = new JPanel();
        panel11 = new JPanel();
        panel13 = new JPanel();
        panel15 = new JPanel();
        label1 = new JLabel();
        tableview1Content = new JTable();
        tableview1 = new JScrollPane(tableview1Content);
        panel14 = new JPanel();
        label2 = new JLabel();
        tableview2Content = new JTable();
        tableview2 = new JScrollPane(tableview2Content);
        panel12 = new JPanel();
        label6 = new JLabel();
        panel17 = new JPanel();
        textfield1 = new JTextField("");
        label7 = new JLabel();;
        panel18 = new JPanel();
        panel16 = new JPanel();
        panel10 = new JPanel();
        label3 = new JLabel();
        tableview3Content = new JTable();
        tableview3 = new JScrollPane(tableview3Content);
        panel9 = new JPanel();
        label4 = new JLabel();
        tableview4Content = new JTable();
        tableview4 = new JScrollPane(tableview4Content);
        panel8 = new JPanel();
        label5 = new JLabel();
        tableview5Content = new JTable();
        tableview5 = new JScrollPane(tableview5Content);
        panel7 = new JPanel();
        lcdLabel = new LCDLabel();
        panel6 = new JPanel();
        listview1Content = new JList();
        listview1 = new JScrollPane(listview1Content);
    }                                                                           // end of createComponents()

    /**
     * Sets only layouts, titled borders, label texts and filler sizes; panels left without a
     * titled border serve as plain grid-bag containers.
     */
    private void initComponents() {
        panel1.setLayout(new GridBagLayout());
        panel4.setLayout(new GridBagLayout());

        panel2.setBorder(BorderFactory.createTitledBorder(getLocalizedText("24")));
        panel2.setLayout(new GridBagLayout());
        panel3.setLayout(new GridBagLayout());
        panel11.setLayout(new GridBagLayout());
        panel13.setLayout(new GridBagLayout());
        
        panel15.setBorder(BorderFactory.createTitledBorder(getLocalizedText("51")));
        panel15.setLayout(new GridBagLayout());
        label1.setText(getLocalizedText(""));
        panel14.setBorder(BorderFactory.createTitledBorder(getLocalizedText("35")));
        panel14.setLayout(new GridBagLayout());
        label2.setText(getLocalizedText(""));
        
        panel12.setBorder(BorderFactory.createTitledBorder(getLocalizedText("63")));
        panel12.setLayout(new GridBagLayout());
        label6.setText(getLocalizedText(""));
        // A zero preferred size makes these filler panels take only spare space by their weights,
        // which keeps the icon and text field of panel12 compact in its top-left cells.
        panel17.setPreferredSize(new Dimension(0,0));
        label7.setText(getLocalizedText("55"));
        panel18.setPreferredSize(new Dimension(0,0));
        panel16.setPreferredSize(new Dimension(0,0));
        
        panel10.setBorder(BorderFactory.createTitledBorder(getLocalizedText("34")));
        panel10.setLayout(new GridBagLayout());
        label3.setText(getLocalizedText(""));
        
        panel9.setBorder(BorderFactory.createTitledBorder(getLocalizedText("57")));
        panel9.setLayout(new GridBagLayout());
        label4.setText(getLocalizedText(""));
        
        panel8.setBorder(BorderFactory.createTitledBorder(getLocalizedText("58")));
        panel8.setLayout(new GridBagLayout());
        label5.setText(getLocalizedText(""));
        
        panel7.setBorder(BorderFactory.createTitledBorder(getLocalizedText("49")));
        panel7.setLayout(new GridBagLayout());

        panel6.setBorder(BorderFactory.createTitledBorder(getLocalizedText("36")));
        panel6.setLayout(new GridBagLayout());

    }                                                                           // end of initComponents()

    /**
     * panel1 is a 2x2 grid: panel4 and panel3 on top, panel7 and panel6 below; the left column has
     * weightx 0, so the right column absorbs all extra width.
     */
    private void layoutComponents() {
        //----------------------------------------
        // panel1
        //----------------------------------------
        panel1.add(panel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        panel1.add(panel3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        // The bottom row has weighty 0, so it keeps its preferred height and the top row takes any
        // extra height.
        panel1.add(panel7, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel1.add(panel6, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel4
        //----------------------------------------
        panel4.add(widget1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        // The LED widget takes all spare height in panel4 while the charge panel below keeps its
        // preferred height.
        panel4.add(panel2, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel2
        //----------------------------------------
        panel2.add(chargeStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        // panel11 carries the only vertical weight in panel3, so it grows with the window while
        // the three table panels below stay at preferred height.
        panel3.add(panel11, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        panel3.add(panel10, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel3.add(panel9, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel3.add(panel8, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel11
        //----------------------------------------
        panel11.add(panel13, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        // panel12 has weightx 0, so the temperature panel stays narrow beside the input and bypass
        // column.
        panel11.add(panel12, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel13
        //----------------------------------------
        panel13.add(panel15, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        // Both stacked panels have weighty 1, so they share extra height equally; hiding panel14
        // leaves the input panel alone in panel13.
        panel13.add(panel14, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel15
        //----------------------------------------
        panel15.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel15.add(tableview1, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel14
        //----------------------------------------
        panel14.add(label2, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel14.add(tableview2, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel12
        //----------------------------------------
        panel12.add(label6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel12.add(panel17, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        // Horizontal fill only, so the text field stretches to the column width but keeps its own
        // height.
        panel12.add(textfield1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
        panel12.add(label7, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel12.add(panel18, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        panel12.add(panel16, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
        
        //----------------------------------------
        // panel10
        //----------------------------------------
        panel10.add(label3, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel10.add(tableview3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel9
        //----------------------------------------
        panel9.add(label4, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel9.add(tableview4, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel8
        //----------------------------------------
        panel8.add(label5, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel8.add(tableview5, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel7
        //----------------------------------------
        panel7.add(lcdLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

        //----------------------------------------
        // panel6
        //----------------------------------------
        panel6.add(listview1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));

    }                                                                           // end of layoutComponents()

    /**
     * A separator intended to be used inside containers or components.
     */
    private static class CustomSeparator extends JComponent {

        /**
         * Creates a custom separator with a given orientation.
         */
        public CustomSeparator(int orientation) {
            // Weights of 1 make the separator's cell fill the component, and the fill follows the
            // orientation; any value other than HORIZONTAL is treated as vertical.
            setLayout(new GridBagLayout());
            int fill = orientation == JSeparator.HORIZONTAL
                    ? GridBagConstraints.HORIZONTAL
                    : GridBagConstraints.VERTICAL;
            this.add(
                    new JSeparator(orientation),
                    new GridBagConstraints(
                    0,
                    0,
                    1,
                    1,
                    1,
                    1,
                    GridBagConstraints.CENTER,
                    fill,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
        }
    }

    /**
     * screenSize is the width of a 4:3 area that fits the screen: 1920x1080 gives min(1440, 1920)
     * = 1440. Only a 1280x1024 screen changes pixelAspectRatio, to 1024/960, about 1.067, with
     * screenSize min(1365, 1280) = 1280.
     */
    private void calculateScreenSize() {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);

        pixelAspectRatio = 1; 
        if (screenDim.height == 1024 && screenDim.width == 1280) {
            pixelAspectRatio = 1024.0 / 960.0;
        }
    }

    /**
     * Margins are given in thousandths of screenSize, rounded by adding 500 before the integer
     * division, then scaled by the pixel aspect. With screenSize 1440 a value of 2 gives
     * (2880+500)/1000 = 3 pixels, and 0 always gives 0; at 1280x1024 a left margin of 2 gives
     * 3/1.067, truncated to 2.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        int t = (int) (((screenSize * top) + 500) / 1000 * pixelAspectRatio);
        int b = (int) (((screenSize * bottom) + 500) / 1000 * pixelAspectRatio);
        int l = (int) (((screenSize * left) + 500) / 1000 / pixelAspectRatio);
        int r = (int) (((screenSize * right) + 500) / 1000 / pixelAspectRatio);
        return new Insets(t, l, b, r);
    }

    /**
     * Computed once in initialize from screenSize and the two ratio constants.
     */
    private Dimension windowSize;                                               // size of enclosing window

    /**
     * The result keeps width times height at SCREEN_AREA_RATIO times screenSize squared, and width
     * over height at ASPECT_RATIO divided by the pixel aspect squared. With screenSize 1440 and
     * aspect 1 this gives about 701 by 882 pixels.
     */
    private void calculateWindowSize() {
        int sizeH = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
        int sizeV = (int) ((screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO)) * pixelAspectRatio);
        windowSize = new Dimension(sizeH, sizeV);
    }
    //</editor-fold>

}
