/*
 * Shows a read-only properties dialog for the device node selected in the main frame's tree. The
 * constructor reads that node and runs initialize, which sizes, creates, labels and lays out the
 * components in that order. It then fills the fields from the static SMDEV record and, for nodes
 * whose index is not -1, from the matching CommThread.BrowseData entry. Nodes with index -1 take
 * platform and version from the local JVM and the application. show() packs the dialog, grows it
 * to a size derived from the screen, and centres it; the close button disposes it.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import sollalor.CRielloData;
import sollalor.CommThread;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.MainFrame_AboutBox;
import sollalor.v.UDPTreeNode;

/**
 * Three titled groups hold label/field rows: panel8 and panel9 stacked in the left column, panel4
 * in the right column, with a header label above and the close button below.
 */
public class PropertyDialog extends JDialog {
	/* Icone */
	ImageIcon ups, netman;
	/**
	 * Static and shared by every instance, and not assigned in this class, so it must hold the
	 * current device before the constructor runs because the constructor dereferences it
	 * unguarded.
	 */
	static CRielloData SMDEV; // Riello data
	/* Panel e costruttori */
	private JTextField textfield12;
	private JTextField textfield13;
	private JTextField textfield14;
	private JTextField textfield15;
	private JTextField textfield16;
	private JTextField textfield17;
	private JTextField textfield19;
	private JTextField textfield20;
	private JTextField textfield21;
	/**
	 * textfield1 to textfield11 form the eleven rows of panel4, textfield12 to textfield17 the six
	 * rows of panel8, and textfield19 to textfield21 the three rows of panel9.
	 */
	private JTextField textfield1;
	private JTextField textfield2;
	private JTextField textfield3;
	private JTextField textfield4;
	private JTextField textfield5;
	private JTextField textfield6;
	private JTextField textfield7;
	private JTextField textfield8;
	private JTextField textfield9;
	private JTextField textfield10;
	private JTextField textfield11;
	private JButton button1;
	private JPanel panel1;
	private JLabel label23;
	private JPanel panel2;
	private JPanel panel6;
	private JPanel panel8;
	private JLabel label12;
	private JLabel label13;
	private JLabel label14;
	private JLabel label15;
	private JLabel label16;
	private JLabel label17;
	private JPanel panel9;
	private JLabel label19;
	private JLabel label20;
	private JLabel label21;
	private JPanel panel4;
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
	private JLabel label6;
	private JLabel label7;
	private JLabel label8;
	private JLabel label9;
	private JLabel label10;
	private JLabel label11;
	private JPanel panel3;
	private JPanel panel5;
	/* Gestione aspetto grafico */
	// Proporzioni
	private static final double ASPECT_RATIO = 1.792929292929293;
	private static final double SCREEN_AREA_RATIO = 0.2118598090277778; // Area finestra/Area schermo
	// Titolo
	private String titleText;
	// Supporto per differenti risoluzioni
	private int screenSize;
	/**
	 * Stays 1.0 except on a 1280x1024 screen; vertical sizes are multiplied by it and horizontal
	 * sizes divided by it.
	 */
	private double pixelAspectRatio;
	// Per centrare la finestra
	private Dimension windowSize;
	/**
	 * The node selected in MainFrame.albero must be a UDPTreeNode and must not be null, because
	 * u.name, u.index and u.ip are read outside the try block.
	 */
	public PropertyDialog(JFrame owner){
		super(owner);
		// Inizializza icone 
		ups = new ImageIcon(MainFrame.class.getResource("images/ups48.png"));
		netman = new ImageIcon(MainFrame.class.getResource("images/netman48.png"));
		MainFrame frame=(MainFrame)owner;
		UDPTreeNode u=(UDPTreeNode)MainFrame.albero.getLastSelectedPathComponent();
		// Must run first: it creates panel1, button1, label23 and every text field used below, and
		// it sets titleText, which the title set a few lines later replaces.
		initialize();
		setTitle(this.titleText);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel1, BorderLayout.CENTER);
		button1.setIcon(new ImageIcon(MainFrame.class.getResource("images/check.png")));
		// Rendi le caselle di testo uneditable
		textfield1.setEditable(false);
		textfield2.setEditable(false);
		textfield3.setEditable(false);
		textfield4.setEditable(false);
		textfield5.setEditable(false);
		textfield6.setEditable(false);
		textfield7.setEditable(false);
		textfield8.setEditable(false);
		textfield9.setEditable(false);
		textfield10.setEditable(false);
		textfield11.setEditable(false);
		textfield12.setEditable(false);
		textfield13.setEditable(false);
		textfield14.setEditable(false);
		textfield15.setEditable(false);
		textfield16.setEditable(false);
		textfield17.setEditable(false);
		textfield19.setEditable(false);
		textfield20.setEditable(false);
		textfield21.setEditable(false);
		// Any exception in the icon choice, such as a Version shorter than six characters or an
		// empty BrowseData slot, falls back to the UPS icon.
		try{
			// Set icon
			if(u.index==-1){
				label23.setIcon(ups);
			}else if(new String(CommThread.BrowseData[u.index].Version).substring(0,6).compareToIgnoreCase("Netman")==0){
				label23.setIcon(netman); // Netman
			}else{
				label23.setIcon(ups);
		   	} 
		}catch(Exception npe){
			label23.setIcon(ups);			
		}			
		label23.setText(u.name);
		// Replaces the localized title set from titleText with one that names the selected node.
		setTitle("Properties - "+u.name);
		// Scrivi proprietÓ
		textfield12.setText((new String(SMDEV.TypeTxt)).trim());
		textfield13.setText(SMDEV.DeviceNo+""); // Number of device
		// Scrivi seriale
		if(u.index!=-1) textfield14.setText(new String(CommThread.BrowseData[u.index].SerialNumber).trim());
		// Scrivi tipo di connessione
		String pom_str;
		// CommType values TSERIAL to TTCPIP map to a fixed label. Only TCP/IP adds the device address. Any
		// other value shows the unknown-connection text.
		switch(SMDEV.CommType){
			case Constants.TSERIAL	:	pom_str="Serial";
						break;
			case Constants.TMODEM	:	pom_str="Modem";
						break;
			case Constants.TSNMP	:	pom_str="SNMP";
						break;
			case Constants.TTCPIP	:	pom_str="TCP/IP "+(new String(SMDEV.IPAddress)).trim();
						break;
			default	:	pom_str="Unknow connection";
		}
		// The TCP/IP label already trims the address, and this trim removes any remaining padding
		// around the text.
		textfield15.setText(pom_str.trim());
		// A positive Password selects one localized text; zero or a negative value selects the
		// other.
		if(SMDEV.Password>0) textfield16.setText(Lang.getString(8)); else textfield16.setText(Lang.getString(9));
		textfield17.setText((new String(SMDEV.RIELLO.StatusTxt)).trim());
		button1.addActionListener(new CloseListener());
		// Index -1 takes the platform from the running JVM's OS name, version and architecture
		// instead of from BrowseData.
		if(u.index==-1){
			// Scrivi piattaforma
			textfield19.setText(System.getProperty("os.name")+" "+System.getProperty("os.version")+" "+System.getProperty("os.arch"));
		}else{
			textfield19.setText(CommThread.BrowseData[u.index].Platform.trim());
		}	
		// Index -1 shows this application's own version; other nodes show the version reported in
		// their BrowseData entry.
		if(u.index==-1){
			// Scrivi versione
			textfield20.setText("Sollalor - "+MainFrame_AboutBox.version);
		}else{
			textfield20.setText(CommThread.BrowseData[u.index].Version.trim());
		}	
		// Scrivi Firmware
		textfield3.setText((new String(SMDEV.RIELLO.Version)).trim());
		// Scrivi IP
		textfield21.setText(u.ip);
		// Reused for both the kVA and the kW conversion; other device types leave it unassigned
		// and their fields stay empty.
		int power;
		// Scrivi power kVA
		switch(SMDEV.DevType){
			// Model values below 3000 are divided by 10, larger ones have 3000 removed first;
			// integer division truncates, so 1005 gives 100 and 3100 gives 10.
			case Constants.DEV_RIELLOSENTRY	:	if(SMDEV.RIELLO.Model<3000){
							power=SMDEV.RIELLO.Model/10;
						}else{
							power=(SMDEV.RIELLO.Model-3000)/10;
						}
						textfield4.setText(power+"");
						break;
			// Identif_bytes[0] equal to '1' selects the three-phase scaling. Any other value uses
			// the single-phase rule: values under 30 are multiplied by 100 and larger ones divided
			// by 10. For example, 20 gives 2000 and 30 gives 3.
			case Constants.DEV_RIELLOGPSER	:	if (SMDEV.RIELLO.Identif_bytes[0]!='1'){
							// Monofase
							if (SMDEV.RIELLO.NomPowerKVA*100 < 3000)
									power=SMDEV.RIELLO.NomPowerKVA*100;
							else
									power=SMDEV.RIELLO.NomPowerKVA/10;
							textfield4.setText(power+"");
						}else{// Trifase
							// Three-phase values below 3000 are shown unscaled; from 3000 up they
							// are shown in thousands, as a whole number when exact (5000 gives
							// "5") and with decimals otherwise (7500 gives "7.5").
							if(SMDEV.RIELLO.NomPowerKVA<3000){
									power=SMDEV.RIELLO.NomPowerKVA; //Esempio UPC
									textfield4.setText(power+"");
							}else{
									power=SMDEV.RIELLO.NomPowerKVA/1000; //Esempio ITM
									textfield4.setText((SMDEV.RIELLO.NomPowerKVA%1000==0) ? ""+(SMDEV.RIELLO.NomPowerKVA/1000) : ""+(SMDEV.RIELLO.NomPowerKVA/1000.0));
							}
						}
						break;
			// Other device types leave the kVA field at its initial empty text.
			default :	// Altri modelli
		}
		// Scrivi power kW
		switch(SMDEV.DevType){
			// Sentry kW is shown unscaled, unlike the Sentry kVA value.
			case Constants.DEV_RIELLOSENTRY	:	power=SMDEV.RIELLO.NomPowerKW;
						textfield5.setText(power+"");
						break;
			// The kW scale factor is chosen from NomPowerKVA, not NomPowerKW, so both fields use
			// the same factor. For example, a single-phase unit with kVA 20 and kW 16 shows 2000
			// and 1600.
			case Constants.DEV_RIELLOGPSER	:	if(SMDEV.RIELLO.Identif_bytes[0]!='1'){
							// Monofase
							if (SMDEV.RIELLO.NomPowerKVA*100 < 3000)
									power=SMDEV.RIELLO.NomPowerKW*100;
							else
									power=SMDEV.RIELLO.NomPowerKW/10;
						}else{
							// Trifase
							if (SMDEV.RIELLO.NomPowerKVA < 3000)
									power=SMDEV.RIELLO.NomPowerKW; //Esempio UPC
							else
									power=SMDEV.RIELLO.NomPowerKW/1000; //Esempio ITM
						}
						// Only reached from the GPSER branch, where every path assigns power.
						textfield5.setText(power+"");
						break;
					// Other device types leave the kW field empty.
					default	:	
			}
			// Scrivi Battery capacity
			textfield7.setText(SMDEV.RIELLO.NomBatCap+"");
			// Scrivi modello
			String tmp="";
			// Codes '1' to '4' pick one of the four pairings of texts 105 and 106; any other code
			// leaves the field empty.
			switch(SMDEV.RIELLO.Identif_bytes[0]){
				case '1':	tmp=Lang.getString(105)+'/'+Lang.getString(105); //TR 
							break;
				case '2':	tmp=Lang.getString(105)+'/'+Lang.getString(106); //TD
							break;
				case '3':	tmp=Lang.getString(106)+'/'+Lang.getString(105);	
							break;
				case '4':	tmp=Lang.getString(106)+'/'+Lang.getString(106);	
							break;
			}
			textfield8.setText(tmp);
			// Codes '1' to '4' pick texts 107 to 110; any other code clears the field.
			switch(SMDEV.RIELLO.Identif_bytes[1]){
				case '1':	textfield9.setText(Lang.getString(107));	
							break;
				case '2':	textfield9.setText(Lang.getString(108));	
							break;
				case '3':	textfield9.setText(Lang.getString(109));	
							break;
				case '4':	textfield9.setText(Lang.getString(110));	
							break;
				default	:	textfield9.setText("");
			}
			// Scrivi tipo di batteria esterna
			if (SMDEV.RIELLO.Identif_bytes[6]!=0){
				// Subtracting 48 turns an ASCII digit into its value, so '3' (51) shows 3. A zero
				// byte, as opposed to the character '0', leaves the field empty.
				textfield10.setText((SMDEV.RIELLO.Identif_bytes[6]-48)+"");
			}
			// Scrivi da Identification estratti
			switch(SMDEV.DevType){
				// Sentry devices blank and disable four rows together with their labels; GPSER
				// fills and re-enables them. Other types leave those rows empty and enabled, as
				// they were created.
				case Constants.DEV_RIELLOSENTRY	:	textfield1.setText(""); // Model
							textfield1.setEnabled(false);
							label1.setEnabled(false);
							textfield2.setText(""); // Identification
							textfield2.setEnabled(false);
							label2.setEnabled(false);
							textfield6.setText(""); // Input voltage hp
							textfield6.setEnabled(false);
							label6.setEnabled(false);
							textfield11.setText(""); // External Batteries No
							textfield11.setEnabled(false);
							label11.setEnabled(false);
							break;
				case Constants.DEV_RIELLOGPSER	:	textfield1.setText((new String(SMDEV.RIELLO.ModelStr)).trim());
							textfield1.setEnabled(true);
							label1.setEnabled(true);
							textfield2.setText((new String(SMDEV.RIELLO.Identification)).trim());
							textfield2.setEnabled(true);
							label2.setEnabled(true);
							textfield6.setText(SMDEV.RIELLO.NomUbat+"");
							textfield6.setEnabled(true);
							label6.setEnabled(true);
							// Battery No
							if (SMDEV.RIELLO.Identif_bytes[7]!='0'){
								// A non-zero digit in Identif_bytes[7] is shown directly. When it
								// is '0', the count is derived from NomUbat divided by 12 with
								// truncation, so 240 gives 20.
								textfield11.setText((SMDEV.RIELLO.Identif_bytes[7]-48)+"");
							}else{// Battery No = 0
								textfield11.setText((SMDEV.RIELLO.NomUbat/12)+"");
							}	
							textfield11.setEnabled(true);
							label11.setEnabled(true);
							break;
				default	:	// Altri modelli
			}
	}

	/**
	 * Attached to button1 by the constructor; disposing releases the dialog's native resources and
	 * closes it.
	 */
	class CloseListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			dispose();
		}
	}
	/**
	 * pack gives the preferred size, and each dimension is then raised to at least windowSize. For
	 * example, a packed 400x300 with windowSize 788x440 becomes 788x440. A null argument to
	 * setLocationRelativeTo centres the dialog on the screen.
	 */
	public void show(){
		pack();
		// Ingrandisce la finestra se necessario
		setSize(new Dimension(Math.max(getWidth(), windowSize.width), Math.max(getHeight(), windowSize.height)));
		setLocationRelativeTo(null);
		super.show();
	}
	/**
	 * Text that parses as an integer is used as a Lang key, so "87" becomes Lang.getString(87);
	 * any other text, such as "Label", is returned unchanged.
	 */
	private String getLocalizedText(String text){
		try{
			return Lang.getString(Integer.parseInt(text));
		}catch(NumberFormatException nfe){
			return text;
		}
	}

	/**
	 * Order matters: calculateWindowSize reads screenSize and pixelAspectRatio, initComponents
	 * needs the objects from createComponents, and layoutComponents needs both those objects and
	 * screenSize for translateMargins.
	 */
	private void initialize(){
		// Inizializza titolo
        this.titleText = getLocalizedText("87");
		calculateScreenSize();
		calculateWindowSize();
		createComponents();
		initComponents();
		layoutComponents();
	}
	/**
	 * Only instantiates components. Layouts, borders and texts are set in initComponents, and
	 * placement happens in layoutComponents.
	 */
	private void createComponents(){
		this.panel1 = new JPanel();
		this.label23 = new JLabel();
		this.panel2 = new JPanel();
		this.panel6 = new JPanel();
		this.panel8 = new JPanel();
		this.label12 = new JLabel();
		this.textfield12 = new JTextField("");
		this.label13 = new JLabel();
		this.textfield13 = new JTextField("");
		this.label14 = new JLabel();
		this.textfield14 = new JTextField("");
		this.label15 = new JLabel();
		this.textfield15 = new JTextField("");
		this.label16 = new JLabel();
		this.textfield16 = new JTextField("");
		this.label17 = new JLabel();
		this.textfield17 = new JTextField("");
		this.panel9 = new JPanel();
		this.label19 = new JLabel();
		this.textfield19 = new JTextField("");
		this.label20 = new JLabel();
		this.textfield20 = new JTextField("");
		this.label21 = new JLabel();
		this.textfield21 = new JTextField("");
		this.panel4 = new JPanel();
		this.label1 = new JLabel();
		this.textfield1 = new JTextField("");
		this.label2 = new JLabel();
		this.textfield2 = new JTextField("");
		this.label3 = new JLabel();
		this.textfield3 = new JTextField("");
		this.label4 = new JLabel();
		this.textfield4 = new JTextField("");
		this.label5 = new JLabel();
		this.textfield5 = new JTextField("");
		this.label6 = new JLabel();
		this.textfield6 = new JTextField("");
		this.label7 = new JLabel();
		this.textfield7 = new JTextField("");
		this.label8 = new JLabel();
		this.textfield8 = new JTextField("");
		this.label9 = new JLabel();
		this.textfield9 = new JTextField("");
		this.label10 = new JLabel();
		this.textfield10 = new JTextField("");
		this.label11 = new JLabel();
		this.textfield11 = new JTextField("");
		this.panel3 = new JPanel();
		this.panel5 = new JPanel();
		this.button1 = new JButton();
	}
	/**
	 * Headings and labels come from Lang by numeric key through getLocalizedText; label23's
	 * placeholder is overwritten by the node name in the constructor.
	 */
	private void initComponents(){
  		this.panel1.setLayout(new GridBagLayout());
		this.label23.setText(getLocalizedText("Label"));
		this.panel2.setLayout(new GridBagLayout());
		this.panel6.setLayout(new GridBagLayout());
		this.panel8.setBorder(BorderFactory.createTitledBorder(getLocalizedText("80")));
		this.panel8.setLayout(new GridBagLayout());
		this.label12.setText(getLocalizedText("82"));
		this.label13.setText(getLocalizedText("74"));
		this.label14.setText(getLocalizedText("83"));
		this.label15.setText(getLocalizedText("84"));
		this.label16.setText(getLocalizedText("67"));
		this.label17.setText(getLocalizedText("85"));
		this.panel9.setBorder(BorderFactory.createTitledBorder(getLocalizedText("88")));
		this.panel9.setLayout(new GridBagLayout());
		this.label19.setText(getLocalizedText("90"));
		this.label20.setText(getLocalizedText("91"));
		this.label21.setText(getLocalizedText("89"));
		this.panel4.setBorder(BorderFactory.createTitledBorder(getLocalizedText("52")));
  		this.panel4.setLayout(new GridBagLayout());
		this.label1.setText(getLocalizedText("93"));
		this.label2.setText(getLocalizedText("94"));
		this.label3.setText(getLocalizedText("95"));
		this.label4.setText(getLocalizedText("54"));
		this.label5.setText(getLocalizedText("53"));
		this.label6.setText(getLocalizedText("96"));
		this.label7.setText(getLocalizedText("97"));
		this.label8.setText(getLocalizedText("98"));
		this.label9.setText(getLocalizedText("99"));
		this.label10.setText(getLocalizedText("100"));
		this.label11.setText(getLocalizedText("101"));
		this.panel3.setLayout(new GridBagLayout());
		// A zero preferred size lets this spacer take no room of its own while its weight absorbs
		// the spare width, pushing the button to the right.
		this.panel5.setPreferredSize(new Dimension(0, 0));
		this.button1.setText(getLocalizedText("102"));
	}
	/**
	 * Each container is a GridBagLayout with labels in column 0 and fields in column 1; margins
	 * are given in thousandths of screenSize and converted by translateMargins.
	 */
	private void layoutComponents(){
		// panel1 
		panel1.add(label23, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel1.add(panel2, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel1.add(panel3, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		// panel2
		panel2.add(panel6, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel2.add(panel4, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		// panel6
		panel6.add(panel8, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel6.add(panel9, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		// panel8
		panel8.add(label12, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield12, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(label13, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield13, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(label14, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield14, new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(label15, new GridBagConstraints(0, 3, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield15, new GridBagConstraints(1, 3, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(label16, new GridBagConstraints(0, 4, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield16, new GridBagConstraints(1, 4, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(label17, new GridBagConstraints(0, 5, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel8.add(textfield17, new GridBagConstraints(1, 5, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(label19, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(textfield19, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(label20, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(textfield20, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(label21, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel9.add(textfield21, new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		// panel4
		panel4.add(label1, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield1, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label2, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield2, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label3, new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield3, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label4, new GridBagConstraints(0, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield4, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label5, new GridBagConstraints(0, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield5, new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label6, new GridBagConstraints(0, 5, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield6, new GridBagConstraints(1, 5, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label7, new GridBagConstraints(0, 6, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield7, new GridBagConstraints(1, 6, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label8, new GridBagConstraints(0, 7, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield8, new GridBagConstraints(1, 7, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label9, new GridBagConstraints(0, 8, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield9, new GridBagConstraints(1, 8, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(label10, new GridBagConstraints(0, 9, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield10, new GridBagConstraints(1, 9, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		// Only this last row of panel4 has vertical weight, so extra height in the group collects
		// here and the rows above stay at their packed height.
		panel4.add(label11, new GridBagConstraints(0, 10, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(textfield11, new GridBagConstraints(1, 10, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins(2, 2, 2, 2), 0, 0));
		// panel3
		panel3.add(panel5, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		// A zero horizontal weight keeps the button at its preferred width, while the spacer in
		// column 0 takes the rest.
		panel3.add(button1, new GridBagConstraints(1, 0, 1, 1, 0.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	}
	/**
	 * Calculates the required screen size for the dialog.
	 */
	private void calculateScreenSize(){
		// Get the screen dimensions
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// If the resolution is 1024x768, we have to be capable with it..
		this.screenSize = Math.min(screenDim.height*4/3, screenDim.width);
		// Correction is needed only for 1280x1024, whose pixels are
		// 1.0666667 times as wide as normal ones.
		this.pixelAspectRatio = 1.0;
		// screenSize is the smaller of the width and four thirds of the height, so 1280x1024 gives
		// min(1365, 1280) = 1280 and 1920x1080 gives min(1440, 1920) = 1440.
		if (screenDim.height == 1024 && screenDim.width == 1280)
			this.pixelAspectRatio = 1280.0/1200.0;
	}
	/**
	 * Translates margins represented as fraction of the screen size
	 * to the actual margins according to the current screen size.
	 */
	private Insets translateMargins(int top, int left, int bottom, int right)
	{
		// Adding 500 before the integer division by 1000 rounds to the nearest pixel. With
		// screenSize 1280 and a margin of 2: 2560 + 500 = 3060, and 3060 / 1000 = 3. A margin of 0
		// always yields 0.
		int ntop = (int)(((screenSize * top) + 500) / 1000 * pixelAspectRatio);
		int nbottom = (int)(((screenSize * bottom) + 500) / 1000 * pixelAspectRatio);
		// Horizontal margins are divided by the pixel ratio instead of multiplied. On 1280x1024
		// the 3 from the example becomes 3 / 1.0667 = 2.8, truncated to 2, while a vertical margin
		// becomes 3.2, truncated to 3.
		int nleft = (int)(((screenSize * left) + 500) / 1000 / pixelAspectRatio);
		int nright = (int)(((screenSize * right) + 500) / 1000 / pixelAspectRatio);
		// Insets takes top, left, bottom, right, unlike this method's parameter order.
		return new Insets(ntop, nleft, nbottom, nright);
	}
	/**
	 * Calculates the required size of the window from the screen
	 * size, the window aspect ratio and the pixel aspect ratio.
	 * The result depends also on the SCREEN_AREA_RATIO constant.
	 */
	private void calculateWindowSize()
	{
		// Width times height equals screenSize squared times SCREEN_AREA_RATIO, because the pixel
		// ratio cancels out, and width over height equals ASPECT_RATIO divided by the pixel ratio
		// squared. With screenSize 1280 and ratio 1.0 this gives about 788 by 440.
		int width = (int)(screenSize * Math.sqrt(ASPECT_RATIO * SCREEN_AREA_RATIO) / pixelAspectRatio);
		int height = (int)(screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
		windowSize = new Dimension(width, height);
	}
	/**
	 * Convenience method for creating separators between GUI
	 * components.
	 */
	private static class CustomSeparator extends JComponent{
		/**
		 * Wraps a JSeparator in a one-cell GridBagLayout so that the line stretches across its
		 * whole cell.
		 */
		public CustomSeparator(int orientation)
		{
			setLayout(new GridBagLayout());
			// The separator fills its cell along its own orientation.
			int o = (orientation == SwingConstants.HORIZONTAL) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
			// Weights of 1 in both directions make the single cell take all of the wrapper's
			// space.
			add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));
		}
	}
}
