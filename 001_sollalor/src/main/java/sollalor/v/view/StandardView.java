/*
 * Builds the Swing status panel for the connected device: an LED state panel, bar gauges for input
 * voltage, load and battery voltage, a charge-status widget, a two-row table of output and bypass
 * readings, a shutdown countdown label and a state/alarm list. The constructor runs initialize,
 * which sizes from the screen, creates, configures and lays out the components, and then sets
 * icons, default gauge ranges and the table model. updateValue is the repeated refresh step: it
 * reads the static fields of CRielloData and CommThread, picks a display model 0, 1 or 2 from the
 * device type and identification bytes, and writes readings into the widgets. Whenever comm_lost
 * is nonzero or ReadyStatus is not positive, readings show as "???" or blank. setMainFrame has to
 * be called before the first updateValue, because updateValue calls mainFrame.commWork.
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
import javax.swing.table.DefaultTableModel;

import sollalor.CRielloData;
import sollalor.CommThread;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.v.NonEditableTableModel;
import sollalor.v.StateListCellRenderer;

public class StandardView extends JPanel {
	Color verdeSCURO = new Color(0, 125, 0);
	Color verdeCHIARO = new Color(0, 255, 0);
	/**
	 * Display model picked in updateValue: 0 runs the branch marked OFFLINE, 1 the one marked
	 * ONLINE and 2 the three-phase branch; it is reset to 0 on every call.
	 */
	int model;
	float batt1, batt2;
	String pom_str, test_word;
	/**
	 * Static, so shared by every StandardView; handed to StateList.checkState and checkAlarms on
	 * each refresh.
	 */
	static CRielloData SMDEV;
	Color color;
	/**
	 * Backing model of the state list, passed to StateList in updateValue together with SMDEV and
	 * the comm_lost flag.
	 */
	public DefaultListModel l;
	/**
	 * Null until setMainFrame is called; updateValue dereferences it on its first line.
	 */
	MainFrame mainFrame;

	/**
	 * Two rows and five columns: column 0 holds the row labels (localized keys 34 and 35) and
	 * columns 1 to 4 hold frequency and per-phase voltages.
	 */
	DefaultTableModel tableModel;

	private LedStatePanel widget1;
	private ViewBar barVIN;
	private ViewBar barLOAD;
	private ViewBar barVBAT;
	private ChargeStatus chargeStatus;
	private JScrollPane tableview1;
	private JTable tableview1Content;
	private LCDLabel lcdLabel;
	private JScrollPane listview1;
	private JList listview1Content;
	private JPanel panel1;
	private JPanel panel3;
	private JPanel panel15;
	private JLabel label1;
	private JPanel panel19;
	private JLabel label2;
	private JPanel panel22;
	private JLabel label3;
	private JPanel panel5;
	private JPanel panel4;
	private JPanel panel7;
	private JPanel panel6;

	/**
	 * Creates new StandardView
	 */
	public StandardView() {
		// Must come first: it creates every component the following lines configure, so moving it
		// down would leave those fields null.
		initialize();
		label1.setIcon(new ImageIcon(MainFrame.class.getResource("images/voltagebatt.png")));
		label2.setIcon(new ImageIcon(MainFrame.class.getResource("images/weight.png")));
		label3.setIcon(new ImageIcon(MainFrame.class.getResource("images/voltagein.png")));
		setLayout(new BorderLayout());
		add(panel1, BorderLayout.CENTER);

		// set(0) comes before single-value setVal calls throughout this class, while set(1) comes
		// before the three-value form, so 0 starts the battery bar in single-bar mode.
		barVBAT.set(0);
		// Default ranges only; updateValue sets the ranges again for each model and device type.
		barVIN.setMinimum("150 V", 150);
		barVIN.setMaximum("280 V", 280);
		barVIN.setLimitColors(0, 0, 280, 280);
		barLOAD.setMinimum("0 %", 0);
		barLOAD.setMaximum("110 %", 110);
		barLOAD.setLimitColors(0, 0, 100, 100);
		barVBAT.setLimitColors(0, 0, 600, 600);
		// The first header is a blank for the label column; the other four come from localized
		// keys 29 to 32, and the model starts with 2 rows.
		tableview1Content.setModel(tableModel = new NonEditableTableModel(new String[] { " ", getLocalizedText("29"), getLocalizedText("30"),
				getLocalizedText("31"), getLocalizedText("32") }, 2));
		tableview1Content.setCellEditor(null);
		tableModel.setValueAt(getLocalizedText("34"), 0, 0);
		tableModel.setValueAt(getLocalizedText("35"), 1, 0);
		l = new DefaultListModel();
		listview1Content.setModel(l);
		listview1Content.setVisibleRowCount(-1);
		listview1Content.setCellRenderer(new StateListCellRenderer());
		// min size for the table and state list panels
		panel4.setMinimumSize(new Dimension(100, 80));
		// Floors for the table and state-list panels, which GridBagLayout falls back to when the
		// window is too small for preferred sizes.
		panel6.setMinimumSize(new Dimension(100, 80));
		// Placeholder shown until a shutdown countdown is active; updateValue puts it back
		// whenever the countdown bit is clear.
		lcdLabel.setText("--:--");
	}

	/**
	 * Numeric keys are looked up in Lang by their integer value, e.g. "29" gives
	 * Lang.getString(29); any text that fails Integer.parseInt, such as "Title", comes back
	 * unchanged instead of throwing.
	 */
	private String getLocalizedText(String text) {
		try {
			return Lang.getString(Integer.parseInt(text));
		} catch (NumberFormatException e) {
			return text;
		}
	}

	/**
	 * Must run before the first updateValue, or that call throws on the null mainFrame.
	 */
	public void setMainFrame(MainFrame mainFrame) {
		this.mainFrame = mainFrame;
	}

	public void updateValue() {
		// Link-up-and-ready is reported to the main frame; the same test (comm_lost == 0 and
		// ReadyStatus > 0) guards every reading written below.
		mainFrame.commWork(CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0);
		// State and alarm entries are refreshed first and for every model, whether or not a device
		// type is recognized.
		StateList.checkState(l, SMDEV, CommThread.comm_lost);
		StateList.checkAlarms(l, SMDEV, CommThread.comm_lost);
		// Reset so each call chooses its model from fresh data; a DevType matching neither case
		// below leaves model 0.
		model = 0;
		test_word = "";
		batt1 = batt2 = 0;
		switch (CRielloData.DevType) {
		// This device type always uses the three-phase branch with a fixed 160 to 600 V battery
		// range.
		case Constants.DEV_RIELLOSENTRY:
			model = 2;
			panel22.setVisible(true);
			barVBAT.setMinimum("160 V", 160);
			barVBAT.setMaximum("600 V", 600);
			break;
		case Constants.DEV_RIELLOGPSER:
			// battery voltage range from the number of batteries
			if (CRielloData.RIELLO.NumBat == 0 && CRielloData.RIELLO.NomUbat == 0) {
				panel22.setVisible(false);
			} else {
				// Battery count comes from nominal voltage in 12 V steps, falling back to NumBat
				// when that gives 0; e.g. NomUbat 240 gives 20 batteries and a range of 200 to 300
				// V, while NomUbat 0 with NumBat 16 gives 160 to 240 V.
				int n_batt = CRielloData.RIELLO.NomUbat / 12;
				if (n_batt == 0)
					n_batt = CRielloData.RIELLO.NumBat;
				// These locals shadow the float fields of the same names, so the fields keep the 0
				// set above.
				int batt1 = n_batt * 10;
				int batt2 = n_batt * 15;
				panel22.setVisible(true);
				barVBAT.setMaximum("" + batt2 + " V", batt2);
				barVBAT.setMinimum("" + batt1 + " V", batt1);
			}
			// Model choice from the identification bytes: byte 1 of '1' or '2' gives 0; '3' or '4'
			// gives 1 when byte 0 is '1' and 2 otherwise; any other value gives 1. E.g. bytes
			// '3','4' give model 2.
			switch (CRielloData.RIELLO.Identif_bytes[1]) {
			case '1':
			case '2':
				model = 0;
				break;
			case '3':
			case '4':
				switch (CRielloData.RIELLO.Identif_bytes[0]) {
				case '1':
					model = 1;
					break;
				default:
					model = 2;
					break;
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
		// scadenza batterie

		if (CRielloData.UPSShutStatus.Battime == 0xFFFF) {
			panel5.setVisible(false);
		} else {
			panel5.setVisible(true);
			chargeStatus.set(CRielloData.UPSShutStatus.Battime, CRielloData.UPSShutStatus.BatCapacity);

		}

		// secondi rimanenti alla fase di spegnimento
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
			// Without a pending shutdown the label goes back to green and the placeholder text.
			lcdLabel.setColor(Color.GREEN);
			lcdLabel.setText("--:--");
		}
		switch (model) {
		/**
		 * 
		 * OFFLINE.
		 * 
		 */
		case 0:
			// Offline model: gauge ranges are reset and the bypass row (row 1) is blanked in
			// columns 0 to 2.
			widget1.updatePanelOffline(CommThread.comm_lost);
			barVIN.setMinimum("150 V", 150);
			barVIN.setMaximum("280 V", 280);
			barLOAD.setMinimum("0 %", 0);
			barLOAD.setMaximum("110 %", 110);
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF && CRielloData.RIELLO.NumBat > 0) {
				batt1 = CRielloData.RIELLO.NumBat * 9;
				batt2 = CRielloData.RIELLO.NumBat * 15;
				test_word = "" + Float.toString(batt1) + " V";
				test_word = "" + Float.toString(batt2) + " V";
			}

			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF || CRielloData.RIELLO.NumBat == 0) {
			}
			tableModel.setValueAt("", 1, 0);
			tableModel.setValueAt("", 1, 1);
			tableModel.setValueAt("", 1, 2);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				test_word = "" + CRielloData.RIELLO.BatCap + " %";
			} else {
				test_word = ("???");
			}
			if (CRielloData.UPSShutStatus.BatCapacity < 0xFF) {
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				test_word = "" + Float.toString((float) (CRielloData.RIELLO.Ubat / 10.0)) + " V";
			} else {
				test_word = ("???");
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF || CRielloData.RIELLO.NumBat == 0) {
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				// Fout arrives in tenths, so 499 is shown as "49.9"; the same scaling is used for
				// Fout and Fbypass in every branch.
				tableModel.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fout / 10.0)), 0, 1);
			} else {
				tableModel.setValueAt("???", 0, 1);
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + CRielloData.RIELLO.Uout1, 0, 2);
			} else {
				tableModel.setValueAt("???", 0, 2);
			}
			// Single-bar mode, then either one reading or the six-argument blank form when the
			// link is down or the device not ready.
			barVIN.set(0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				barVIN.setVal("" + CRielloData.RIELLO.Uinp1 + " V", CRielloData.RIELLO.Uinp1);
			} else {
				barVIN.setVal("", "", "", 0, 0, 0);
			}
			barLOAD.set(0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				if (CRielloData.RIELLO.Pout1 > 100) {
					color = Color.red;
				} else {
					color = Color.green;
				}
				barLOAD.setVal("" + CRielloData.RIELLO.Pout1 + " %", CRielloData.RIELLO.Pout1);
			} else {
				barLOAD.setVal("", "", "", 0, 0, 0);
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF || CommThread.comm_lost != 0 || CRielloData.ReadyStatus <= 0) {
			} else if (CRielloData.RIELLO.BatCap < 10) {
				color = Color.red;
			} else {
				color = Color.green;
			}
			// With no batteries reported the branch ends here, so the battery bar keeps whatever
			// it last showed.
			if (CRielloData.RIELLO.NumBat <= 0) {
				break;
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				// The label keeps one decimal while the bar value is truncated: Ubat 2415 gives
				// the label "241.5 V" and the value 241.
				barVBAT.setVal("" + (CRielloData.RIELLO.Ubat / 10.0) + " V", (int) (CRielloData.RIELLO.Ubat / 10.0));
			} else {
				barVBAT.setVal("", 0);
			}
			break;
			/**
			 * 
			 * ONLINE.
			 * 
			 */
		case 1:
			// Online model: same gauge ranges as offline, but row 1 keeps its label and shows
			// bypass data.
			widget1.updatePanelOnline(CommThread.comm_lost);
			barVIN.setMinimum("150 V", 150);
			barVIN.setMaximum("280 V", 280);
			barLOAD.setMinimum("0 %", 0);
			barLOAD.setMaximum("110 %", 110);
			// Row 1 label is rewritten on each call because the offline branch blanks it.
			tableModel.setValueAt(getLocalizedText("35"), 1, 0);
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF) {
			} else {
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + CRielloData.RIELLO.Ubypass1, 1, 2);
			} else {
				tableModel.setValueAt("???", 1, 2);
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				test_word = "" + CRielloData.RIELLO.Pout1 + " %";
			} else {
				test_word = ("???");
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.BatCap + " %";
				} else {
					test_word = ("???");
				}
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				test_word = "" + Float.toString((float) (CRielloData.RIELLO.Ubat / 10.0)) + " V";
			} else {
				test_word = ("???");
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fout / 10.0)), 0, 1);
			} else {
				tableModel.setValueAt("???", 0, 1);
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + CRielloData.RIELLO.Uout1, 0, 2);
			} else {
				tableModel.setValueAt("???", 0, 2);
			}
			// Bypass frequency is written only for DEV_RIELLOGPSER and only while Ubypass1 is
			// below 0xFFF; otherwise row 1 column 1 keeps its earlier content.
			switch (CRielloData.DevType) {
			case Constants.DEV_RIELLOGPSER:
				if (CRielloData.RIELLO.Ubypass1 < 0xFFF) {
					if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
						tableModel.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fbypass / 10.0)), 1, 1);
					} else {
						tableModel.setValueAt("???", 1, 1);
					}
					if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
						test_word = "" + CRielloData.RIELLO.Ubypass1 + " V";
					} else {
						test_word = ("???");
					}
				}
				break;
			}
			barVIN.set(0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				barVIN.setVal("" + CRielloData.RIELLO.Uinp1 + " V", CRielloData.RIELLO.Uinp1);
			} else {
				barVIN.setVal("", "", "", 0, 0, 0);
			}
			barLOAD.set(0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				if (CRielloData.RIELLO.Pout1 > 100) {
					color = Color.red;
				} else {
					color = Color.green;
				}
				barLOAD.setVal("" + CRielloData.RIELLO.Pout1 + " %", CRielloData.RIELLO.Pout1);
			} else {
				barLOAD.setVal("", "", "", 0, 0, 0);
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					if (CRielloData.RIELLO.BatCap < 10) {
						color = Color.red;
					} else {
						color = Color.green;
					}
					// Bar value uses integer division, so Ubat 2415 gives 241 next to the label
					// "241.5 V"; the battery bar is written only while BatCapacity is below 0xFF.
					barVBAT.setVal("" + Float.toString((float) (CRielloData.RIELLO.Ubat / 10.0)) + " V", CRielloData.RIELLO.Ubat / 10);
				} else {
					barVBAT.setVal("", 0);
				}
			}
			break;
			/**
			 * 
			 * 3P.
			 * 
			 */
		case 2:
			// Three-phase model: gauge ranges are not reset here, so they stay as the device-type
			// switch above, the constructor or an earlier call left them.
			widget1.updatePanel3Phase(CommThread.comm_lost);
			tableModel.setValueAt(getLocalizedText("35"), 1, 0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
			}
			// For DEV_RIELLOGPSER with identification byte 0 of '2', the second and third input
			// phases are skipped; other device types always take the else path.
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] == '2')) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.Uinp2 + " V";
				} else {
					test_word = ("???");
				}
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.Uinp3 + " V";
				} else {
					test_word = ("???");
				}
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				test_word = "" + CRielloData.RIELLO.Pout1 + " %";
			} else {
				test_word = ("???");
			}
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] == '3')) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.Pout2 + " %";
				} else {
					test_word = ("???");
				}
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.Pout3 + " %";
				} else {
					test_word = ("???");
				}
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + CRielloData.RIELLO.BatCap + " %";
				} else {
					test_word = ("???");
				}
			}
			if ((CRielloData.DevType == Constants.DEV_RIELLOSENTRY) && (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0)) {
				test_word = "" + CRielloData.RIELLO.Ubat + " V";
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					test_word = "" + Float.toString((float) (CRielloData.RIELLO.Ubat / 10.0)) + " V";
				} else {
					test_word = ("???");
				}
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fout / 10.0)), 0, 1);
			} else {
				tableModel.setValueAt("???", 0, 1);
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + CRielloData.RIELLO.Uout1, 0, 2);
			} else {
				tableModel.setValueAt("???", 0, 2);
			}
			// Byte 0 of '3' on DEV_RIELLOGPSER leaves output columns 3 and 4 untouched; otherwise
			// phases 2 and 3 go into row 0.
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] == '3')) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					tableModel.setValueAt("" + CRielloData.RIELLO.Uout2, 0, 3);
				} else {
					tableModel.setValueAt("???", 0, 3);
				}
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					tableModel.setValueAt("" + CRielloData.RIELLO.Uout3, 0, 4);
				} else {
					tableModel.setValueAt("???", 0, 4);
				}
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + Float.toString((float) (CRielloData.RIELLO.Fbypass / 10.0)), 1, 1);
			} else {
				tableModel.setValueAt("???", 1, 1);
			}
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				tableModel.setValueAt("" + CRielloData.RIELLO.Ubypass1, 1, 2);
			} else {
				tableModel.setValueAt("???", 1, 2);
			}
			// On DEV_RIELLOGPSER, bypass phases 2 and 3 are filled only when byte 0 is '4'; other
			// device types always fill them.
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] != '4')) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					tableModel.setValueAt("" + CRielloData.RIELLO.Ubypass2, 1, 3);
				} else {
					tableModel.setValueAt("???", 1, 3);
				}
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					tableModel.setValueAt("" + CRielloData.RIELLO.Ubypass3, 1, 4);
				} else {
					tableModel.setValueAt("???", 1, 4);
				}
			}
			// Phase 1 is written first in single form; the block below then either leaves
			// single-bar mode or switches to three bars and overwrites it with all three phases.
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				barVIN.setVal("" + CRielloData.RIELLO.Uinp1 + " V", CRielloData.RIELLO.Uinp1);
			} else {
				barVIN.setVal("", "", "", 0, 0, 0);
			}
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] == '2')) {
				barVIN.set(0);
			} else {
				barVIN.set(1);
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					barVIN.setVal("" + CRielloData.RIELLO.Uinp1 + " V", "" + CRielloData.RIELLO.Uinp2 + " V", "" + CRielloData.RIELLO.Uinp3 + " V", CRielloData.RIELLO.Uinp1, CRielloData.RIELLO.Uinp2, CRielloData.RIELLO.Uinp3);
				} else {
					barVIN.setVal("", "", "", 0, 0, 0);
				}
			}
			barLOAD.set(0);
			if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
				if (CRielloData.RIELLO.Pout1 > 100) {
					color = Color.red;
				} else {
					color = Color.green;
				}
				barLOAD.setVal("" + CRielloData.RIELLO.Pout1 + " %", CRielloData.RIELLO.Pout1);
			} else {
				barLOAD.setVal("", "", "", 0, 0, 0);
			}
			// Three load bars unless DEV_RIELLOGPSER reports byte 0 of '3'; when the link is down
			// the bar mode is left as it was and only the values are blanked.
			if ((CRielloData.DevType == Constants.DEV_RIELLOGPSER) && (CRielloData.RIELLO.Identif_bytes[0] == '3')) {
				barLOAD.set(0);
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					barLOAD.set(1);
					if (CRielloData.RIELLO.Pout2 > 100) {
						color = Color.red;
					} else {
						color = Color.green;
					}
					barLOAD.setVal("" + CRielloData.RIELLO.Pout1 + " %", "" + CRielloData.RIELLO.Pout2 + " %", "" + CRielloData.RIELLO.Pout3 + " %", CRielloData.RIELLO.Pout1, CRielloData.RIELLO.Pout2, CRielloData.RIELLO.Pout3);
				} else {
					barLOAD.setVal("", "", "", 0, 0, 0);
				}
			}
			// DEV_RIELLOSENTRY units with Model below 3000 are forced back to a single load bar
			// after the values are set.
			if (CRielloData.DevType == Constants.DEV_RIELLOSENTRY && CRielloData.RIELLO.Model < 3000) {
				barLOAD.set(0);
			}
			if (CRielloData.UPSShutStatus.BatCapacity >= 0xFF) {
			} else {
				if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
					if (CRielloData.RIELLO.BatCap < 10) {
						color = Color.red;
					} else {
						color = Color.green;
					}
					// DEV_RIELLOGPSER reports Ubat in tenths and shows it truncated to whole volts
					// (2415 gives "241 V"); other types use Ubat directly. The break leaves the
					// switch early, skipping the unscaled write below it.
					if (CRielloData.DevType == Constants.DEV_RIELLOGPSER) {
						barVBAT.setVal("" + CRielloData.RIELLO.Ubat / 10 + " V", CRielloData.RIELLO.Ubat / 10);
						break;
					}
					barVBAT.setVal("" + CRielloData.RIELLO.Ubat + " V", CRielloData.RIELLO.Ubat);
				} else {
					barVBAT.setVal("", 0);
				}
			}
			break;
		}
	}

	/*************************************************************************
	 * initialize: computes the screen and window sizes and builds the components
	 */
	private void initialize() {
		titleText = getLocalizedText("Title");
		calculateScreenSize();
		calculateWindowSize();
		createComponents();
		initComponents();
		layoutComponents();
	}

	/** **********************************************************************
	 * createComponents: creates each of the components within the main window
	 ************************************************************************/
	private void createComponents() {
		panel1 = new JPanel();
		widget1 = new LedStatePanel();
		panel3 = new JPanel();
		panel15 = new JPanel();
		label1 = new JLabel();
		barVIN = new ViewBar();
		panel19 = new JPanel();
		label2 = new JLabel();
		barLOAD = new ViewBar();
		panel22 = new JPanel();
		label3 = new JLabel();
		barVBAT = new ViewBar();
		panel5 = new JPanel();
		chargeStatus = new ChargeStatus();
		panel4 = new JPanel();
		tableview1Content = new JTable();
		tableview1 = new JScrollPane(tableview1Content);
		panel7 = new JPanel();
		lcdLabel = new LCDLabel();
		panel6 = new JPanel();
		listview1Content = new JList();
		listview1 = new JScrollPane(listview1Content);
	}

	/** **********************************************************************
	 * initComponents: initializes each of the components within the main window
	 ************************************************************************/
	private void initComponents() {
		panel1.setLayout(new GridBagLayout());
		panel3.setLayout(new GridBagLayout());
		panel15.setBorder(BorderFactory.createTitledBorder(getLocalizedText("25")));
		panel15.setLayout(new GridBagLayout());
		label1.setText(getLocalizedText(""));
		panel19.setBorder(BorderFactory.createTitledBorder(getLocalizedText("26")));
		panel19.setLayout(new GridBagLayout());
		label2.setText(getLocalizedText(""));
		panel22.setBorder(BorderFactory.createTitledBorder(getLocalizedText("42")));
		panel22.setLayout(new GridBagLayout());
		label3.setText(getLocalizedText(""));
		panel5.setBorder(BorderFactory.createTitledBorder(getLocalizedText("24")));
		panel5.setLayout(new GridBagLayout());
		panel4.setBorder(BorderFactory.createTitledBorder(getLocalizedText("28")));
		panel4.setLayout(new GridBagLayout());
		panel7.setBorder(BorderFactory.createTitledBorder(getLocalizedText("49")));
		panel7.setLayout(new GridBagLayout());
		panel6.setBorder(BorderFactory.createTitledBorder(getLocalizedText("36")));
		panel6.setLayout(new GridBagLayout());
	}

	/** *********************************
	 * layoutComponents: layout each of the components within the window
	 ***********************************/
	private void layoutComponents() {
		panel1.add(widget1, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel1.add(panel3, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel1.add(panel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel1.add(panel4, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel1.add(panel7, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel1.add(panel6, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel3.add(panel15, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel3.add(panel19, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel3.add(panel22, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel15.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel15.add(barVIN, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel19.add(label2, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel19.add(barLOAD, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel22.add(label3, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel22.add(barVBAT, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel5.add(chargeStatus, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel4.add(tableview1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel7.add(lcdLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
		panel6.add(listview1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	}

	/**
	 * calculateWindowSize divides window width by height to this value when pixelAspectRatio is 1,
	 * since the square roots cancel to this ratio.
	 */
	private static final double ASPECT_RATIO = 0.7946175637393768;

	/**
	 * Window area comes out as this fraction of screenSize squared, because the two square roots
	 * in calculateWindowSize multiply to it.
	 */
	private static final double SCREEN_AREA_RATIO = 0.29844382957175924;

	private String titleText;

	/**
	 * The smaller of the screen width and four thirds of its height, so the layout is sized as if
	 * on a 4:3 area.
	 */
	private int screenSize;

	/**
	 * 1.0 except on a 1280x1024 screen; translateMargins and calculateWindowSize multiply vertical
	 * sizes by it and divide horizontal ones by it.
	 */
	private double pixelAspectRatio;

	private Dimension windowSize;

	/**
	 * Wraps a JSeparator in a GridBagLayout so it stretches only along its own orientation and
	 * keeps its thickness across.
	 */
	private static class CustomSeparator extends JComponent {

		public CustomSeparator(int orientation) {
			setLayout(new GridBagLayout());
			int o = orientation == JSeparator.HORIZONTAL ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
			add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));
		}

	}

	/**
	 * E.g. 1920x1080 gives min(1440, 1920) = 1440; 1280x1024 gives min(1365, 1280) = 1280 with
	 * pixelAspectRatio 1.333/1.25, about 1.067.
	 */
	private void calculateScreenSize() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);
		pixelAspectRatio = 1.0;
		if (screenDim.height == 1024 && screenDim.width == 1280) {
			// 1280x1024 is 5:4 rather than 4:3
			pixelAspectRatio = (4.0 / 3) / (1280.0 / 1024);
		}
	}

	/**
	 * Converts thousandths of screenSize to pixels, rounding to nearest through +500 and integer
	 * division before the aspect scaling; with screenSize 1440, a margin of 2 gives (2880 + 500) /
	 * 1000 = 3 pixels, and 0 gives 0.
	 */
	private Insets translateMargins(int top, int left, int bottom, int right) {
		int topPixels = (int) (((screenSize * top + 500) / 1000) * pixelAspectRatio);
		int bottomPixels = (int) (((screenSize * bottom + 500) / 1000) * pixelAspectRatio);
		int leftPixels = (int) (((screenSize * left + 500) / 1000) / pixelAspectRatio);
		int rightPixels = (int) (((screenSize * right + 500) / 1000) / pixelAspectRatio);
		return new Insets(topPixels, leftPixels, bottomPixels, rightPixels);
	}

	/**
	 * Example with screenSize 1440 and pixelAspectRatio 1: width is 1440 times sqrt(0.2984 *
	 * 0.7946), about 701, and height is 1440 times sqrt(0.2984 / 0.7946), about 882, so the ratio
	 * is 0.795 and the area is about 0.298 of 1440 squared.
	 */
	private void calculateWindowSize() {
		int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
		int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
		windowSize = new Dimension(width, height);
	}

}
