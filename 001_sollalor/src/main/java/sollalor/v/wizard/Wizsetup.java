package sollalor.v.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import sollalor.Config;
import sollalor.INI;
import sollalor.Lang;
import sollalor.MainFrame_AboutBox;
import sollalor.Upsetup;

/**
 * Sollalor Wizard
 */
public class Wizsetup extends JFrame {
	
	// global vars
	static Lang  lang_ini;            // static language IniManager instance
	int		   pos = 1;
	static int loop;
	public static INI  sollalor_ini;
	static int		   get_licence;
	public static String product = "Sollalor Wizard Setup";
	
	public static void main(String[] args) {

		get_licence = 0;
		for(int i=0; i<args.length; i++)
			switch( i ) {
				// Only the first argument is checked; "-licence" anywhere else is ignored.
				case(0): if( args[i].equals("-licence") ) get_licence = 1; break;
				default:
					break;
			}

		// set look & feel
		if(System.getProperty("os.name").substring(0,3).equals("Win")) {
			try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); }
			catch (Exception exc) { }
		}

		// manage ini file
		sollalor_ini = new INI();
		try {
			// A positive result from load() means failure; exceptions are only printed, and
			// start-up continues.
			if (INI.load() > 0) {
				JOptionPane.showMessageDialog(null, "Cannot load initialization file!", "", JOptionPane.ERROR_MESSAGE);
				System.exit(10);
			}
		} catch(Exception e) { e.printStackTrace(); }

		// load lang ini file
		lang_ini = new Lang();
		try {
			if (Lang.load("[Wizsetup]") > 0) {
				JOptionPane.showMessageDialog(null, "Cannot load language file!", "", JOptionPane.ERROR_MESSAGE);
				System.exit(11);
			}
		} catch(Exception e) { e.printStackTrace(); }

		new Config();
		// load config ini file
		try {
			Config.LoadConfig();
		} catch(Exception e) { e.printStackTrace(); }
		
		loop = INI.getBrand(INI.KeyCode);
		// 0xFF from INI.getBrand means the key code is not accepted; the dialog repeats until a
		// recognised code is entered or the user cancels.
		while ( loop == 0xFF ) {
			String prtk_string;
			
			prtk_string = JOptionPane.showInputDialog(Lang.getString(54));
			// A null input means the dialog was cancelled, so the wizard exits with status 7
			// instead of looping.
			if (prtk_string == null) System.exit(7);
			INI.KeyCode = prtk_string;
			loop = INI.getBrand(INI.KeyCode);
			if ( loop == 0xFF ) 
				JOptionPane.showMessageDialog(null, Lang.getString(56));
			else {
				try {
					INI.save();

					// Each recognised brand code deletes the files of the other brands; codes
					// without a case here delete nothing.
					switch(INI.getBrand(INI.KeyCode)) {
						case(0x00):
							Upsetup.deleteAROS();
							Upsetup.deleteOEM();
							Upsetup.deleteEPI();
							break;
						case(0x01):
							Upsetup.deleteOEM();
							Upsetup.deleteRiello();
							Upsetup.deleteEPI();
							break;
						case(0x03):
							Upsetup.deleteRiello();
							Upsetup.deleteAROS();
							Upsetup.deleteEPI();
							break;
						case(0x04):
							Upsetup.deleteRiello();
							Upsetup.deleteAROS();
							Upsetup.deleteOEM();
							break;
					}
					
					// The ini file is reloaded after saving the key code and deleting brand files,
					// so later steps read the updated settings.
					sollalor_ini = new INI();
					try {
						if (INI.load() > 0) {
							JOptionPane.showMessageDialog(null, "Cannot load initialization file!", "", JOptionPane.ERROR_MESSAGE);
							System.exit(10);
						}
					} catch(Exception e) { e.printStackTrace(); }
					
				} catch (Exception except) { except.printStackTrace(); }
			}
		}
		
		new Wizsetup().show();
		
		
	} // main(String[] args)
	
	public Wizsetup() {
		// Build the graphical user interface
		initialize();
		
		// Initialize widget properties
		button1.setIcon(new ImageIcon(Upsetup.class.getResource("images/delete.png")));
		button2.setIcon(new ImageIcon(Upsetup.class.getResource("images/right.png")));
		button3.setIcon(new ImageIcon(Upsetup.class.getResource("images/left.png")));
		button4.setIcon(new ImageIcon(Upsetup.class.getResource("images/upsetup16.png")));
		
		// Set title and icon for application's main window
		setTitle(titleText);
		setIconImage(Toolkit.getDefaultToolkit().getImage(Upsetup.class.getResource("images/wizsetup.png")));
		
		// This panel isn't a  menu, thus we don't have the menu bar.
		
		// Add a content pane with our skeleton panel component
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", panel1);
		
		// On closing the main window, terminate the application.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		button4.addActionListener(new ActionListener() {
			// The frame is disposed before the main setup starts, so only one window remains.
			public void actionPerformed(ActionEvent event) { dispose(); Upsetup.main(new String[0]); }
		});

		button3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) { 
				widget1.previousCard();
				pos--; 
				// The back button is disabled on the first card, so pos never goes below 1.
				if ( pos == 1 ) button3.setEnabled(false);
				button2.setLabel(getLocalizedText("12"));
				button2.setIcon(new ImageIcon(Upsetup.class.getResource("images/right.png")));
			}
		});
		
		button2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// On the last card the forward button finishes instead of advancing. Cancel (or
				// closing the dialog) returns and leaves the wizard open, as a failed save does
				// after its error; Yes saves and No discards before exiting.
				if ( pos == 4 ) {
					widget1.save();
					
					int value = JOptionPane.showConfirmDialog(Wizsetup.this, Lang.getString(45), "", JOptionPane.YES_NO_CANCEL_OPTION);
					switch(value) {
						case(JOptionPane.YES_OPTION):
							try {
								if (INI.save() > 0) {
									JOptionPane.showMessageDialog(Wizsetup.this, "Cannot save initialization file!", "", JOptionPane.ERROR_MESSAGE);
									return;
								}
							} catch (Exception except) { except.printStackTrace(); }
							
							JOptionPane.showMessageDialog(null, Lang.getString(49), "Upsetup", JOptionPane.INFORMATION_MESSAGE);
							break;
						case(JOptionPane.NO_OPTION):
							// Clearing the change flag on No means the edits are dropped rather
							// than written.
							INI.is_changed = false;
							break;
						default: return;
					}
					
					System.exit(0);
				}
				// pos only advances when the card actually moved, so it stays in step with the
				// visible card when nextCard refuses to advance.
				if ( widget1.nextCard() ) pos++;
				button3.setEnabled(true);
				// Reaching card 4 turns the forward button into the finish button; going back in
				// button3 restores the forward label and icon.
				if ( pos == 4 ) {
					button2.setLabel(getLocalizedText("35"));
					button2.setIcon(new ImageIcon(Upsetup.class.getResource("images/check.png")));
				}
			}
		});
		
		button1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent event) { System.exit(0); } });
		
	}
	
	// Packs, resizes and centers the frame, then shows it.
	public void show() {
		pack();
		
		// Resize the frame to a more comfortable size if it is too small
		setSize(new Dimension(Math.max(getWidth(),  windowSize.width),
							  Math.max(getHeight(), windowSize.height)));

		// Center the main frame
	    setLocationRelativeTo(null);
	    
	    super.show();
	}

	private String getLocalizedText(String s) {
		// "Title" is the only key that is not a language string number; any other non-numeric key
		// is returned as it is.
		if ("Title".equals(s)) return product + " - " + MainFrame_AboutBox.version;
		try{ return Lang.getString(Integer.parseInt(s)); }
		catch(NumberFormatException e){ return s; }
	}

	private JPanel panel1, panel4, panel3;
	private static class CustomSeparator extends JComponent {
		public CustomSeparator(int orientation) {
			setLayout(new GridBagLayout());
			int o = orientation==SwingConstants.HORIZONTAL?GridBagConstraints.HORIZONTAL:GridBagConstraints.VERTICAL;
			add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));
		}
	}
	private WizardCard widget1;
	private CustomSeparator separator1;
	private JButton button4, button3, button2, button1;

	private String        titleText;
	private int           screenSize;
	private double        pixelAspectRatio;
	private Dimension     windowSize;
	private static final  double ASPECT_RATIO = 1.4403183023872679;
	private static final  double SCREEN_AREA_RATIO = 0.15425392433449073;

	private void initialize() {
		// Get the title caption
		titleText = getLocalizedText("Title");
		
		// Calculate the window size proportional to the screen dimensions
		calculateScreenSize();
		// The window size depends on screenSize and pixelAspectRatio, so calculateScreenSize must
		// run first; layoutComponents also relies on both for translateMargins.
		calculateWindowSize();
		
		// Create the graphical user interface component of this window
		createComponents();
		initComponents();
		
		// Arrange the UI components and compound components
		layoutComponents();
	}

	private void createComponents() {
		panel1 = new JPanel();
		widget1 = new WizardCard();
		separator1 = new CustomSeparator(SwingConstants.HORIZONTAL);
		panel4 = new JPanel();
		button4 = new JButton();
		panel3 = new JPanel();
		button3 = new JButton();
		button2 = new JButton();
		button1 = new JButton();
	}

	private void initComponents() {
		panel1.setLayout(new GridBagLayout());
		panel4.setLayout(new GridBagLayout());
		button4.setText(getLocalizedText("10"));
		// The zero preferred size lets this filler panel take only the spare width, which pushes
		// button3, button2 and button1 to the right.
		panel3.setPreferredSize(new Dimension(0, 0));
		button3.setText(getLocalizedText("11"));
		// Back starts disabled: there is no card before the first one
		button3.setEnabled(false);
		button2.setText(getLocalizedText("12"));
		button1.setText(getLocalizedText("13"));
	}
	
	private void layoutComponents() {
		panel1.add(widget1, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel1.add(separator1, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel1.add(panel4, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel4.add(button4, new GridBagConstraints(0, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(panel3, new GridBagConstraints(1, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
		panel4.add(button3, new GridBagConstraints(2, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(button2, new GridBagConstraints(3, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
		panel4.add(button1, new GridBagConstraints(4, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	}

   // Computes the reference screen dimension: the screen width, limited
   // to the width of a 4:3 screen of the same height.
	private void calculateScreenSize() {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// The reference size is the screen width capped at a 4:3 width for the screen height, e.g.
		// 1920x1080 gives min(1440, 1920) = 1440.
		screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);

		pixelAspectRatio = 1.0;
		// A 1280x1024 screen is treated as having non-square pixels, so vertical sizes are
		// stretched and horizontal ones shrunk by 1280/1200.
		if (screenDim.height == 1024 && screenDim.width == 1280)
			pixelAspectRatio = 1280.0 / 1200.0;
	}

	// Translate margins into a number of pixels depending on the current screen size.
	// Margins are expressed in 0.1% increments of the reference screen dimension.
	private Insets translateMargins(int top, int left, int bottom, int right) {
		// Margins are in tenths of a percent of screenSize, rounded by adding 500 before the
		// integer division; with screenSize 1024 a margin of 2 gives (2048 + 500) / 1000 = 2
		// pixels.
		top    = (int) ((screenSize *    top + 500) / 1000 * pixelAspectRatio);
		bottom = (int) ((screenSize * bottom + 500) / 1000 * pixelAspectRatio);
		left   = (int) ((screenSize *   left + 500) / 1000 / pixelAspectRatio);
		right  = (int) ((screenSize *  right + 500) / 1000 / pixelAspectRatio);

		return new Insets(top, left, bottom, right);
	}
	
   // Calculates the initial size for this window as a fraction of the screen size.
   // Scales the overall window dimensions according to the surface area constraint.
	private void calculateWindowSize() {
		// width * height equals SCREEN_AREA_RATIO * screenSize^2 and width / height equals
		// ASPECT_RATIO; with screenSize 1024 this gives about 482 x 334 pixels.
		int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
		int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
		windowSize = new Dimension(width, height);
	}
	
} // Wizsetup
