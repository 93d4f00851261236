/*
 * Stacks three SensorPane panels above a row with left and right page buttons, giving two pages
 * that share the same three panels. The panels and the current-page flag are static, so the static
 * setSensor can reach them without an instance. It forwards a sensor reading only when that sensor
 * belongs to the page on show. The page buttons only flip the flag and swap which button is
 * enabled; the panels keep their old content until readings for the newly shown sensors arrive.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class SensorView  extends JPanel {

    /**
     * False means sensors 0 to 2 are on show, true means sensors 3 to 5. The listeners set it and
     * setSensor reads it.
     */
    static boolean secondPage = false;
    
    /**
     * Static and reassigned in createComponents, so each new SensorView replaces the panels that
     * setSensor writes to. A SensorView must be constructed before setSensor is first called.
     */
    private static SensorPane firstSensorPane;
    private static SensorPane secondSensorPane;
    private static SensorPane thirdSensorPane;
    
	private JButton firstPageButton;
	private JButton secondPageButton;
	private JPanel mainPanel;
	private JPanel buttonPanel;
	private JPanel spacerPanel;
   
    /**
     * Used only in calculateWindowSize: with pixelAspectRatio 1 the window is 0.55859375 *
     * screenSize wide and 0.34765625 * screenSize high, so 804 x 500 for screenSize 1440.
     */
    private	static final double aspectRatio = 1.6067415730337078d;
 	private	static final double screenAreaRatio = 0.1941986083984375d;
    private	String titleText;
	private	int screenSize;
	private	double pixelAspectRatio;
	private	Dimension windowSize;
	
	/**
	 * The start state matches secondPage being false: the first page is on show, so only the
	 * right-hand button is enabled.
	 */
	public SensorView( ) {
	
			initialize();
			setLayout( new BorderLayout () );
			add( mainPanel, BorderLayout.CENTER );
			//automatically when started open the firt page - so this button is disabled
			firstPageButton.addActionListener(new ShowFirstPageListener());
			secondPageButton.addActionListener(new ShowSecondPageListener());
			firstPageButton.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/left.png")));
			secondPageButton.setIcon(new ImageIcon(sollalor.MainFrame.class.getResource("images/right.png")));
			firstPageButton.setEnabled(false);
	}
	
    /**
     * Inner classes, so they can reach the enclosing view's buttons. Neither listener clears or
     * refreshes the panels.
     */
    class ShowFirstPageListener implements ActionListener{
        public void actionPerformed( ActionEvent e){
            secondPage = false;
            //the first page is displayed, so this button is disabled
            firstPageButton.setEnabled(false);
            //the second page can be opened
            secondPageButton.setEnabled(true);
        }
    }

    class ShowSecondPageListener implements ActionListener{
        public void actionPerformed( ActionEvent e){
            secondPage = true;
            //the first page can be opened again
            firstPageButton.setEnabled(true);
            //the second page is displayed, so this button is disabled
            secondPageButton.setEnabled(false);
        }
    }


	/**
	 * temperature is in tenths of a degree: 235 becomes 23.5f before it reaches the panel. number
	 * is passed on as the panel's id, so sensor 4 shows as "Sensor 5".
	 */
	public static void setSensor( int number, int type, boolean commLoss, int status, int temperature ) {
	    
	    // Sensors 0 to 2 and 3 to 5 each map to the top, middle and bottom panel. A reading for a
	    // sensor not on the current page is dropped, and numbers outside 0 to 5 match no case and
	    // are ignored.
	    switch ( number ) {
	        case 0:
                if (!secondPage)
                    firstSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
            case 1:
                if (!secondPage)
                    secondSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
            case 2:
                if (!secondPage)
                    thirdSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
            case 3:
                if (secondPage)
                    firstSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
            case 4:
                if (secondPage)
                    secondSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
            case 5:
                if (secondPage)
                    thirdSensorPane.setSensor(type, number, commLoss, status, temperature / 10f);
                break;
        }
	}
			
	private String getLocalizedText( String key ) {
		return key;
	}
	
	/**
	 * Same order as in SensorPane: screen metrics first, because translateMargins in
	 * layoutComponents depends on them.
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
		//top sensor panel
		firstSensorPane = new SensorPane();
		//middle sensor panel
		secondSensorPane = new SensorPane();
		
		//bottom sensor panel
		thirdSensorPane = new SensorPane();
		
		buttonPanel = new JPanel();
		firstPageButton = new JButton();
		spacerPanel = new JPanel();
		secondPageButton = new JButton();
	}
	
	private void initComponents () {
	    mainPanel.setLayout( new GridBagLayout() );
		buttonPanel.setLayout( new GridBagLayout() );
		firstPageButton.setText( getLocalizedText("") );
		// A zero preferred size means the spacer's width comes only from its weight in the button
		// row.
		spacerPanel.setPreferredSize( new Dimension( 0, 0 ) );
		secondPageButton.setText( getLocalizedText("") );
	}
	
	/**
	 * The three panels take rows 0 to 2 with equal weighty, so they split the height evenly. The
	 * button row sits in row 3.
	 */
	private void layoutComponents () {
		mainPanel.add( firstSensorPane,
									 new GridBagConstraints( 0, 0, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
									 										  translateMargins(0,0,0,0), 0, 0 ) );
		mainPanel.add( secondSensorPane,
								 new GridBagConstraints( 0, 1, 1, 1, 1.0,
								 										  1.0, GridBagConstraints.CENTER,
								 										  GridBagConstraints.BOTH,
								 										  translateMargins(0,0,0,0), 0, 0 ) );
		//add third sensor panel
		mainPanel.add( thirdSensorPane,
									 new GridBagConstraints( 0, 2, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER,
									 										  GridBagConstraints.BOTH,
									 										  translateMargins(0,0,0,0), 0, 0 ) );
		// A weighty of 0 keeps the button row at its preferred height, so all spare height goes to
		// the three panels.
		mainPanel.add( buttonPanel,
									 new GridBagConstraints( 0, 3, 1, 1, 1.0,
									 										  0.0, GridBagConstraints.CENTER,
									 										  GridBagConstraints.BOTH,
									 										  translateMargins(0,0,0,0), 0, 0 ) );
		buttonPanel.add( firstPageButton,
										new GridBagConstraints( 0, 0, 1, 1, 0.0,
										 										  1.0, GridBagConstraints.CENTER,
										 										  GridBagConstraints.BOTH,
										 										  translateMargins(2,2,2,2), 0, 0 ) );
		// The only cell with weightx 1, so it absorbs the free width and pushes the two buttons to
		// opposite edges.
		buttonPanel.add( spacerPanel,
									 new GridBagConstraints( 1, 0, 1, 1, 1.0,
									 										  1.0, GridBagConstraints.CENTER,
									 										  GridBagConstraints.BOTH,
									 										  translateMargins(0,0,0,0), 0, 0 ) );
		buttonPanel.add( secondPageButton,
										new GridBagConstraints( 2, 0, 1, 1, 0.0,
										 										  1.0, GridBagConstraints.CENTER,
										 										  GridBagConstraints.BOTH,
										 										  translateMargins(2,2,2,2), 0, 0 ) );
 		
	}
	
	/**
	 * Identical to SensorPane: on 1280x1024, screenSize becomes 1280 and the correction factor is
	 * 4/3.75, about 1.0667.
	 */
	private void calculateScreenSize() {
	
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min( 4 * screenDim.height / 3, screenDim.width );
        pixelAspectRatio = 1.0d;
        if ( screenDim.height == 1024 && screenDim.width == 1280 )
            pixelAspectRatio = 4d / 3.75d;
    }
    
    /**
     * Margin 2 on a 1440 screenSize gives (2880+500)/1000 = 3 pixels on every side, since the
     * factor is 1 there.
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
     * The area and aspect constants differ from SensorPane, so this window is larger. The
     * correction factor still cancels out of the product of width and height.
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
	 * Same wrapper as in SensorPane: a JSeparator stretched along its own orientation, with
	 * vertical fill for anything but HORIZONTAL.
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
