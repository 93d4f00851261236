/*
 * Builds the shutdown step of a setup wizard: a panel whose check boxes and spinners show and edit
 * the shutdown fields of the first entry in INI.UPSParam. The constructor builds and lays out the
 * widgets through initialize, installs spinner ranges, copies the INI values in and sets the
 * enabled states, and only then attaches the listeners. save writes the widget state back into the
 * same INI fields. The UPS check box, spinner and label are usable only while at least one of the
 * two system options is selected; hideshutdown enforces this at start and on each change of a
 * system check box. Margins are scaled from the screen dimensions read once during initialize.
 */
package sollalor.v.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/*
* Wizard card to configure shutdown
*/

public class Wizard3Shutdown extends JPanel{
	private JCheckBox systemDelayCheckBox;
	private JSpinner systemDelaySpinner;
	private JCheckBox systemShutdownCheckBox;
	private JSpinner systemLeadSpinner;
	private JCheckBox upsShutdownCheckBox;
	private JSpinner upsDelaySpinner;
	private JPanel mainPanel;
	private JLabel imageLabel;
	private JPanel rightPanel;
	private JPanel topPanel;
	private JPanel leftSpacer;
	private JLabel textLabel;
	private JPanel rightSpacer;
	private JPanel systemPanel;
	private JLabel systemIconLabel;
	private JPanel systemOptionsPanel;
	private JPanel upsPanel;
	private JLabel upsIconLabel;
	private JLabel upsLabel;

	private static final double ASPECT_RATIO = 4.0 / 3.0;
	private static final double SCREEN_AREA_RATIO = 0.100;
	private String titleText;
	private int screenSize;
	private double pixelAspectRatio;
	private Dimension windowSize;


	public Wizard3Shutdown() {
		
		// initialize must run first because it creates every component field that the icon, layout
		// and model calls below use; without it those fields would be null.
		initialize();
		
		//Set icons
		systemIconLabel.setIcon( new ImageIcon( Upsetup.class.getResource( "images/monitor_sleep.png")));
		
		upsIconLabel.setIcon( new ImageIcon( Upsetup.class.getResource( "images/upssleep.png")));
		
		imageLabel.setIcon( new ImageIcon( Upsetup.class.getResource( "images/wizard3.png")));
		
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		
		//Set SpinnerModel
		systemDelaySpinner.setModel(new SpinnerNumberModel(5, 0, 255, 1));
		// Models are installed before the INI values are copied in below, because replacing a
		// spinner's model afterwards would discard those values. The delay allows 0 to 255, while
		// the lead and the UPS delay start at 1.
		systemLeadSpinner.setModel(new SpinnerNumberModel(1, 1, 255, 1));
		upsDelaySpinner.setModel(new SpinnerNumberModel(1, 1, 255, 1));
		
		//Load status from INI file
		if(INI.UPSParam[0].SystemShutLeadAllow > 0)
			systemShutdownCheckBox.setSelected(true);
		else
			systemShutdownCheckBox.setSelected(false);
		
		// Any non-zero allow flag counts as selected; only 0 leaves a box cleared.
		if(INI.UPSParam[0].SystemShutDelayAllow > 0)
			systemDelayCheckBox.setSelected(true);
		else
			systemDelayCheckBox.setSelected(false);
		
		systemDelaySpinner.setValue(new Integer(INI.UPSParam[0].SystemShutdownDelay));
		
		systemLeadSpinner.setValue(new Integer(INI.UPSParam[0].SystemShutdownLead));

		if(INI.UPSParam[0].UPSShutdown > 0)
			upsShutdownCheckBox.setSelected(true);
		else
			upsShutdownCheckBox.setSelected(false);

		upsDelaySpinner.setValue(new Integer(INI.UPSParam[0].UPSShutdownDelay));		
		
		//Enable/disable boxes depending on the status of the checkbox
		systemDelaySpinner.setEnabled(systemDelayCheckBox.isSelected());
		// The setSelected calls above run before any listener is attached, so nothing reacts to
		// them and the enabled states must be set by hand here.
		systemLeadSpinner.setEnabled(systemShutdownCheckBox.isSelected());
		upsDelaySpinner.setEnabled(upsShutdownCheckBox.isSelected());
		
		// This runs after the lines above. With both system options off, it disables the UPS
		// spinner that the previous line may have enabled, and it also sets the UPS label, which
		// nothing earlier touches.
		hideshutdown();
		
		//Add listeners to enable/disable boxes as checkboxes get checked/unchecked		
		upsShutdownCheckBox.addItemListener(new ItemListener() {
			// A user can only toggle the UPS check box while a system option is on, because
			// hideshutdown disables it otherwise. This handler can therefore follow the UPS box
			// alone.
			public void itemStateChanged(ItemEvent e) {
				//Enable/disable spinner
				upsDelaySpinner.setEnabled(upsShutdownCheckBox.isSelected());
				//Enable/disable label
				upsLabel.setEnabled(upsShutdownCheckBox.isSelected());
			}
		});			
		
		systemShutdownCheckBox.addItemListener(new ItemListener() {
			// The UPS rule is re-applied here because turning off the last system option must grey
			// out the whole UPS group.
			public void itemStateChanged(ItemEvent e) {
				//Enable/disable spinner
				systemLeadSpinner.setEnabled(systemShutdownCheckBox.isSelected());
				
				//Enable/disable UPS part
				hideshutdown();
			}
		});	
		
		
		systemDelayCheckBox.addItemListener(new ItemListener() {
			// This mirrors the shutdown listener, so either system box can switch the UPS group on
			// or off.
			public void itemStateChanged(ItemEvent e) {
				//Enable/disable spinner
				systemDelaySpinner.setEnabled(systemDelayCheckBox.isSelected());
				
				//Enable/disable UPS part
				hideshutdown();
			}
		});			
	}
	
	
	
	/**
	 * Writes each check box as a 1 or 0 flag and each spinner as an int into the first
	 * INI.UPSParam entry. Disabled spinners are still stored with whatever value they hold.
	 */
	public void save() {
		//Save actual status into INI file
		if(systemShutdownCheckBox.isSelected())
			INI.UPSParam[0].SystemShutLeadAllow = 1;
		else
			INI.UPSParam[0].SystemShutLeadAllow = 0;
		
		// SystemShutdown is 1 when either system option is on, as Upsetup's UPS dialog saves it.
		INI.UPSParam[0].SystemShutdown = (byte) (systemShutdownCheckBox.isSelected() || systemDelayCheckBox.isSelected() ? 1 : 0);
		
		if(systemDelayCheckBox.isSelected())
			INI.UPSParam[0].SystemShutDelayAllow = 1;
		else
			INI.UPSParam[0].SystemShutDelayAllow = 0;
		
		if(upsShutdownCheckBox.isSelected())
			INI.UPSParam[0].UPSShutdown = 1;
		else
			INI.UPSParam[0].UPSShutdown = 0;

		// Spinner values are read through Number, so the conversion does not depend on the boxed
		// type the model returns.
		INI.UPSParam[0].SystemShutdownDelay = ((Number)systemDelaySpinner.getValue()).intValue();
		
		INI.UPSParam[0].SystemShutdownLead = ((Number)systemLeadSpinner.getValue()).intValue();
		
		INI.UPSParam[0].UPSShutdownDelay = ((Number)upsDelaySpinner.getValue()).intValue();					
	}
	
	
	/*
	* Enable/disable the UPS part depending on the system options
	*/
	private void hideshutdown()
	{
		// Example: delay off and shutdown on gives enable true, so the UPS box is usable and its
		// spinner and label follow its own selection. With both system options off, all three are
		// greyed out whatever the UPS box holds.
		boolean enable = systemDelayCheckBox.isSelected() || systemShutdownCheckBox.isSelected();

		//Enable/disable UPS options
		upsShutdownCheckBox.setEnabled(enable);
		upsDelaySpinner.setEnabled(upsShutdownCheckBox.isSelected() && enable);
		upsLabel.setEnabled(upsShutdownCheckBox.isSelected() && enable);		
	}

	/*
    *   Wrapper for localisation. Look up the numbered entry via Lang and 
    *   return it. If the label is not a number, return the existing string, 
    *   since it may already be a localized literal.
    */
    private String getLocalizedText(String label) {
    	// The key html1 fetches entry 21 through a recursive call and wraps it in centred HTML
    	// with blank lines around it.
    	if(label.equals("html1"))
    		//Build HTML text (centered)
    		return "<html><br><center><font size=4>" + getLocalizedText("21") + "</font></center><br><br></html>"; 
    	else
			try {
				// Any other key is parsed as a Lang entry number. A key that is not numeric, such
				// as Title, is returned unchanged.
				return Lang.getString(Integer.parseInt(label));
			} catch (NumberFormatException nfe) {
				return label;
			}
    }
	
	
	/*
	* Component initialisation
	*/	
	
    private void initialize() {
    	titleText = getLocalizedText("Title");
		//Calculate the size info for the window
		calculateScreenSize();
		// Order matters here. calculateScreenSize fills screenSize and pixelAspectRatio, which
		// calculateWindowSize and the translateMargins calls in layoutComponents read. The
		// components must also exist before initComponents configures them and layoutComponents
		// places them.
		calculateWindowSize();
		createComponents();
		initComponents();
		layoutComponents();
    }
    
    private void createComponents() {
		mainPanel = new JPanel();
		imageLabel = new JLabel();
		rightPanel = new JPanel();
		topPanel = new JPanel();
		leftSpacer = new JPanel();
		textLabel = new JLabel();
		rightSpacer = new JPanel();
		systemPanel = new JPanel();
		systemIconLabel = new JLabel();
		systemOptionsPanel = new JPanel();
		systemDelayCheckBox = new JCheckBox();
		systemDelaySpinner = new JSpinner();
		systemShutdownCheckBox = new JCheckBox();
		systemLeadSpinner = new JSpinner();
		upsPanel = new JPanel();
		upsIconLabel = new JLabel();
		upsShutdownCheckBox = new JCheckBox();
		upsLabel = new JLabel();
		upsDelaySpinner = new JSpinner();
    }
    
    private void initComponents() {
    	mainPanel.setLayout( new GridBagLayout());
    	
    	imageLabel.setText(getLocalizedText(""));

    	rightPanel.setLayout( new GridBagLayout());
    	
    	topPanel.setLayout( new GridBagLayout());
    	
    	// With zero preferred size, the two spacers, which get weightx 1 in layoutComponents,
    	// share the leftover width equally and so centre the text label.
    	leftSpacer.setPreferredSize(new Dimension( 0, 0));
    	
    	textLabel.setText(getLocalizedText("html1"));
    	
    	rightSpacer.setPreferredSize(new Dimension( 0, 0));
    	
    	// Numeric strings passed here are Lang entry numbers, resolved by getLocalizedText.
    	systemPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("22")));
    	systemPanel.setLayout( new GridBagLayout());
    	
    	systemIconLabel.setText(getLocalizedText(""));
    	
    	systemOptionsPanel.setLayout( new GridBagLayout());
    	
    	systemDelayCheckBox.setText(getLocalizedText("23"));
    	
    	systemShutdownCheckBox.setText(getLocalizedText("24"));
    	
    	upsPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("25")));
    	upsPanel.setLayout( new GridBagLayout());
    	
    	upsIconLabel.setText(getLocalizedText(""));
    	
    	upsShutdownCheckBox.setText(getLocalizedText("26"));
    	
    	upsLabel.setText(getLocalizedText("27"));
    }
    
    private void layoutComponents() {
    	// The image column has weightx 0 and the right panel weightx 1, so extra width goes to the
    	// right side. Each margin argument is in thousandths of screenSize.
    	mainPanel.add(imageLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));
    	
		mainPanel.add(rightPanel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 0, 0, 0, 0), 0, 0));

		rightPanel.add(topPanel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 0, 0, 0, 0), 0, 0));

		rightPanel.add(systemPanel, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		// Only the UPS panel has weighty 1 in this column, so it takes the extra height while the
		// text and system panels keep their preferred heights.
		rightPanel.add(upsPanel, new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		topPanel.add(leftSpacer, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 0, 0, 0, 0), 0, 0));

		topPanel.add(textLabel, new GridBagConstraints( 1, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		topPanel.add(rightSpacer, new GridBagConstraints( 2, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 0, 0, 0, 0), 0, 0));

		systemPanel.add(systemIconLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		systemPanel.add(systemOptionsPanel, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 0, 0, 0, 0), 0, 0));

		systemOptionsPanel.add(systemDelayCheckBox, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));

		// Spinners sit in column 1 with weightx 1, so they stretch while the check boxes in column
		// 0 keep their width.
		systemOptionsPanel.add(systemDelaySpinner, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));

		systemOptionsPanel.add(systemShutdownCheckBox, new GridBagConstraints( 0, 1, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));

		systemOptionsPanel.add(systemLeadSpinner, new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));

		upsPanel.add(upsIconLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		upsPanel.add(upsShutdownCheckBox, new GridBagConstraints( 1, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));

		upsPanel.add(upsLabel, new GridBagConstraints( 2, 0, 1, 1, 0.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins( 2, 2, 2, 2), 0, 0));

		// As in the system panel, only the spinner grows horizontally; the icon, check box and
		// label stay at preferred width.
		upsPanel.add(upsDelaySpinner, new GridBagConstraints( 3, 0, 1, 1, 1.0, 1.0, 
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, translateMargins( 2, 2, 2, 2), 0, 0));
    }
    
    private void calculateScreenSize() {
        // Example with integer division: 1920x1080 gives min(1440, 1920) = 1440, and 1280x1024
        // gives min(1365, 1280) = 1280.
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        
        //The usable screen size: the width of a 4:3 area that fits the screen
        screenSize = Math.min(screenDim.height * 4 / 3,
            screenDim.width); 
        
        // Square pixels are assumed unless the single screen size tested below matches.
        pixelAspectRatio = 1.0;
        //Check for a common non-square pixel screen size and correct the aspect ratio
        if(screenDim.height == 1024 && screenDim.width == 1280)
            pixelAspectRatio = 16.0 / 15.0;
    }
    
    //Adjust insets to match client computer. Parameters are given in
    //thousandths of the screen size.
    private Insets translateMargins(final int top, final int left,
            final int bottom, final int right) {
        
        // The +500 rounds the thousandths to the nearest pixel in integer arithmetic before the
        // aspect correction. Vertical margins are multiplied by the ratio and horizontal ones
        // divided. Example: screenSize 1280 and value 2 gives (2560 + 500) / 1000 = 3. Top becomes
        // 3 * 16/15 = 3.2, cut to 3, while left becomes 3 / (16/15) = 2.8, cut to 2.
        final int topPixels = (int)((((screenSize * top + 500) / 1000) * pixelAspectRatio));
        final int bottomPixels = (int)((((screenSize * bottom + 500) / 1000) * pixelAspectRatio));
        final int leftPixels = (int)((((screenSize * left + 500) / 1000) / pixelAspectRatio));
        final int rightPixels = (int)((((screenSize * right + 500) / 1000) / pixelAspectRatio));
        
        return new Insets(topPixels, leftPixels, bottomPixels, rightPixels);
    }

    private void calculateWindowSize() {
        // Width times height equals SCREEN_AREA_RATIO times screenSize squared, with width to
        // height equal to ASPECT_RATIO before the pixel correction. Example: screenSize 1440 with
        // square pixels gives 1440 * sqrt(0.1333) = 525 wide and 1440 * sqrt(0.075) = 394 high.
        final int width = (int)(screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
        final int height = (int)(screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
        
        windowSize = new Dimension(width, height);
    }
    
    /**
     * Wraps a JSeparator in a one-cell GridBagLayout. The layout stretches it only along its own
     * orientation, so it fills that length but keeps its preferred thickness.
     */
    private static class CustomSeparator extends JComponent {

        public CustomSeparator(final int orientation) {
            setLayout(new GridBagLayout());
            // Any orientation other than horizontal is treated as vertical.
            final int direction = (orientation == SwingConstants.HORIZONTAL)
                    ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
            
            add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.CENTER, direction, new Insets(0, 0, 0, 0), 0, 0));
        }
    }
}
