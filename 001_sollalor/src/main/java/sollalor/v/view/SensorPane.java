/*
 * Builds the Swing panel for one sensor: digital input and output indicators on the left,
 * temperature and humidity bars on the right, with a titled border naming the sensor. setSensor
 * takes one reading and updates the panel. The sensor type decides which widgets are enabled, the
 * status value drives the indicators or the humidity bar, and the comm-loss flag can override all
 * of it. Margins are computed once during construction from the screen size, in thousandths of a
 * reference width, with a pixel-shape correction on 1280x1024 screens.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import sollalor.Lang;

public class SensorPane extends javax.swing.JPanel {

	private LedState outputLed;
	private LedState inputLed;
	private ViewBar temperatureBar;
	private ViewBar humidityBar;
	private JPanel mainPanel;
	private JPanel sensorPanel;
	private JPanel ioPanel;
	private JPanel digitalInputPanel;
	private JPanel digitalOutputPanel;
	private JPanel analogPanel;
	private JLabel temperatureLabel;
	private JLabel humidityLabel;
    /**
     * Used only in calculateWindowSize: with pixelAspectRatio 1 the window comes out 0.21875 *
     * screenSize wide and 0.134375 * screenSize high.
     */
    private	static final double aspectRatio = 1.627906976744186d;
 	private	static final double screenAreaRatio = 0.02939453125d;
    private	String titleText;
	/**
	 * Width in pixels of the largest 4:3 area that fits the screen, set by calculateScreenSize.
	 * All margins and the window size scale from it.
	 */
	private	int screenSize;
	/**
	 * Is 1.0 except on a 1280x1024 screen. Vertical sizes are multiplied by it and horizontal
	 * sizes divided by it.
	 */
	private	double pixelAspectRatio;
	private	Dimension windowSize;
	
	/**
	 * initialize must run first because it creates every field used below. The calls after it give
	 * the widgets their starting look before any reading arrives.
	 */
	public SensorPane() {
			initialize();
			setLayout( new BorderLayout () );
			add( mainPanel, BorderLayout.CENTER );
	        //set the led for digital outputs
	        outputLed.set("Open", 0x03);
	        outputLed.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/outputsensor.png")));
	        //Input image
	        inputLed.set("Closed", 0x1);
	        inputLed.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/inputsensor.png")));
	        //set the thermometer image
	        temperatureLabel.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/thermometer2.png")));
	        //humidity image
	        humidityLabel.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/cloud.png")));
	        //set the sensor parameters
	        temperatureBar.set(10);
	        temperatureBar.setMinimum("-20 \u00b0C", -20);
	        temperatureBar.setMaximum("50 \u00b0C", 50);
	        humidityBar.set(10);
	        humidityBar.setMinimum("0", 0);
	        humidityBar.setMaximum("100", 100);
	        temperatureBar.setLimitColors(0, 0, 0, 40);
	        humidityBar.setLimitColors(10, 0, 0, 80);
	}

	/**
	 * Processes one reading. The switch runs first and sets the enabled states; the temperature
	 * update and comm-loss check run after it, so comm loss overrides whatever the switch enabled.
	 * temperature arrives in degrees, already divided by ten by the caller. id is zero-based and
	 * is shown one higher in the title.
	 */
	public void setSensor( int type, int id, boolean commLoss, int status, float temperature ) {
	    
	    // Types 0, 1 and 2 go on to the shared temperature and comm-loss steps after the switch.
	    // Any other type disables the panel and returns before the temperature is written.
	    switch (type) {
	        // The temperature bar is left untouched here, so its enabled state comes from the
	        // comm-loss check that follows.
	        case 0:     //no sensor
	        outputLed.setEnabled(false);
	        inputLed.setEnabled(false);
	        humidityLabel.setEnabled(false);
	        humidityBar.setEnabled(false);
	            break;
	        case 1:     //humidity sensor
	        outputLed.setEnabled(false);
	        inputLed.setEnabled(false);
	        humidityLabel.setEnabled(true);
	        humidityBar.setEnabled(true);
	        // The same int is used for the caption and the bar value: status 55 gives the text "55
	        // %" and the value 55.
	        humidityBar.setVal(status + " %", status);
	            break;
	        case 2:     //temp-humidity sensor
	        outputLed.setEnabled(true);
	        inputLed.setEnabled(true);
	        humidityLabel.setEnabled(false);
	        humidityBar.setEnabled(false);
	        //digital inputs
	            if (status % 2 != 0)
	                inputLed.set("Closed", 0x1);   //closed contact
	            else
	                inputLed.set("Open", 0x3);      //open contact
	            //digital outputs
	            if ( (status >> 1) != 0 )
		            outputLed.set("Closed", 0x1);   //closed contact
		        else
	                outputLed.set("Open", 0x3);      //open contact
	            break;
	        default:
	        outputLed.setEnabled(false);
    	    inputLed.setEnabled(false);
    		// Disabling the temperature bar here and on comm loss means a later good reading must
    		// enable it again. The else branch of the comm loss check below does that.
    		temperatureBar.setEnabled(false);
    		humidityBar.setEnabled(false);
            // The title must also be set on this path, because the return skips the title updates
            // below.
            sensorPanel.setBorder( BorderFactory.createTitledBorder("Sensor N/A"));
    	    return;
	    }
	
		//set the temperature in the label
		temperatureBar.setVal(temperature + " \u00b0C", (int) temperature);
		
 		//status watch dog
 		if ( commLoss ) {
            // On comm loss every widget is disabled, even ones the switch just enabled. The
            // temperature value written above stays in the bar but shows as disabled.
            outputLed.setEnabled(false);
            inputLed.setEnabled(false);
    		temperatureBar.setEnabled(false);
    		humidityBar.setEnabled(false);
            // For id 2 the title reads "Sensor 3 - " followed by language entry 398.
            sensorPanel.setBorder( BorderFactory.createTitledBorder("Sensor " + (id + 1) + " - " + Lang.getString(398)));
        } else {
            // Only the temperature bar is re-enabled here. The indicators and humidity bar keep
            // the enabled state the switch gave them.
            temperatureBar.setEnabled(true);
            sensorPanel.setBorder( BorderFactory.createTitledBorder("Sensor " + (id + 1)));
        }
    }
	
	/**
	 * Returns the key unchanged, so every title and label text is the literal key passed in.
	 */
	private String getLocalizedText( String key ) {
		return key;
	}
	
	/**
	 * The order matters. calculateWindowSize needs screenSize and pixelAspectRatio, and
	 * layoutComponents calls translateMargins, which needs both, on components that
	 * createComponents made.
	 */
	private void initialize() {
        titleText = getLocalizedText( "Title" );
        calculateScreenSize();
        calculateWindowSize();
        createComponents();
        initComponents();
        layoutComponents();
    }
    
    private void createComponents () {
        mainPanel = new JPanel();
		sensorPanel = new JPanel();
		ioPanel = new JPanel();
		digitalInputPanel = new JPanel();
		outputLed = new LedState();
		digitalOutputPanel = new JPanel();
		inputLed = new LedState();
		analogPanel = new JPanel();
		temperatureLabel = new JLabel();
		temperatureBar = new ViewBar();
		humidityLabel = new JLabel();
		humidityBar = new ViewBar();
	}
	
	private void initComponents () {
	    mainPanel.setLayout( new GridBagLayout() );
	    // Starts with an empty title; setSensor replaces the border on every call.
	    sensorPanel.setBorder(BorderFactory.createTitledBorder( getLocalizedText(""))); //put there the sensor type
        sensorPanel.setLayout( new GridBagLayout() );
        ioPanel.setLayout( new GridBagLayout() );
        digitalInputPanel
        .setBorder(BorderFactory.createTitledBorder( getLocalizedText("Digital Input")));
        digitalInputPanel.setLayout( new GridBagLayout() );
        digitalOutputPanel
        .setBorder(BorderFactory.createTitledBorder( getLocalizedText("Digital Output")));
        digitalOutputPanel.setLayout( new GridBagLayout() );
        analogPanel.setLayout( new GridBagLayout() );
        temperatureLabel.setText( getLocalizedText("") );
        humidityLabel.setText( getLocalizedText("") );
	}
	
	/**
	 * Nested grid bags: sensorPanel splits into ioPanel on the left and analogPanel on the right.
	 * ioPanel stacks the input box over the output box. analogPanel holds two label-plus-bar rows,
	 * temperature on top.
	 */
	private void layoutComponents () {
	
		mainPanel.add( sensorPanel,
									 new GridBagConstraints( 0, 0, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									 										  translateMargins(0,2,0,2),
									 										  0, 0 ) );
		// A weightx of 0 keeps ioPanel at its preferred width, so all extra horizontal space goes
		// to analogPanel in column 1.
		sensorPanel.add( ioPanel,
										 new GridBagConstraints( 0, 0, 1, 1, 0.0,
										 										  1.0, GridBagConstraints.CENTER,
										 										  GridBagConstraints.BOTH,
										 										  translateMargins(0,0,0,0), 0, 0 ) );
		sensorPanel.add( analogPanel,
										 new GridBagConstraints( 1, 0, 1, 1, 1.0,
										 										  1.0, GridBagConstraints.CENTER,
										 										  GridBagConstraints.BOTH,
										 										  translateMargins(0,0,0,0), 0, 0 ) );
		ioPanel.add( digitalInputPanel,
								 new GridBagConstraints( 0, 0, 1, 1, 1.0,
								 										  1.0, GridBagConstraints.CENTER,
								 										  GridBagConstraints.BOTH,
								 										  translateMargins(2,0,2,0), 0, 0 ) );
		ioPanel.add( digitalOutputPanel,
									 new GridBagConstraints( 0, 1, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER,
									 										  GridBagConstraints.BOTH,
									 										  translateMargins(2,0,2,0), 0, 0 ) );
		digitalInputPanel.add( inputLed,
														new GridBagConstraints( 0, 0, 1, 1, 1.0,
														 										  1.0, GridBagConstraints.CENTER,
														 										  GridBagConstraints.BOTH,
														 										  translateMargins(0,2,0,2), 0, 0 ) );
		digitalOutputPanel.add( outputLed,
									 								new GridBagConstraints( 0, 0, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER,
									 										  GridBagConstraints.BOTH,
									 										  translateMargins(0,2,0,2), 0, 0 ) );
		// The icon labels have weightx 0 in column 0, so the bars in column 1 take the remaining
		// width.
		analogPanel.add( temperatureLabel,
									  new GridBagConstraints( 0, 0, 1, 1, 0.0,
									  										  1.0, GridBagConstraints.CENTER,
									  										  GridBagConstraints.BOTH,
									  										  translateMargins(0,0,0,0), 0, 0 ) );
		analogPanel.add( temperatureBar,
									  new GridBagConstraints( 1, 0, 1, 1, 1.0,
									  										  1.0, GridBagConstraints.CENTER,
									  										  GridBagConstraints.BOTH,
									  										  translateMargins(0,0,0,0), 0, 0 ) );
		analogPanel.add( humidityLabel,
									  new GridBagConstraints( 0, 1, 1, 1, 0.0,
									  										  1.0, GridBagConstraints.CENTER,
									  										  GridBagConstraints.BOTH,
									  										  translateMargins(0,0,0,0), 0, 0 ) );
		analogPanel.add( humidityBar,
									  new GridBagConstraints( 1, 1, 1, 1, 1.0,
									  										  1.0, GridBagConstraints.CENTER,
									  										  GridBagConstraints.BOTH,
									  										  translateMargins(0,0,0,0), 0, 0 ) );
		
	}
	
	/**
	 * The screen width is capped at four thirds of the height. A 1920x1080 screen gives min(1440,
	 * 1920) = 1440, and 1280x1024 gives min(1365, 1280) = 1280.
	 */
	private void calculateScreenSize() {
	
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min( 4 * screenDim.height / 3, screenDim.width );
        pixelAspectRatio = 1.0d;
        if ( screenDim.height == 1024 && screenDim.width == 1280 )
            pixelAspectRatio = 4d / 3.75d;
    }
    
    /**
     * Arguments are thousandths of screenSize, rounded with +500 and integer division before the
     * correction factor is applied. On 1280x1024, left 2 gives (2560+500)/1000 = 3, then 3 /
     * 1.0667 = 2.81, truncated to 2; top 2 gives 3 * 1.0667 = 3.2, truncated to 3.
     */
    private Insets translateMargins ( int top, int left, int bottom, int right ) {
    
        int topPixels = (int) ( ( top * screenSize + 500 ) /
                                    1000 * pixelAspectRatio );
        int bottomPixels = (int) ( ( bottom * screenSize + 500 ) /
                                    1000 * pixelAspectRatio );
        int leftPixels = (int) ( ( left * screenSize + 500 ) /
                                    1000 / pixelAspectRatio );
        int rightPixels = (int) ( ( right * screenSize + 500 ) /
                                    1000 / pixelAspectRatio );
        return new Insets( topPixels, leftPixels, bottomPixels, rightPixels );
    }
    
    /**
     * Width times height equals screenSize squared times screenAreaRatio, because the correction
     * factor cancels out. For screenSize 1440 with factor 1, width = 1440 * 0.21875 = 315 and
     * height = 1440 * 0.134375 = 193.5, truncated to 193.
     */
    private void calculateWindowSize () {
        int width = (int) ( screenSize * Math.sqrt( screenAreaRatio *
                                                                aspectRatio ) /
                                                                pixelAspectRatio );
        int height = (int) ( screenSize * Math.sqrt( screenAreaRatio /
                                                                    aspectRatio ) *
                                                                    pixelAspectRatio );
        windowSize = new Dimension( width, height );
    }
	
	/**
	 * Wraps a JSeparator in a one-cell grid bag that stretches it along its own orientation. Any
	 * orientation other than HORIZONTAL gets vertical fill.
	 */
	private static class CustomSeparator extends JComponent {
		
		public CustomSeparator( int orientation ) {
			setLayout( new GridBagLayout() );
			int fill = ( orientation == JSeparator.HORIZONTAL ? GridBagConstraints.HORIZONTAL :
										  GridBagConstraints.VERTICAL );
			add( new JSeparator( orientation ),
					 new GridBagConstraints( 0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER,
					 										   fill, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}
	}

}
