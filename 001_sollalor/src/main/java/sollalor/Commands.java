/*
 * A confirmation dialog for the UPS command held in Upsview.TypeOfCommand. Building the dialog
 * picks the prompt text for that command, and for shutdown only it adds a checkbox and a numeric
 * spinner. Confirming packs a four-byte payload into the shared CommThread.data buffer and sends
 * it over UDP to Upsview.Actual_IPAddress and Upsview.Actual_Device. The outcome is recorded in
 * CRielloData.RQStatus, while cancelling or closing only disposes the dialog.
 * Upsview.TypeOfCommand must be set before construction and left unchanged until confirmation,
 * because both jbInit and button1_actionPerformed switch on it.
 */
package sollalor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.border.Border;

public class Commands extends JDialog
{
  int gpser_error_control = 0;
  JRootPane panel1 = new JRootPane();
  JPanel panel2 = new JPanel();
  JButton button1 = new JButton();
  JButton button2 = new JButton();
  Border border1;
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JCheckBox jCheckBox1 = new JCheckBox();
  JSpinner jTextField1 = new JSpinner();
  XYLayout xYLayout1 = new XYLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  public Commands(Frame frame, String title, boolean modal)
  {
    super(frame, title, modal);
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    pack();
  }

  public Commands(Frame frame)
  {
    this(frame, Lang.getString(392), false);
  }

  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createRaisedBevelBorder();
    setResizable(false);
    jPanel1.setLayout(gridLayout1);
    panel2.setBorder(border1);
    panel2.setPreferredSize(new Dimension(300, 100));
    panel2.setLayout(xYLayout1);
    button1.setSelected(true);
    button1.setText(Lang.getString(1));
    button1.addActionListener(new Commands_button1_actionAdapter(this));
    button1.setDefaultCapable(true);
    button2.setText(Lang.getString(2));
    gridLayout1.setHgap(4);
    button2.addActionListener(new Commands_button2_actionAdapter(this));
    addWindowListener(new Commands_this_windowAdapter(this));
    panel1.setLayout(verticalFlowLayout1);
    // Any value not listed here, UPSCOMMAND_REBOOT included, gets the fixed fallback label, and
    // button1_actionPerformed then sends nothing for it.
    switch (Upsview.TypeOfCommand)
    {
      case Constants.UPSCOMMAND_SHUTDOWN:
        jLabel1.setText(Lang.getString(322));
        break;
      case Constants.UPSCOMMAND_UPSTEST:
        jLabel1.setText(Lang.getString(323));
        break;
      case Constants.UPSCOMMAND_BATTTEST:
        jLabel1.setText(Lang.getString(324));
        break;
      case Constants.UPSCOMMAND_PANELTEST:
        jLabel1.setText(Lang.getString(325));
        break;
      case Constants.UPSCOMMAND_CANCELTEST:
        jLabel1.setText(Lang.getString(326));
        break;
      case Constants.UPSCOMMAND_ALARMBEEPENB:
        jLabel1.setText(Lang.getString(327));
        break;
      case Constants.UPSCOMMAND_ALARMBEEPDIS:
        jLabel1.setText(Lang.getString(328));
        break;
      case Constants.UPSCOMMAND_BYPASSENB:
        jLabel1.setText(Lang.getString(329));
        break;
      case Constants.UPSCOMMAND_BYPASSDIS:
        jLabel1.setText(Lang.getString(330));
        break;
      case Constants.UPSCOMMAND_ONBYPASS:
        jLabel1.setText(Lang.getString(380));
        break;
      case Constants.UPSCOMMAND_ONINVERTER:
        jLabel1.setText(Lang.getString(396));
        break;
      case Constants.UPSCOMMAND_ENABLEAUTORESTART:
        jLabel1.setText(Lang.getString(844));
        break;
      case Constants.UPSCOMMAND_DISABLEAUTORESTART:
        jLabel1.setText(Lang.getString(845));
        break;
      default:
        jLabel1.setText("Command unknown!");
    }
    jCheckBox1.setText(Lang.getString(394));
    jCheckBox1.setSelected(true);
    // The spinner keeps the default number model, so its value is an Integer; the cast in
    // button1_actionPerformed depends on this.
    jTextField1.setValue(new Integer(1));
    jTextField1.setPreferredSize(new Dimension(50, 21));
    panel2.add(jLabel1, new XYConstraints(100, 14, -1, -1));
    // The checkbox and spinner are placed only for shutdown; for other commands they exist but are
    // never shown and their values are never read.
    if (Upsview.TypeOfCommand == Constants.UPSCOMMAND_SHUTDOWN)
    {
      panel2.add(jCheckBox1, new XYConstraints(30, 50, 170, 20));
      panel2.add(jTextField1, new XYConstraints(230, 50, 40, 20));
    }
    panel1.add(panel2, null);
    panel1.add(jPanel1, null);
    jPanel1.add(button1, null);
    jPanel1.add(button2, null);
    getContentPane().add(panel1);
  }

  void button1_actionPerformed(ActionEvent e)
  {
    // Turns the ASCII digit in identification byte 4 into its numeric value, e.g. '2' gives 2.
    gpser_error_control = CRielloData.RIELLO.Identif_bytes[4] - '0';
    switch (Upsview.TypeOfCommand)
    {
      case Constants.UPSCOMMAND_SHUTDOWN:
        int upps_reboot = (Integer) jTextField1.getValue();
        // getSelectedObjects returns null when the box is unchecked, and then 65535 replaces the
        // spinner value, which goes out as the bytes 0xFF 0xFF.
        if (jCheckBox1.getSelectedObjects() == null)
        {
          upps_reboot = 65535;
        }
        // The delay is fixed at 1, so RielloUPSOFF's early return for 0 or 65535 is never taken
        // from this call.
        RielloUPSOFF(Upsview.SM_Index, 1, upps_reboot);
        break;
      case Constants.UPSCOMMAND_UPSTEST:
      case Constants.UPSCOMMAND_BATTTEST:
      case Constants.UPSCOMMAND_PANELTEST:
      case Constants.UPSCOMMAND_CANCELTEST:
      case Constants.UPSCOMMAND_ALARMBEEPENB:
      case Constants.UPSCOMMAND_ALARMBEEPDIS:
      case Constants.UPSCOMMAND_BYPASSENB:
      case Constants.UPSCOMMAND_BYPASSDIS:
      case Constants.UPSCOMMAND_ONBYPASS:
      case Constants.UPSCOMMAND_ONINVERTER:
      case Constants.UPSCOMMAND_ENABLEAUTORESTART:
      case Constants.UPSCOMMAND_DISABLEAUTORESTART:
        // Each of these commands is sent as its own code with a zero delay.
        RielloUPSCommand(Upsview.SM_Index, Upsview.TypeOfCommand, 0);
        break;
    }
    dispose();
  }

  void button2_actionPerformed(ActionEvent e)
  {
    dispose();
  }

  void this_windowClosing(WindowEvent e)
  {
    dispose();
  }

  /**
   * Packs delay and reboot as little-endian 16-bit values into CommThread.data[0..3] and sends a
   * TCPIP_SET_UPSSHUTDOWN request. For example, reboot 300 gives data[2] = 300 % 256 = 44 and
   * data[3] = 300 / 256 = 1. A delay of 0 or 65535 returns 1 without sending anything. Otherwise
   * the method returns 0 whether or not the send succeeded, so callers must read
   * CRielloData.RQStatus for the outcome.
   */
  int RielloUPSOFF(int index, int delay, int reboot)
  {
    if ((delay == 0) || (delay == 65535))
      return 1;
    CommThread.data[0] = (byte) (delay % 256);
    CommThread.data[1] = (byte) (delay / 256);
    CommThread.data[2] = (byte) (reboot % 256);
    CommThread.data[3] = (byte) (reboot / 256);
    CommThread.datalen = 4;
    try
    {
      CommThread.udp_rq_data_send(CommThread.active_udp_socket, (byte) Constants.TCPIP_SET_UPSSHUTDOWN, Upsview.Actual_IPAddress, Upsview.Actual_Device);
      // RQOK is set as soon as the send call returns without throwing.
      CRielloData.RQStatus = Constants.RQOK;
    }
    catch (Exception e)
    {
      CRielloData.RQStatus = Constants.RQNAK;
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Sends a TCPIP_SET_UPSCOMMAND request whose payload is the command's low byte, a zero byte and
   * the delay as a little-endian 16-bit value. For example, UPSCOMMAND_BYPASSENB with delay 0
   * gives 9, 0, 0, 0. Like RielloUPSOFF, it returns 0 and reports the result only through
   * CRielloData.RQStatus.
   */
  int RielloUPSCommand(int index, short command, int delay)
  {
    CommThread.data[0] = (byte) command;
    CommThread.data[1] = 0;
    CommThread.data[2] = (byte) (delay % 256);
    CommThread.data[3] = (byte) (delay / 256);
    CommThread.datalen = 4;
    try
    {
      CommThread.udp_rq_data_send(CommThread.active_udp_socket, (byte) Constants.TCPIP_SET_UPSCOMMAND, Upsview.Actual_IPAddress, Upsview.Actual_Device);
      CRielloData.RQStatus = Constants.RQOK;
    }
    catch (Exception e)
    {
      CRielloData.RQStatus = Constants.RQNAK;
      e.printStackTrace();
    }
    return 0;
  }

}
