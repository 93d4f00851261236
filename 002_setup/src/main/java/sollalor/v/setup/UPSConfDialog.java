package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.Password1;
import sollalor.Upsetup;

/**
 * The UPS configuration dialog.
 */
public class UPSConfDialog extends JDialog {
  
  /**
   * Holds the value from INI.calculatePassword for the entered password; 0 means no password, and
   * OkListener stores it only while passwordCheckBox is ticked.
   */
  int    upsPassword = 0;

  public static final boolean DISABLE_SNMP = false;
  
  // GUI components
    private JTextField upsNameField;
    private JTextField upsTypeField;
    private JTextField serialField;
    private JRadioButton localConnectionButton;
    private JTextField portField;
    private JSpinner addressSpinner;
    private JRadioButton networkConnectionButton;
    private JTextField ipAddressField;
    private JSpinner deviceSpinner;
    private JCheckBox passwordCheckBox;
    private JCheckBox sensorCheckBox;
    private JRadioButton snmpConnectionButton;
    private JTextField snmpHostField;
    private JSpinner snmpDeviceSpinner;
    private JTextField snmpGetCommField;
    private JPasswordField snmpSetCommField;
    private JCheckBox systemShutdownDelayCheckBox;
    private JSpinner systemShutdownDelaySpinner;
    private JCheckBox systemShutdownLeadCheckBox;
    private JSpinner systemShutdownLeadSpinner;
    private JCheckBox upsShutdownCheckBox;
    private JSpinner upsShutdownDelaySpinner;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JPanel mainPanel;
    private JPanel upsGroupPanel;
    private JLabel upsIconLabel;
    private JPanel upsFieldsPanel;
    private JLabel upsNameLabel;
    private JLabel upsTypeLabel;
    private JLabel serialLabel;
    private JPanel connectionPanel;
    private JPanel localPanel;
    private JLabel localIconLabel;
    private JLabel portLabel;
    private JLabel addressLabel;
    private CustomSeparator firstSeparator;
    private JPanel networkPanel;
    private JLabel networkIconLabel;
    private JPanel networkOptionsPanel;
    private JPanel networkHostPanel;
    private JLabel ipAddressLabel;
    private JLabel deviceLabel;
    private JPanel spacerPanel;
    private JPanel networkFlagsPanel;
    private JPanel flagsSpacerPanel;
    private CustomSeparator secondSeparator;
    private JPanel snmpPanel;
    private JLabel snmpIconLabel;
    private JPanel snmpOptionsPanel;
    private JPanel  snmpHostPanel;
    private JLabel snmpIpLabel;
    private JLabel snmpDeviceLabel;
    private JPanel snmpSpacer1;
    private JPanel snmpCommunityPanel;
    private JLabel getCommunityLabel;
    private JPanel getCommunitySpacer;
    private JPanel snmpSpacer2;
    private JPanel setCommunityPanel;
    private JLabel setCommunityLabel;
    private JPanel setCommunitySpacer;
    private JPanel shutdownPanel;
    private JLabel shutdownIconLabel;
    private JPanel shutdownOptionsPanel;
    private JPanel upsShutdownPanel;
    private JLabel upsShutdownIconLabel;
    private JLabel upsShutdownDelayLabel;
    private JPanel verticalFillPanel;
    private JPanel buttonPanel;
    private JPanel buttonSpacerPanel;

    private static final double ASPECT_RATIO = 1.0914076782449726;
    private static final double SCREEN_AREA_RATIO = 0.1993157958984375;
    private String titleText;
    private int screenSize;
    private double pixelAspectRatio;
    private Dimension windowSize;
    
    /**
     * Creates a dialog to display the configuration of a particular UPS.
     *
     * @param owner the parent window.
     * @param title the dialog title.
     * @param index the UPS index.
     */
    public UPSConfDialog(JFrame owner, String title, int index) {
    // The dialog is created without the modal flag, so the constructor returns and the owner stays
    // usable while it is open.
    super(owner, title);
        
    // Initialisation
    initialize();
        
    // Set the title
    setTitle(title);

    // Icons are set only after initialize(), because the labels and buttons do not exist until
    // createComponents has run.
    upsIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/ups32.png")));
    localIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/workstation1.png")));
    networkIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/workstation_network.png")));
    snmpIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/workstation_network.png")));
    shutdownIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/monitor_sleep.png")));
    upsShutdownIconLabel.setIcon(new ImageIcon(Upsetup.class.getResource("images/upssleep.png")));
    okButton.setIcon(new ImageIcon(Upsetup.class.getResource("images/check.png")));
    cancelButton.setIcon(new ImageIcon(Upsetup.class.getResource("images/delete.png")));
    helpButton.setIcon(new ImageIcon(Upsetup.class.getResource("images/help16.png")));

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // Set the label alignments
    addressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    deviceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    snmpDeviceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    
    // When groups are enabled and the flag is set, the system shutdown options are greyed out from
    // the start. This runs before the stored values are loaded; the listeners fired while loading
    // leave a spinner greyed out while its box is.
    if((INI.EnabledGroups>0)&&(INI.DisableShutdownForSingleUPS>0)) {
    	shutdownIconLabel.setEnabled(false);
    	systemShutdownDelayCheckBox.setEnabled(false);
    	systemShutdownLeadCheckBox.setEnabled(false);
    	systemShutdownDelaySpinner.setEnabled(false);
    	systemShutdownLeadSpinner.setEnabled(false);
    }
 
    // Listeners are attached before the stored values are loaded, so each setSelected below fires
    // them and leaves the dependent fields enabled or disabled to match.
    upsShutdownCheckBox.addItemListener(new UPSShutdownListener());
    systemShutdownLeadCheckBox.addItemListener(new SystemShutdownLeadListener());
    systemShutdownDelayCheckBox.addItemListener(new SystemShutdownDelayListener());

    // Connection
    ButtonGroup bg = new ButtonGroup();
    // This group lets only one of the three connection types be selected at a time.
    bg.add(snmpConnectionButton);
    bg.add(networkConnectionButton);
    bg.add(localConnectionButton);

    // These listeners react to every state change, whether the button is being selected or
    // deselected, because they never look at the event's state.
    snmpConnectionButton.addItemListener(new SnmpConnectionListener());
    networkConnectionButton.addItemListener(new NetworkConnectionListener());
    localConnectionButton.addItemListener(new LocalConnectionListener());

    helpButton.addActionListener(new HelpListener());

    cancelButton.addActionListener(new CancelListener());

    // The slot index is passed to the OK listener so it writes back into the same INI.UPSParam
    // entry that was loaded here.
    okButton.addActionListener(new OkListener(index));

    // set values
    if (INI.UPSParam[index].UPSName.length()>0)
	{
 	upsNameField.setText(INI.UPSParam[index].UPSName);
 	upsTypeField.setText(INI.UPSParam[index].Type);
 	serialField.setText(INI.UPSParam[index].Serial);
 	portField.setText(INI.UPSParam[index].Port);
	// Only 0, 3 and 5 select a button; any other stored Connection value leaves all three
	// unselected, and none of the connection listeners runs.
	switch(INI.UPSParam[index].Connection) {
	case 0: // local
	    localConnectionButton.setSelected(true);
	    break;
    	case 3: // network
 	   networkConnectionButton.setSelected(true);
	    break;
	case 5: // SNMP
	    snmpConnectionButton.setSelected(true);
	    // For SNMP the host is stored in the shared Port field, so it is copied into the SNMP host
	    // field as well as portField.
	    snmpHostField.setText(INI.UPSParam[index].Port);
	    break;
	}
	addressSpinner.setValue(new Integer(INI.UPSParam[index].Address));
	ipAddressField.setText(INI.UPSParam[index].IPAddress);
	snmpGetCommField.setText(INI.UPSParam[index].snmpGetComm);
	snmpSetCommField.setText(INI.UPSParam[index].snmpSetComm);
	// Device is one stored value shared by the SNMP and network spinners, so both show the same
	// number.
	snmpDeviceSpinner.setValue(new Integer(INI.UPSParam[index].Device));

	deviceSpinner.setValue(new Integer(INI.UPSParam[index].Device));

	if(INI.UPSParam[index].Password>0){
 	    passwordCheckBox.setSelected(true);
	} else {
 	    passwordCheckBox.setSelected(false);
	}
	upsPassword = INI.UPSParam[index].Password;

	// The box is first cleared and the spinner disabled, so that selecting the box below fires
	// SystemShutdownDelayListener and re-enables the spinner only when the setting is on.
	systemShutdownDelayCheckBox.setSelected(false);
        systemShutdownDelaySpinner.setEnabled(false);
	if(INI.UPSParam[index].SystemShutDelayAllow>0) {
	    systemShutdownDelayCheckBox.setSelected(true);
	}
	// Same pattern as the delay option: the spinner ends up enabled only if the stored Allow flag
	// is set.
	systemShutdownLeadCheckBox.setSelected(false);
        systemShutdownLeadSpinner.setEnabled(false);
	if(INI.UPSParam[index].SystemShutLeadAllow>0) {
	    systemShutdownLeadCheckBox.setSelected(true);
	}

	systemShutdownDelaySpinner.setValue(new Integer(INI.UPSParam[index].SystemShutdownDelay));
        systemShutdownLeadSpinner.setValue(new Integer(INI.UPSParam[index].SystemShutdownLead));
	
	if(INI.UPSParam[index].UPSShutdown>0) {
 	    upsShutdownCheckBox.setSelected(true);
	} else {
 	    upsShutdownCheckBox.setSelected(false);
	}
	upsShutdownDelaySpinner.setValue(new Integer(INI.UPSParam[index].UPSShutdownDelay));
	sensorCheckBox.setSelected(INI.UPSParam[index].haveSensor>0);
    } else {
 	// Pads single-digit numbers, so index 0 gives "UPS 01", index 8 gives "UPS 09" and index 9
 	// gives "UPS 10".
 	if (index<9)
                upsNameField.setText("UPS 0"+(index+1));
            else
                upsNameField.setText("UPS "+(index+1));
 	upsTypeField.setText("");
 	serialField.setText("");
	// Only the first slot defaults to a local connection; every other new slot defaults to
	// network.
	if (index==0)                            /* first UPS - local  */
	{
            localConnectionButton.setSelected(true);
            networkConnectionButton.setSelected(false);
	}
        else
	{
	    localConnectionButton.setSelected(false);
	    networkConnectionButton.setSelected(true);
        }
 	portField.setText("");
 	addressSpinner.setValue(new Integer(0));
	ipAddressField.setText("127.0.0.1");
	deviceSpinner.setValue(new Integer(1));
	systemShutdownDelaySpinner.setValue(new Integer(0));
	upsPassword = 0;
	systemShutdownLeadCheckBox.setSelected(false);
	// New slots default to having the delayed system shutdown switched on; this fires its
	// listener, which enables the delay spinner and the UPS shutdown box.
	systemShutdownDelayCheckBox.setSelected(true);
	systemShutdownDelaySpinner.setValue(new Integer(5));
	systemShutdownLeadSpinner.setValue(new Integer(5));
        systemShutdownLeadSpinner.setEnabled(false);
	upsShutdownCheckBox.setSelected(false);

	upsShutdownDelaySpinner.setValue(new Integer(5));
	sensorCheckBox.setSelected(false);

	// The SNMP host field defaults to the loopback address, and the communities default to
	// "public" and "private".
	snmpHostField.setText("127.0.0.1");
	snmpGetCommField.setText("public");
	snmpSetCommField.setText("private");
	snmpDeviceSpinner.setValue(new Integer(1));
    }
    
    // This is added only after the stored values are loaded, so ticking the box for a saved
    // password does not pop up the password prompt.
    passwordCheckBox.addItemListener(new PasswordListener());

    // A UPS shutdown is allowed only while at least one system shutdown option is on. This is
    // repeated here because the listeners fire only when a state actually changes, so an unchanged
    // box would otherwise leave stale enabled states.
    boolean enableUPSShutdown = (systemShutdownLeadCheckBox.isSelected()||systemShutdownDelayCheckBox.isSelected());
    upsShutdownCheckBox.setEnabled(enableUPSShutdown);
    if(!enableUPSShutdown) upsShutdownCheckBox.setSelected(false);
    // The delay label and spinner follow the UPS shutdown box; this covers the case where its
    // listener never fired during loading.
    boolean enableUPSShutdownDelay = upsShutdownCheckBox.isSelected();
    upsShutdownDelayLabel.setEnabled(enableUPSShutdownDelay);
    upsShutdownDelaySpinner.setEnabled(enableUPSShutdownDelay);

    // Validate numeric values
    ((SpinnerNumberModel) addressSpinner.getModel()).setMinimum(new Integer(0));
    ((SpinnerNumberModel) deviceSpinner.getModel()).setMinimum(new Integer(1));
    ((SpinnerNumberModel) systemShutdownDelaySpinner.getModel()).setMinimum(new Integer(0));
    ((SpinnerNumberModel) systemShutdownLeadSpinner.getModel()).setMinimum(new Integer(1));
    ((SpinnerNumberModel) upsShutdownDelaySpinner.getModel()).setMinimum(new Integer(0));
    ((SpinnerNumberModel) snmpDeviceSpinner.getModel()).setMinimum(new Integer(1));
  }

  /**
   * Listener for UPS shutdown checkbox
   */
  class UPSShutdownListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Enable the shutdown delay
       boolean enabled = upsShutdownCheckBox.isSelected();
      // The label is toggled along with the spinner so the whole delay row looks disabled
      // together.
      upsShutdownDelayLabel.setEnabled(enabled);
      upsShutdownDelaySpinner.setEnabled(enabled);
    }
  }

  /**
   * Listener for system shutdown lead checkbox
   */
  class SystemShutdownLeadListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Enable the shutdown lead, unless its box is greyed out for groups
      systemShutdownLeadSpinner.setEnabled(systemShutdownLeadCheckBox.isSelected() && systemShutdownLeadCheckBox.isEnabled());
      // Either system shutdown option is enough to allow a UPS shutdown. Turning both off also
      // clears the UPS shutdown box, which then disables its delay through UPSShutdownListener.
      boolean enableUPSShutdown = (systemShutdownLeadCheckBox.isSelected()||systemShutdownDelayCheckBox.isSelected());
      upsShutdownCheckBox.setEnabled(enableUPSShutdown);
      if(!enableUPSShutdown) upsShutdownCheckBox.setSelected(false);
    }
  }

  /**
   * Listener for system shutdown delay checkbox
   */
  class SystemShutdownDelayListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Enable the shutdown delay, unless its box is greyed out for groups
      systemShutdownDelaySpinner.setEnabled(systemShutdownDelayCheckBox.isSelected() && systemShutdownDelayCheckBox.isEnabled());
      // Same rule as in SystemShutdownLeadListener; the two listeners must stay in step.
      boolean enableUPSShutdown = (systemShutdownLeadCheckBox.isSelected()||systemShutdownDelayCheckBox.isSelected());
      upsShutdownCheckBox.setEnabled(enableUPSShutdown);
      if(!enableUPSShutdown) upsShutdownCheckBox.setSelected(false);
    }
  }

  /**
   * Listener for SNMP connection option
   */
  class SnmpConnectionListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Disable the port
      portLabel.setEnabled(false);
      portField.setEnabled(false);

      // Disable the address and IP address fields
      addressLabel.setEnabled(false);
      addressSpinner.setEnabled(false);
      ipAddressLabel.setEnabled(false);
      // Choosing SNMP overwrites any network host the user typed with the loopback address, and
      // that value is what OkListener stores in IPAddress.
      ipAddressField.setText("127.0.0.1");
      ipAddressField.setEnabled(false);
      deviceLabel.setEnabled(false);
      deviceSpinner.setEnabled(false);

      // The password and sensor options apply only to the network connection and are disabled here
      // without being cleared.
      passwordCheckBox.setEnabled(false);
      sensorCheckBox.setEnabled(false);
      // Enable the SNMP fields
      snmpIpLabel.setEnabled(true);
      snmpDeviceLabel.setEnabled(true);
      getCommunityLabel.setEnabled(true);
      setCommunityLabel.setEnabled(true);
      snmpHostField.setEnabled(true);
      snmpGetCommField.setEnabled(true);
      snmpSetCommField.setEnabled(true);
      snmpDeviceSpinner.setEnabled(true);
    }
  }

  /**
   * Listener for network connection option
   */
  class NetworkConnectionListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Disable the port
      portLabel.setEnabled(false);
      portField.setEnabled(false);

      // Disable the address, enable the IP address and device fields
      addressLabel.setEnabled(false);
      addressSpinner.setEnabled(false);
      ipAddressLabel.setEnabled(true);
      ipAddressField.setEnabled(true);
      deviceLabel.setEnabled(true);
      deviceSpinner.setEnabled(true);

      // Only the network connection enables the password and sensor options.
      passwordCheckBox.setEnabled(true);
      sensorCheckBox.setEnabled(true);
      // Disable the SNMP fields
      snmpIpLabel.setEnabled(false);
      snmpDeviceLabel.setEnabled(false);
      getCommunityLabel.setEnabled(false);
      setCommunityLabel.setEnabled(false);
      snmpHostField.setEnabled(false);
      snmpGetCommField.setEnabled(false);
      snmpSetCommField.setEnabled(false);
      snmpDeviceSpinner.setEnabled(false);
    }
  }

  /**
   * Listener for local connection option
   */
  class LocalConnectionListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      // Enable the port
      portLabel.setEnabled(true);
      portField.setEnabled(true);

      // Enable the address fields
      addressLabel.setEnabled(true);
      addressSpinner.setEnabled(true);

      ipAddressLabel.setEnabled(false);
      ipAddressField.setEnabled(false);
      deviceLabel.setEnabled(false);
      deviceSpinner.setEnabled(false);

      passwordCheckBox.setEnabled(false);
      sensorCheckBox.setEnabled(false);
      // Unlike the SNMP listener, choosing local also clears the sensor box, so haveSensor is
      // saved as 0 for local connections.
      sensorCheckBox.setSelected(false);
      // Disable the SNMP fields
      snmpIpLabel.setEnabled(false);
      snmpDeviceLabel.setEnabled(false);
      getCommunityLabel.setEnabled(false);
      setCommunityLabel.setEnabled(false);
      snmpHostField.setEnabled(false);
      snmpGetCommField.setEnabled(false);
      snmpSetCommField.setEnabled(false);
      snmpDeviceSpinner.setEnabled(false);
    }
  }

  /**
   * Listener for the help button
   */
  class HelpListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Help is shown by MainFrame; this dialog stays open.
      MainFrame.showHelp();
    }
  }

  /**
   * Listener for the cancel button
   */
  class CancelListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Cancel closes the dialog without touching INI.UPSParam.
      dispose();
    }
  }

  /**
   * Listener for the ok button
   */
  class OkListener implements ActionListener {

      /**
       * index is the INI.UPSParam slot this dialog edits; it also exempts this slot from the
       * local-connection conflict check.
       */
      OkListener(int _index) {
	  index = _index;
      }

      int index;
    
    /**
     * Each failed check shows an error and returns, leaving the dialog open so the user can
     * correct the value. Nothing is written to INI.UPSParam until every check passes.
     */
    public void actionPerformed(ActionEvent e) {
      // Validate the input
		if (upsNameField.getText().length() == 0) {
		JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(248),"",JOptionPane.ERROR_MESSAGE);
			return;
	}
		try {
		    // The type must match a known model text; an empty result from INI.FindUpsModelTxt
		    // counts as unknown.
		    if( INI.FindUpsModelTxt(upsTypeField.getText()).length() == 0) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(249),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }

		int Conflict = 0;
    	// getSelectedObjects returns null for an unselected button, so a non-null result means
    	// this option is chosen.
    	if (localConnectionButton.getSelectedObjects() != null) {
		// Only one UPS may use the local connection
		for(int i=0;i < Constants.MAX_DEV ;i++) {
		    // Scans slots 0 to 15; another configured slot (non-empty name) that already uses
		    // Connection 0 blocks saving this one as local.
		    if((INI.UPSParam[i].UPSName.length() >0)&&(INI.UPSParam[i].Connection == 0)&&(i != index)) Conflict = 1;
		}
		if (Conflict> 0) {
		    JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(250),"",JOptionPane.ERROR_MESSAGE);
		    return;
		}
  	}

    	if (networkConnectionButton.getSelectedObjects() != null) {
	            if (ipAddressField.getText().length() == 0) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(251),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }
	            try {
			// This resolves the host name, so on a name rather than a literal address it may do a
			// blocking lookup on the event thread. An unresolvable name is rejected with the same
			// message as an empty field.
			InetAddress.getByName(ipAddressField.getText());
		    } catch(java.net.UnknownHostException ec) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(251),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }
	            // Repeats the spinner minimum of 1, as a guard against a value below 1 reaching
	            // the stored Device.
	            if (((Integer) deviceSpinner.getValue()).intValue() < 1) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(252),"",JOptionPane.ERROR_MESSAGE);
			return;
		}
  	}

    	if (snmpConnectionButton.getSelectedObjects() != null) {
	            if (snmpHostField.getText().length() == 0) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(251),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }
	            try {
			InetAddress.getByName(snmpHostField.getText());
		    } catch(java.net.UnknownHostException ec) {
			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(251),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }
   	}

            // The delay must be 0 or more only when both system shutdown options are on. The lead
            // check below runs whenever the delay option is on, even if lead itself is unticked.
            if(systemShutdownDelayCheckBox.getSelectedObjects() != null) {
 	    if(systemShutdownLeadCheckBox.getSelectedObjects()!= null) {
		if (((Integer) systemShutdownDelaySpinner.getValue()).intValue() < 0) {
		    JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(253),"",JOptionPane.ERROR_MESSAGE);
		    return;
		}
	    }

	            if (((Integer) systemShutdownLeadSpinner.getValue()).intValue() < 1) {
		JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(254),"",JOptionPane.ERROR_MESSAGE);
		return;
	    }
        }

 	    if(systemShutdownLeadCheckBox.getSelectedObjects()!= null) {
               if(upsShutdownCheckBox.getSelectedObjects()!= null) {
         	         // The lead is multiplied by 60 before comparing, so the UPS shutdown delay
         	         // may not exceed the lead times 60; e.g. a lead of 5 allows up to 300 and
         	         // rejects 301.
         	         if ((((Integer) systemShutdownLeadSpinner.getValue()).intValue() * 60) < ((Integer) upsShutdownDelaySpinner.getValue()).intValue()){

			JOptionPane.showMessageDialog(UPSConfDialog.this, Lang.getString(258),"",JOptionPane.ERROR_MESSAGE);
			return;
		    }
		}
	   }
	    
           // Assignment starts only after all checks. If an exception occurs partway, the fields
           // already assigned keep their new values.
           INI.UPSParam[index].UPSName = upsNameField.getText();
	   INI.UPSParam[index].Type  	= upsTypeField.getText();
	   INI.UPSParam[index].Serial	= serialField.getText();
	   INI.UPSParam[index].Port	= portField.getText();
	   INI.UPSParam[index].Device = ((Integer) deviceSpinner.getValue()).intValue();

	    // Connection: 0 = local, 3 = network, 5 = SNMP
	    if (localConnectionButton.getSelectedObjects() != null)
      		INI.UPSParam[index].Connection = 0;
    	    else if (networkConnectionButton.getSelectedObjects() != null)
	      INI.UPSParam[index].Connection = 3;
    	    else
              {
		      INI.UPSParam[index].Connection = 5;
		      // For SNMP, Port and Device are overwritten with the SNMP host and SNMP device,
		      // replacing the local port and network device set just above.
		      INI.UPSParam[index].Port	= snmpHostField.getText();
		  
		      // The communities are stored only for SNMP; other connection types keep the values
		      // already in the entry.
		      INI.UPSParam[index].Device = ((Integer) snmpDeviceSpinner.getValue()).intValue();
		      INI.UPSParam[index].snmpGetComm = snmpGetCommField.getText();
		      INI.UPSParam[index].snmpSetComm = snmpSetCommField.getText();
              }	

  		// Address and IPAddress are saved for every connection type, including ones where their
  		// fields are disabled.
  		INI.UPSParam[index].Address			    = (byte)((Number) addressSpinner.getValue()).intValue();
		INI.UPSParam[index].IPAddress		    = ipAddressField.getText();

	        // When the box is ticked, the last computed password is stored; unticking stores 0 and
	        // drops it.
	        if (passwordCheckBox.getSelectedObjects() != null)
		    INI.UPSParam[index].Password = upsPassword;
		else
		    INI.UPSParam[index].Password = 0;

	        // SystemShutdown is 1 when either system shutdown option is on, matching the rule the
	        // listeners use for the UPS shutdown box.
	        INI.UPSParam[index].SystemShutdown =
		    (systemShutdownDelayCheckBox.isSelected()||systemShutdownLeadCheckBox.isSelected())?(byte)1:(byte)0;
	        INI.UPSParam[index].SystemShutDelayAllow = systemShutdownDelayCheckBox.isSelected()?(byte)1:(byte)0;
		INI.UPSParam[index].SystemShutLeadAllow = systemShutdownLeadCheckBox.isSelected()?(byte)1:(byte)0;
	        INI.UPSParam[index].SystemShutdownDelay = (Integer) systemShutdownDelaySpinner.getValue();
		INI.UPSParam[index].SystemShutdownLead = (Integer) systemShutdownLeadSpinner.getValue();

		INI.UPSParam[index].UPSShutdown   = (upsShutdownCheckBox.isSelected())?(byte)1:(byte)0;

	        INI.UPSParam[index].UPSShutdownDelay = (Integer) upsShutdownDelaySpinner.getValue();
		// UPSReboot is set to 1 on every save, whatever its earlier value was.
		INI.UPSParam[index].UPSReboot     = 1;
		INI.UPSParam[index].haveSensor=sensorCheckBox.isSelected()?(byte)1:(byte)0;
		} catch(Exception exc) {
            JOptionPane.showMessageDialog(UPSConfDialog.this,Lang.getString(333),"",JOptionPane.ERROR_MESSAGE);
            return;
		}
	    
      // Close the dialog
      dispose();
    }
  }
  
  /**
   * Listener for password checkbox
   */
  class PasswordListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
	// Runs only when the box becomes ticked. Unticking does nothing here; the stored password is
	// dropped on OK instead.
	if(passwordCheckBox.isSelected()) {
	    Password1 dlg = new Password1(Upsetup.frame);
            // Get the size of the password dialog
            Dimension dialogSize = dlg.getPreferredSize();

            // Get this dialog's size and location
             Dimension frameSize = getSize();
             // The prompt is centred over this dialog, not over the screen.
             Point loc = getLocation();

            // Set the new dialog at the center of this dialog
             dlg.setLocation((frameSize.width - dialogSize.width) / 2 + loc.x,
                (frameSize.height - dialogSize.height) / 2 + loc.y);
             
	    // A click runs this listener while the box is still pressed and armed; disarming it keeps
	    // the focus moving to the prompt from toggling the box off again.
	    passwordCheckBox.getModel().setArmed(false);
	    // Being modal, show() blocks here until the password dialog closes, so password_string is
	    // read only after the user has finished.
	    dlg.setModal(true);
	    dlg.show();

            // A null string is taken as cancelled: the box is unticked and the password is
            // cleared. Unticking fires this listener again, but it does nothing because the box is
            // no longer selected.
            if(dlg.password_string == null){
		upsPassword = 0;
		passwordCheckBox.setSelected(false);
            } else {
		upsPassword = INI.calculatePassword(dlg.password_string);
		// A computed value of 0 cannot be told apart from "no password", so the box is unticked
		// rather than saving it.
		if(upsPassword == 0) passwordCheckBox.setSelected(false);
	    }
	}
    }
  }

    /**
     * Sizes the dialog to the screen size and shows
     * it.
     */
    public void show() {
	// Pack the dialog components to desired size
	pack();

	// Resize the dialog if too small
	setSize(new Dimension(Math.max(getWidth(), windowSize.width), Math.max(getHeight(), windowSize.height)));

	// Set location at center of screen
	setLocationRelativeTo(null);

	// Show the dialog
	super.show();
    }
  
    /**
     * Tries to retrieve some text from the language file.  If
     * the key isn't numeric, just return the key.
     */
    private String getLocalizedText(String key) {
	// A key that is not a number, such as "SNMP", is returned as is, so it is shown as literal,
	// untranslated text.
	try {
	    return Lang.getString(Integer.parseInt(key));
	} catch(NumberFormatException exc) {
	    return key;
	}
    }

    /**
     * Initialises the dialog.
     */
  private void initialize() {
    // Extract the localized text
    titleText = getLocalizedText("Title");
    
    // Calculate the screen size
    calculateScreenSize();

    // Calculate window size based on screen size
    calculateWindowSize();
    
    // Create the GUI components
    createComponents();

    // Initialise the GUI components
    initComponents();

    // Layout the GUI components
    layoutComponents();
  }
  
  /**
   * Creates the GUI components
   */
  private void createComponents() {
    // Every field used by initComponents, layoutComponents and the constructor is created here
    // first; a component added later must be created here too, or those steps will throw
    // NullPointerException.
    mainPanel = new JPanel();
    upsGroupPanel = new JPanel();
    upsIconLabel = new JLabel();
    upsFieldsPanel = new JPanel();
    upsNameLabel = new JLabel();
    upsNameField = new JTextField("");
    upsTypeLabel = new JLabel();
    upsTypeField = new JTextField("");
   
    serialLabel = new JLabel();
    serialField = new JTextField("");
    connectionPanel = new JPanel();
    localPanel = new JPanel();
    localIconLabel = new JLabel();
    localConnectionButton = new JRadioButton();
    portLabel = new JLabel();
    portField = new JTextField("");
    addressLabel = new JLabel();
    addressSpinner = new JSpinner();
    firstSeparator = new CustomSeparator(SwingConstants.HORIZONTAL);
    networkPanel = new JPanel();
    networkIconLabel = new JLabel();
    networkOptionsPanel = new JPanel();
    networkConnectionButton = new JRadioButton();
    networkHostPanel = new JPanel();
    ipAddressLabel = new JLabel();
    ipAddressField = new JTextField("");
    deviceLabel = new JLabel();
    deviceSpinner = new JSpinner();
    spacerPanel = new JPanel();
    networkFlagsPanel = new JPanel();
    passwordCheckBox = new JCheckBox();
    flagsSpacerPanel = new JPanel();
    sensorCheckBox = new JCheckBox();
    secondSeparator = new CustomSeparator(SwingConstants.HORIZONTAL);
    snmpPanel = new JPanel();
    snmpIconLabel = new JLabel();
    snmpOptionsPanel = new JPanel();
    snmpConnectionButton = new JRadioButton();
    snmpHostPanel = new JPanel();
    snmpIpLabel = new JLabel();
    snmpHostField = new JTextField("");
    snmpDeviceLabel = new JLabel();
    snmpDeviceSpinner = new JSpinner();
    snmpSpacer1 = new JPanel();
    snmpCommunityPanel = new JPanel();
    getCommunityLabel = new JLabel();
    snmpGetCommField = new JTextField("");
    getCommunitySpacer = new JPanel();
    snmpSpacer2 = new JPanel();
    setCommunityPanel = new JPanel();
    setCommunityLabel = new JLabel();
    // The set community uses a password field, so its text is masked on screen.
    snmpSetCommField = new JPasswordField("");
    setCommunitySpacer = new JPanel();
    shutdownPanel = new JPanel();
    shutdownIconLabel = new JLabel();
    shutdownOptionsPanel = new JPanel();
    systemShutdownDelayCheckBox = new JCheckBox();
    systemShutdownDelaySpinner = new JSpinner();
    systemShutdownLeadCheckBox = new JCheckBox();
    systemShutdownLeadSpinner = new JSpinner();
    upsShutdownPanel = new JPanel();
    upsShutdownIconLabel = new JLabel();
    upsShutdownCheckBox = new JCheckBox();
    upsShutdownDelayLabel = new JLabel();
    upsShutdownDelaySpinner = new JSpinner();
    verticalFillPanel = new JPanel();
    buttonPanel = new JPanel();
    buttonSpacerPanel = new JPanel();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
  }
  
  /**
   * Initialises the GUI components
   */
  private void initComponents() {
    // Initialise GUI components
    mainPanel.setLayout(new GridBagLayout());
    upsGroupPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("128")));
    upsGroupPanel.setLayout(new GridBagLayout());
    upsIconLabel.setText(getLocalizedText(""));
    upsFieldsPanel.setLayout(new GridBagLayout());
    upsNameLabel.setText(getLocalizedText("68"));
    upsTypeLabel.setText(getLocalizedText("50"));
    serialLabel.setText(getLocalizedText("129"));
    connectionPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("130")));
    connectionPanel.setLayout(new GridBagLayout());
    localPanel.setLayout(new GridBagLayout());
    localIconLabel.setText(getLocalizedText(""));
    localConnectionButton.setText(getLocalizedText("131"));

    // Each connection button also gets its own one-member group here; the three-button group in
    // the constructor is created afterwards.
    ButtonGroup localConnectionButtonGroup = new ButtonGroup();
    localConnectionButtonGroup.add(localConnectionButton);
    portLabel.setText(getLocalizedText("132"));
    addressLabel.setText(getLocalizedText("133"));
    networkPanel.setLayout(new GridBagLayout());
    networkIconLabel.setText(getLocalizedText(""));
    networkOptionsPanel.setLayout(new GridBagLayout());
    networkConnectionButton.setText(getLocalizedText("134"));
    ButtonGroup networkConnectionButtonGroup = new ButtonGroup();
    networkConnectionButtonGroup.add(networkConnectionButton);
    networkHostPanel.setLayout(new GridBagLayout());
    ipAddressLabel.setText(getLocalizedText("135"));
    deviceLabel.setText(getLocalizedText("136"));
    // Zero preferred size means spacer panels take room only from the weight given in their layout
    // constraints.
    spacerPanel.setPreferredSize(new Dimension(0, 0));
    networkFlagsPanel.setLayout(new GridBagLayout());
    passwordCheckBox.setText(getLocalizedText("124"));
    flagsSpacerPanel.setPreferredSize(new Dimension(0, 0));
    sensorCheckBox.setText(getLocalizedText("352"));
    snmpPanel.setLayout(new GridBagLayout());
    snmpIconLabel.setText(getLocalizedText(""));
    snmpOptionsPanel.setLayout(new GridBagLayout());
    snmpConnectionButton.setText(getLocalizedText("SNMP"));
    
    ButtonGroup snmpConnectionButtonGroup = new ButtonGroup();
    snmpConnectionButtonGroup.add(snmpConnectionButton);
    
    snmpHostPanel.setLayout(new GridBagLayout());
    snmpIpLabel.setText(getLocalizedText("135"));
    snmpDeviceLabel.setText(getLocalizedText("136"));
    snmpSpacer1.setPreferredSize(new Dimension(0, 0));
    snmpCommunityPanel.setLayout(new GridBagLayout());
    getCommunityLabel.setText(getLocalizedText("Get community"));
    getCommunitySpacer.setPreferredSize(new Dimension(0, 0));
    snmpSpacer2.setPreferredSize(new Dimension(0, 0));
    setCommunityPanel.setLayout(new GridBagLayout());
    setCommunityLabel.setText(getLocalizedText("Set community"));
    setCommunitySpacer.setPreferredSize(new Dimension(0, 0));
    shutdownPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("72")));
    shutdownPanel.setLayout(new GridBagLayout());
    shutdownIconLabel.setText(getLocalizedText(""));
    shutdownOptionsPanel.setLayout(new GridBagLayout());
    systemShutdownDelayCheckBox.setText(getLocalizedText("137"));
    systemShutdownLeadCheckBox.setText(getLocalizedText("138"));
    upsShutdownPanel.setBorder(BorderFactory.createTitledBorder(getLocalizedText("139")));
    upsShutdownPanel.setLayout(new GridBagLayout());
    upsShutdownIconLabel.setText(getLocalizedText(""));
    upsShutdownCheckBox.setText(getLocalizedText("140"));
    upsShutdownDelayLabel.setText(getLocalizedText("141"));
    verticalFillPanel.setPreferredSize(new Dimension(0, 0));
    buttonPanel.setLayout(new GridBagLayout());
    buttonSpacerPanel.setPreferredSize(new Dimension(0, 0));
    okButton.setText(getLocalizedText("1"));
    cancelButton.setText(getLocalizedText("2"));
    helpButton.setText(getLocalizedText("123"));
  }
    
    /**
     * Layout the GUI components.
     */
    private void layoutComponents() {
        // Rows 0 to 3 have zero vertical weight, so extra height goes only to verticalFillPanel in
        // row 4 and the buttons stay at the bottom.
        mainPanel.add(upsGroupPanel,
                      new GridBagConstraints(
                                             0,                           // grid x
                                             0,                           // grid y
                                             1,                           // grid w
                                             1,                           // grid h
                                             1.0,                         // wt x
                                             0.0,                         // wt y
                                             GridBagConstraints.CENTER,   // anchor
                                             GridBagConstraints.BOTH,     // fill
                                             translateMargins(2,2,2,2),  // margins
                                             0,                           // ipadx
                                             0));                         // ipady

        mainPanel.add(connectionPanel,
        new GridBagConstraints(
                               0,                          // grid x
                               1,                          // grid y
                               1,                          // grid w
                               1,                          // grid h
                               1.0,                        // wt x
                               0.0,                        // wt y
                               GridBagConstraints.CENTER,  // anchor
                               GridBagConstraints.BOTH,    // fill
                               translateMargins(2,2,2,2), // margins
                               0,                          // ipadx
                               0));                        // ipady

        mainPanel.add(shutdownPanel,
        new GridBagConstraints(
                               0,                          // grid x
                               2,                          // grid y
                               1,                          // grid w
                               1,                          // grid h
                               1.0,                        // wt x
                               0.0,                        // wt y
                               GridBagConstraints.CENTER,  // anchor
                               GridBagConstraints.BOTH,    // fill
                               translateMargins(2,2,2,2), // margins
                               0,                          // ipadx
                               0));                        // ipady

        mainPanel.add(upsShutdownPanel,
        new GridBagConstraints(
                               0,                          // grid x
                               3,                          // grid y
                               1,                          // grid w
                               1,                          // grid h
                               1.0,                        // wt x
                               0.0,                        // wt y
                               GridBagConstraints.CENTER,  // anchor
                               GridBagConstraints.BOTH,    // fill
                               translateMargins(2,2,2,2),  // margins
                               0,                          // ipadx
                               0));                        // ipady

        mainPanel.add(verticalFillPanel,
                      new GridBagConstraints(
                                             0,                            // grid x
                                             4,                            // grid y
                                             1,                            // grid w
                                             1,                            // grid h
                                             1.0,                          // wt x
                                             1.0,                          // wt y
                                             GridBagConstraints.CENTER,    // anchor
                                             GridBagConstraints.BOTH,      // fill
                                             translateMargins(0,0,0,0),  // margins
                                             0,                            // ipadx
                                             0));                          // ipady

        mainPanel.add(buttonPanel,
                      new GridBagConstraints(
                                             0,                            // grid x
                                             5,                            // grid y
                                             1,                            // grid w
                                             1,                            // grid h
                                             1.0,                          // wt x
                                             0.0,                          // wt y
                                             GridBagConstraints.CENTER,    // anchor
                                             GridBagConstraints.BOTH,      // fill
                                             translateMargins(0,0,0,0),  // margins
                                             0,                            // ipadx
                                             0));                          // ipady


        /*
         * Layout components in group panel.
         */

        upsGroupPanel.add(upsIconLabel,
                        new GridBagConstraints(
                                               0,                          // grid x
                                               0,                          // grid y
                                               1,                          // grid w
                                               1,                          // grid h
                                               0.0,                        // wt x
                                               1.0,                        // wt y
                                               GridBagConstraints.CENTER,  // anchor
                                               GridBagConstraints.BOTH,    // fill
                                               translateMargins(2,2,2,2), // margins
                                               0,                          // ipadx
                                               0));                        // ipady
        upsGroupPanel.add(upsFieldsPanel,
                        new GridBagConstraints(
                                               1,                          // grid x
                                               0,                          // grid y
                                               1,                          // grid w
                                               1,                          // grid h
                                               1.0,                        // wt x
                                               1.0,                        // wt y
                                               GridBagConstraints.CENTER,  // anchor
                                               GridBagConstraints.BOTH,    // fill
                                               translateMargins(0,0,0,0),  // margins
                                               0,                          // ipadx
                                               0));                        // ipady
        /*
         * Layout fields in fields panel.
         */

        
        upsFieldsPanel.add(upsNameLabel,
                    new GridBagConstraints(
                                           0,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           0.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        upsFieldsPanel.add(upsNameField,
                    new GridBagConstraints(
                                           1,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           1.0,                        // wt x
                                           0.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.HORIZONTAL,   // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        upsFieldsPanel.add(upsTypeLabel,
                    new GridBagConstraints(
                                           0,                          // grid x
                                           1,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           0.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        upsFieldsPanel.add(upsTypeField,
                    new GridBagConstraints(
                                           1,                          // grid x
                                           1,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           1.0,                        // wt x
                                           0.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.HORIZONTAL,   // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        upsFieldsPanel.add(serialLabel,
                    new GridBagConstraints(
                                           0,                          // grid x
                                           2,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        upsFieldsPanel.add(serialField,
                    new GridBagConstraints(
                                           1,                          // grid x
                                           2,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           1.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.HORIZONTAL,   // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
    
    /*
     * Layout components in connection panel.
     */

    connectionPanel.add(localPanel,
    new GridBagConstraints(
                            0,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            0.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(0,0,0,0),   // margins
                            0,                           // ipadx
                            0));                         // ipady
    // The separators carry margins while the connection panels have none, so the spacing between
    // the three options comes from the separators.
    connectionPanel.add(firstSeparator,
    new GridBagConstraints(
                           0,                           // grid x
                           1,                           // grid y
                           1,                           // grid w
                           1,                           // grid h
                           1.0,                         // wt x
                           0.0,                         // wt y
                           GridBagConstraints.CENTER,   // anchor
                           GridBagConstraints.BOTH,     // fill
                           translateMargins(2,2,2,2), // margins
                           0,                           // ipadx
                           0));                         // ipady
    connectionPanel.add(networkPanel,
    new GridBagConstraints(
                            0,                           // grid x
                            2,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            0.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(0,0,0,0),   // margins
                            0,                           // ipadx
                            0));                         // ipady
    connectionPanel.add(secondSeparator,
    new GridBagConstraints(
                           0,                           // grid x
                           3,                           // grid y
                           1,                           // grid w
                           1,                           // grid h
                           1.0,                         // wt x
                           0.0,                         // wt y
                           GridBagConstraints.CENTER,   // anchor
                           GridBagConstraints.BOTH,     // fill
                           translateMargins(2,2,2,2), // margins
                           0,                           // ipadx
                           0));                         // ipady
    connectionPanel.add(snmpPanel,
    new GridBagConstraints(
                            0,                           // grid x
                            4,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(0,0,0,0),   // margins
                            0,                           // ipadx
                            0));                         // ipady
    /*
     * Layout local connection fields in local connection panel.
     */

    localPanel.add(localIconLabel,
    new GridBagConstraints(
                            0,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            0.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    localPanel.add(localConnectionButton,
    new GridBagConstraints(
                            1,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            0.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.HORIZONTAL, // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    localPanel.add(portLabel,
    new GridBagConstraints(
                            2,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            0.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    localPanel.add(portField,
    new GridBagConstraints(
                            3,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.HORIZONTAL, // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    localPanel.add(addressLabel,
    new GridBagConstraints(
                            4,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    localPanel.add(addressSpinner,
    new GridBagConstraints(
                            5,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.HORIZONTAL, // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady

    /*
     * Layout network connection panel.
     */

    networkPanel.add(networkIconLabel,
        new GridBagConstraints(
                               0,                          // grid x
                               0,                          // grid y
                               1,                          // grid w
                               1,                          // grid h
                               0.0,                        // wt x
                               1.0,                        // wt y
                               GridBagConstraints.CENTER,  // anchor
                               GridBagConstraints.BOTH,    // fill
                               translateMargins(2,2,2,2), // margins
                               0,                          // ipadx
                               0));                        // ipady
    networkPanel.add(networkOptionsPanel,
        new GridBagConstraints(
                               1,                          // grid x
                               0,                          // grid y
                               1,                          // grid w
                               1,                          // grid h
                               1.0,                        // wt x
                               1.0,                        // wt y
                               GridBagConstraints.CENTER,  // anchor
                               GridBagConstraints.BOTH,    // fill
                               translateMargins(0,0,0,0),  // margins
                               0,                          // ipadx
                               0));                        // ipady

        networkOptionsPanel.add(networkConnectionButton,
                   new GridBagConstraints(
                                          0,                          // grid x
                                          0,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          0.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.HORIZONTAL, // fill
                                          translateMargins(2,2,2,2), // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        networkOptionsPanel.add(networkHostPanel,
                   new GridBagConstraints(
                                          1,                          // grid x
                                          0,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          1.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        networkOptionsPanel.add(spacerPanel,
                   new GridBagConstraints(
                                          0,                          // grid x
                                          1,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          0.0,                        // wt x
                                          1.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        networkOptionsPanel.add(networkFlagsPanel,
                   new GridBagConstraints(
                                          1,                          // grid x
                                          1,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          1.0,                        // wt x
                                          1.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady

        networkHostPanel.add(ipAddressLabel,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        networkHostPanel.add(ipAddressField,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        networkHostPanel.add(deviceLabel,
            new GridBagConstraints(
                                   2,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        networkHostPanel.add(deviceSpinner,
            new GridBagConstraints(
                                   3,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady

        networkFlagsPanel.add(passwordCheckBox,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        networkFlagsPanel.add(flagsSpacerPanel,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(0,0,0,0),  // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        networkFlagsPanel.add(sensorCheckBox,
            new GridBagConstraints(
                                   2,                          // grid X
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady


    /*
     * Layout SNMP fields in snmp panel.
     */

    snmpPanel.add(snmpIconLabel,
    new GridBagConstraints(
                            0,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            0.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(2,2,2,2), // margins
                            0,                           // ipadx
                            0));                         // ipady
    snmpPanel.add(snmpOptionsPanel,
    new GridBagConstraints(
                            1,                           // grid x
                            0,                           // grid y
                            1,                           // grid w
                            1,                           // grid h
                            1.0,                         // wt x
                            1.0,                         // wt y
                            GridBagConstraints.CENTER,   // anchor
                            GridBagConstraints.BOTH,     // fill
                            translateMargins(0,0,0,0),   // margins
                            0,                           // ipadx
                            0));                         // ipady

        snmpOptionsPanel.add(snmpConnectionButton,
                   new GridBagConstraints(
                                          0,                          // grid x
                                          0,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          0.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.HORIZONTAL, // fill
                                          translateMargins(2,2,2,2), // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        snmpOptionsPanel.add(snmpHostPanel,
                   new GridBagConstraints(
                                          1,                          // grid x
                                          0,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          1.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        snmpOptionsPanel.add(snmpSpacer1,
                   new GridBagConstraints(
                                          0,                          // grid x
                                          1,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          0.0,                        // wt x
                                          1.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        snmpOptionsPanel.add(snmpCommunityPanel,
                   new GridBagConstraints(
                                          1,                          // grid x
                                          1,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          1.0,                        // wt x
                                          1.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        snmpOptionsPanel.add(snmpSpacer2,
                   new GridBagConstraints(
                                          0,                          // grid x
                                          2,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          0.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady
        snmpOptionsPanel.add(setCommunityPanel,
                   new GridBagConstraints(
                                          1,                          // grid x
                                          2,                          // grid y
                                          1,                          // grid w
                                          1,                          // grid h
                                          1.0,                        // wt x
                                          0.0,                        // wt y
                                          GridBagConstraints.CENTER,  // anchor
                                          GridBagConstraints.BOTH,    // fill
                                          translateMargins(0,0,0,0),  // margins
                                          0,                          // ipadx
                                          0));                        // ipady

        snmpHostPanel.add(snmpIpLabel,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        snmpHostPanel.add(snmpHostField,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        snmpHostPanel.add(snmpDeviceLabel,
            new GridBagConstraints(
                                   2,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        snmpHostPanel.add(snmpDeviceSpinner,
            new GridBagConstraints(
                                   3,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady

        snmpCommunityPanel.add(getCommunityLabel,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        snmpCommunityPanel.add(snmpGetCommField,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        snmpCommunityPanel.add(getCommunitySpacer,
            new GridBagConstraints(
                                   2,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(0,0,0,0),  // margins
                                   0,                          // ipadx
                                   0));                        // ipady

        setCommunityPanel.add(setCommunityLabel,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        setCommunityPanel.add(snmpSetCommField,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        setCommunityPanel.add(setCommunitySpacer,
            new GridBagConstraints(
                                   2,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(0,0,0,0),  // margins
                                   0,                          // ipadx
                                   0));                        // ipady

    /*
     * Layout Shutdown fields in Shutdown Panel
     */

    shutdownPanel.add(shutdownIconLabel,
            new GridBagConstraints(
                                   0,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
    shutdownPanel.add(shutdownOptionsPanel,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(0,0,0,0),  // margins
                                   0,                          // ipadx
                                   0));                        // ipady

        shutdownOptionsPanel.add(systemShutdownDelayCheckBox,
            new GridBagConstraints(
                                   0,                          // grid x
                                  0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   0.0,                        // wt y
                                  GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                  translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                  0));                        // ipady
        shutdownOptionsPanel.add(systemShutdownDelaySpinner,
            new GridBagConstraints(
                                   1,                          // grid x
                                   0,                          // grid y
                                  1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   0.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                  translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        shutdownOptionsPanel.add(systemShutdownLeadCheckBox,
            new GridBagConstraints(
                                   0,                          // grid x
                                   1,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                  GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                  translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        shutdownOptionsPanel.add(systemShutdownLeadSpinner,
            new GridBagConstraints(
                                   1,                          // grid x
                                   1,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                  GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                  translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady

      /*
     * Layout components in UPS Shutdown panel
     */
        upsShutdownPanel.add(upsShutdownIconLabel,
        new GridBagConstraints(
                          0,                          // grid x
                          0,                          // grid y
                          1,                          // grid w
                          1,                          // grid h
                          0.0,                        // wt x
                          1.0,                        // wt y
                          GridBagConstraints.CENTER,  // anchor
                          GridBagConstraints.BOTH,    // fill
                          translateMargins(2,2,2,2), // margins
                          0,                          // ipadx
                          0));                        // ipady
        upsShutdownPanel.add(upsShutdownCheckBox,
            new GridBagConstraints(
                                   1,                          // grid X
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        upsShutdownPanel.add(upsShutdownDelayLabel,
            new GridBagConstraints(
                                   2,                          // grid X
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   0.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.BOTH,    // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady
        upsShutdownPanel.add(upsShutdownDelaySpinner,
            new GridBagConstraints(
                                   3,                          // grid x
                                   0,                          // grid y
                                   1,                          // grid w
                                   1,                          // grid h
                                   1.0,                        // wt x
                                   1.0,                        // wt y
                                   GridBagConstraints.CENTER,  // anchor
                                   GridBagConstraints.HORIZONTAL, // fill
                                   translateMargins(2,2,2,2), // margins
                                   0,                          // ipadx
                                   0));                        // ipady

        /*
         * Layout buttons in button panel.
         */

        buttonPanel.add(buttonSpacerPanel,
                    new GridBagConstraints(
                                           0,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           1.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(0,0,0,0),  // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        buttonPanel.add(okButton,
                    new GridBagConstraints(
                                           1,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        buttonPanel.add(cancelButton,
                    new GridBagConstraints(
                                           2,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
        buttonPanel.add(helpButton,
                    new GridBagConstraints(
                                           3,                          // grid x
                                           0,                          // grid y
                                           1,                          // grid w
                                           1,                          // grid h
                                           0.0,                        // wt x
                                           1.0,                        // wt y
                                           GridBagConstraints.CENTER,  // anchor
                                           GridBagConstraints.BOTH,    // fill
                                           translateMargins(2,2,2,2), // margins
                                           0,                          // ipadx
                                           0));                        // ipady
    }
    
    /**
     * Calculate the screen size.
     */
    private void calculateScreenSize() {
        // Calculate the screen size
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        // Takes the smaller of the width and 4/3 of the height, so margins and sizes scale the
        // same on wide and 4:3 screens; e.g. 1920x1080 gives min(1440, 1920) = 1440.
        screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);

	    // Adjust for screens with resolution 1280x1024 which have wrong pixel aspect ratio
	    pixelAspectRatio = 1.0;
	    // Only the exact 1280x1024 resolution is adjusted; every other screen keeps a ratio of
	    // 1.0.
	    if(screenDim.height == 1024 && screenDim.width == 1280) {
		// (1024*4)/(1280*3) = 4096/3840, about 1.0667; heights are multiplied and widths divided
		// by it in translateMargins and calculateWindowSize.
		pixelAspectRatio = ((double) 1024 * 4) / ((double) 1280 * 3);
	    }
    }
    
    /**
     * Translate margins given <code>int</code> arguments to <code>Insets</code>.
     * The parameter values are given in thousandths of the minimum of the screen
     * width and 4/3 screen height.
     *
     * @param top the top margin.
     * @param left the left margin.
     * @param bottom the bottom margin.
     * @param right the right margin.
     * @return the translated margins.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        // Translate margin values
        int topMargin    = (int) ((screenSize * top + 500) / 1000 * pixelAspectRatio);
        // Adding 500 before the integer division by 1000 rounds to the nearest pixel; e.g.
        // screenSize 1440 and a margin of 2 gives (2880+500)/1000 = 3. The division is integer, so
        // rounding happens before the aspect ratio is applied.
        int bottomMargin = (int) ((screenSize * bottom + 500) / 1000 * pixelAspectRatio);
        // Horizontal margins are divided by pixelAspectRatio where vertical ones are multiplied,
        // so on 1280x1024 (screenSize 1280) a margin of 2 gives 3 vertically but (int)(3/1.0667) =
        // 2 horizontally.
        int leftMargin   = (int) ((screenSize * left + 500) / 1000 / pixelAspectRatio);
        int rightMargin  = (int) ((screenSize * right + 500) / 1000 / pixelAspectRatio);

        // Create and return insets
        return new Insets(topMargin, leftMargin, bottomMargin, rightMargin);
    }
    
    /**
     * Calculate the window size based on the screen size.
     */
    private void calculateWindowSize() {
	// Calculate the minimum dialog size relative to the screen size
	final int dialogWidth = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
	// These give the minimum dialog size that show() enforces after pack(); e.g. screenSize 1440
	// gives about 1440*0.4664 = 671 wide and 1440*0.4273 = 615 high. screenSize and
	// pixelAspectRatio must already be set, which initialize() ensures by calling
	// calculateScreenSize first.
	final int dialogHeight = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
	
	// Create window size variable
	windowSize = new Dimension(dialogWidth, dialogHeight);
    }
    
  /**
   * Class representing a separator visible in all look and feels.
   */
  private static class CustomSeparator extends JComponent {

    /**
     * Create a separator.
     *
     * @param orientation the orientation, either <code>SwingConstants.HORIZONTAL</code>
     * or <code>SwingConstants.VERTICAL</code>.
     */
    public CustomSeparator(int orientation) {
      // Set layout
      setLayout(new GridBagLayout());
      // HORIZONTAL stretches the line across and any other value stretches it vertically.
      int o = (orientation == SwingConstants.HORIZONTAL) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
      // Wrapping the JSeparator in a weighted GridBagLayout cell lets it stretch along its cell in
      // any look and feel.
      add(new JSeparator(orientation),
                 new GridBagConstraints(
                                        0,                         // grid x
                                        0,                         // grid y
                                        1,                         // grid w
                                        1,                         // grid h
                                        1,                         // wt x
                                        1,                         // wt y
                                        GridBagConstraints.CENTER, // anchor
                                        o,                         // fill
                                        new Insets(0, 0, 0, 0),   // margins
                                        0,                         // ipadx
                                        0));                       // ipady
    }
  }
}
