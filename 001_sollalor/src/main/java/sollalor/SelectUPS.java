/*
 * A dialog for choosing a remote UPS by address and device number, or for finding units on the
 * network. The connect button checks the spinner value and the host name, registers the address
 * with MainFrame and runs CheckUDPPassword. After any password prompts it writes the connection
 * settings into static fields of Upsview, CRielloData and CommThread, then closes. The browse
 * button starts BrowseTask on its own thread; it polls CommThread ten times, groups the replies by
 * IP address and replaces the children of the second branch of the MainFrame tree. The field in
 * stops a second browse from starting while one runs.
 */
package sollalor;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import sollalor.v.UDPTreeNode;

public class SelectUPS  extends JDialog {
  JRootPane panel1 = new JRootPane();
  JPanel panel2 = new JPanel();
  JButton button1 = new JButton();
  JButton button2 = new JButton();
  JButton button3 = new JButton();
  Border border1;
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel2 = new JLabel();
  /**
   * Device numbers are limited to 1 through 16 in steps of 1; the spinner starts at 1 and jbInit
   * then sets it from Upsview.
   */
  JSpinner jTextField2 = new JSpinner(new SpinnerNumberModel(1,1,16,1));
  XYLayout xYLayout1 = new XYLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel jLabel4 = new JLabel();
  /**
   * Kept from the constructor so that the password dialog opened by the connect button has the
   * same owner frame.
   */
  Frame frame1;
  /**
   * Browse guard: button3 sets it to 1 before starting BrowseTask, and the task sets it back to 0
   * at the end of run, so clicks in between are ignored.
   */
  int in=0;

  /**
   * An exception from jbInit is only printed and pack still runs, so the dialog can appear with
   * only part of its layout built.
   */
  public SelectUPS(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    frame1 = frame;
    pack();
  }

  public SelectUPS(Frame frame, String title) {
    this(frame, title, false);
  }
  public SelectUPS(Frame frame) {
    this(frame, "", false);
  }

  private void jbInit() throws Exception {
    border1 = BorderFactory.createRaisedBevelBorder();
    setResizable(false);
    jPanel1.setLayout(gridLayout1);
    panel2.setBorder(border1);
    panel2.setPreferredSize(new Dimension(280,100));
    panel2.setLayout(xYLayout1);
    button1.setSelected(true);
    button1.setText(Lang.getString (1));
    button1.addActionListener(new SelectUPS_button1_actionAdapter(this));
    button1.setDefaultCapable(true);
    button2.setText(Lang.getString (2));
    button2.addActionListener(new SelectUPS_button2_actionAdapter(this));
    button3.setText(Lang.getString (473));
    button3.addActionListener(new SelectUPS_button3_actionAdapter(this));
    gridLayout1.setHgap(4);
    this.addWindowListener(new SelectUPS_this_windowAdapter(this));
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setText(Lang.getString (89));
    jLabel2.setText(Lang.getString (74));
    // The fields start with the last connected address and device; a stored device of 0 becomes 1,
    // the spinner's minimum.
    jTextField1.setText(Upsview.Actual_IPAddress);
    jTextField2.setValue(
      new Integer(Upsview.Actual_Device!=0?Upsview.Actual_Device:1));
    jTextField1.setPreferredSize(new Dimension(150, 21));
    jTextField2.setPreferredSize(new Dimension(50, 21));
    jLabel4.setText("");
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    panel1.add(panel2, null);
    // XYLayout places the labels, the fields and the status label jLabel4 at fixed pixel positions
    // inside the 280 by 100 panel.
    panel2.add(jLabel1,  new XYConstraints(10, 14, -1, -1));
    panel2.add(jTextField1,  new XYConstraints(110, 12, 128, 20));
    panel2.add(jTextField2,  new XYConstraints(135, 39, 44, 20));
    panel2.add(jLabel2,  new XYConstraints(10, 42, -1, -1));
    panel2.add(jLabel4,  new XYConstraints(10, 72, 250, -1));
    panel1.add(jPanel1, null);
    jPanel1.add(button1, null);
    jPanel1.add(button2, null);
    jPanel1.add(button3, null);
    this.getContentPane().add( panel1 );
  }

  /**
   * Connects only when the spinner holds an Integer and the host name resolves; either failure
   * shows an error and returns with the dialog still open.
   */
  void button1_actionPerformed(ActionEvent e) {

    // The reset and the timestamp come before validation, so they take effect even when the checks
    // below reject the input.
    MainFrame.reset ();
    MainFrame.skipCommLost = false;
    MainFrame.timeStamp = System.currentTimeMillis();

    String buffer="", ipaddress;
    int device=1, pom=0, loop=1;

    ipaddress = jTextField1.getText();

    try { device=((Integer)jTextField2.getValue()).intValue(); } catch(Exception exc) {
      JOptionPane.showMessageDialog(this, Lang.getString (77), "", JOptionPane.ERROR_MESSAGE);
      return;
    }
    try { InetAddress.getByName(ipaddress); }
    catch (UnknownHostException ec) { JOptionPane.showMessageDialog(this, Lang.getString (463), "", JOptionPane.ERROR_MESSAGE); return; }
    catch (Exception ec) { JOptionPane.showMessageDialog(this, "Unknow exception - probably bad address!", "", JOptionPane.ERROR_MESSAGE); return; }

    // The address is registered before the password check, so it is added even when the user later
    // cancels the password prompt.
    MainFrame.addRemoteIP (ipaddress, device);

    // A result of 1 means a password is required. A result of 2 (no answer, or the check threw)
    // falls through and connects anyway, with password 0 here and with the typed one in the loop.
    if (CheckUDPPassword(ipaddress, device, 0) == 1)
      while (loop != 0){
        buffer="";
        // Each pass shows a modal password dialog centred over this one; a null password means the
        // user cancelled, and the method returns without connecting or closing.
        CheckPassword dlg1 = new CheckPassword(frame1, Lang.getString (839));
          dlg1.type=1;
          Dimension dlgSize1 = dlg1.getPreferredSize();
          Dimension frmSize1 = this.getSize();
          Point loc1 = this.getLocation();
          dlg1.setLocation((frmSize1.width - dlgSize1.width) / 2 + loc1.x, (frmSize1.height - dlgSize1.height) / 2 + loc1.y);
          dlg1.setModal(true);
          dlg1.show();
          buffer = dlg1.password;
          if(buffer==null){ loop=0; return; }
          // INI.calculatePassword turns the typed text into a number for the check. A result of 0
          // ends the loop, 2 is also turned into 0, and 1 shows an error and asks again.
          pom = INI.calculatePassword(buffer);
          loop=CheckUDPPassword(ipaddress, device, pom);
          if(loop==2) loop=0;
          if(loop!=0) JOptionPane.showMessageDialog(this, Lang.getString (69), "Upsview", JOptionPane.ERROR_MESSAGE);
    }

    // Saved before the empty check, so the next opening of this dialog starts with these values.
    Upsview.Actual_IPAddress=ipaddress;
    Upsview.Actual_Device=device;

    // For a non-empty address the static CRielloData record is filled in as a remote TCP/IP
    // device: password pom (0 when no prompt was needed), a fixed name, the address, the device
    // number, DevType 255 and ReadyStatus 0.
    if(Upsview.Actual_IPAddress.length()!=0){
      Upsview.SM_Index = 65534;
      CommThread.SMDEV.clear();

      CRielloData.Password = pom;

      CRielloData.SName="Remote UPS";
      // The name is set both as the String SName and in the Name array.
      CRielloData.stringToArray(CRielloData.Name, CRielloData.SName);
	  CRielloData.SIPAddress  = Upsview.Actual_IPAddress;
	  CRielloData.DeviceNo = Upsview.Actual_Device;
      CRielloData.CommType = Constants.TTCPIP;
      CRielloData.DevType=(short)255;
      CRielloData.ReadyStatus=(byte)0;
      // Clearing lastcomtime and tcpip_errors gives the new connection a fresh error count in
      // CommThread.
      CommThread.lastcomtime = 0;
      CommThread.tcpip_errors = 0;

      // commandEnabler is called only on this path; the else branch only sets the other index
      // value.
      Upsview.frame.commandEnabler();
    }else{
      Upsview.SM_Index = 65535;
    }

    this.dispose();
  }

  /**
   * Cancel closes the dialog without changing any stored setting.
   */
  void button2_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   * Runs off the event thread, started by button3_actionPerformed; it refreshes the tree and
   * closes the dialog when done.
   */
  class BrowseTask implements Runnable {
    public BrowseTask () {}

    public void run(){
      int i, bdi;
      Enumeration e, ip;
      UDPTreeNode u, v, sub;
      boolean found=false;
      int count, j;

      Upsview.frame.browseBar.setVisible(true);

      // resetBrowse runs once, before the rounds. vnode gets a node for every reply across all
      // rounds, and vip holds one address node for each distinct IP.
      CommThread.resetBrowse ();
      java.util.Vector vnode = new java.util.Vector();
      java.util.Vector vip = new java.util.Vector ();

      // Ten rounds: the progress bar goes 10, 20, ... 100, and the label counts down from 9 to 0
      // while showing the value of BrowseDataIndex.
      for(i=0; i<10; i++){
        Upsview.frame.browseBar.setValue((i+1)*10);
        CommThread.BrowseRemoteUPS();
        try {
          jLabel4.setText (Lang.getString (500)+" ["+(9-i)+"] ... RS: "+CommThread.BrowseDataIndex);
          for (bdi=0;bdi<CommThread.BrowseDataIndex; bdi++)
            if (CommThread.BrowseData[bdi].Name.length()>0) {
              // The node type comes from DevType: 8 gives a sensor-only node, DEV_XTS an XTS node,
              // and any other value a UPS node. The final flag is true when DevType is 8 or
              // Reserved is 122.
              int TYPE = UDPTreeNode.UPS_TYPE;
              if (CommThread.BrowseData[bdi].DevType==(byte)8) TYPE = UDPTreeNode.SENSOR_ONLY_TYPE;
              if (CommThread.BrowseData[bdi].DevType==Constants.DEV_XTS) TYPE = UDPTreeNode.XTS_TYPE;
              vnode.add (new UDPTreeNode (CommThread.BrowseData[bdi].IPAddress, CommThread.BrowseData[bdi].Name, CommThread.BrowseData[bdi].DeviceNo, TYPE, bdi, (CommThread.BrowseData[bdi].DevType==(byte)8||CommThread.BrowseData[bdi].Reserved==(byte)122)));
            } else {
              // An entry with an empty name is not added, and it shows a modal error that pauses
              // this round until it is closed.
              JOptionPane.showMessageDialog(null, "Bad browse data!", Lang.getString (4), JOptionPane.ERROR_MESSAGE);
            }

          // vnode keeps the nodes from earlier rounds, so each pass regroups all of them. A node
          // whose name is already under its address node is skipped, so repeats do not pile up.
          e = vnode.elements ();
          while (e.hasMoreElements()) {
            u = (UDPTreeNode) e.nextElement();

            ip = vip.elements ();
            found=false;
            while (ip.hasMoreElements() && !found){
              v = (UDPTreeNode) ip.nextElement();
              if (u.ip.equals(v.ip)) {
                boolean contains = false;
                Enumeration child = v.children ();
                while (child.hasMoreElements()) if (((UDPTreeNode)(child.nextElement())).name.equals(u.name)) contains = true;
                if (!contains) v.add (u);
                found=true;
              }
            }
            // A new address gets a UPS_PC_TYPE node labelled with the IP, with device 0. Only the
            // first device of a new address gets the extra sensor child when it reports one.
            if (!found){
              sub = new UDPTreeNode (u.ip, u.ip, 0, UDPTreeNode.UPS_PC_TYPE, -1, false);
              vip.add (sub);
              sub.add (u);
              if (u.hasSensor) {
                u.add (new UDPTreeNode (u.ip, Lang.getString (851), u.numDev, UDPTreeNode.SENSOR_TYPE, -1, false)) ;
              }
            }
          }
        }
        catch (Exception ex) { ex.printStackTrace(); };

        // After each round the socket is read again and again while udp_receive returns 0.
        try { while (CommThread.udp_receive(CommThread.active_udp_socket)==0); }
        catch (Exception ex) { ex.printStackTrace(); };
      }

      // The second child of the tree root is emptied by removing its first child count times,
      // because each removal shifts the rest down.
      MainFrame.albero.collapseRow (1);
      count = ((UDPTreeNode)(((UDPTreeNode)MainFrame.albero.getModel().getRoot()).getChildAt(1))).getChildCount();
      for (j=0; j<count; j++)
        ((DefaultTreeModel)MainFrame.albero.getModel()).removeNodeFromParent((UDPTreeNode)(((UDPTreeNode)MainFrame.albero.getModel().getRoot()).getChildAt(1).getChildAt(0)));

      // Inserting each address node at index 0 reverses vip's order: groups found as A, B, C show
      // as C, B, A.
      e = vip.elements ();
      while (e.hasMoreElements()) {
        u = (UDPTreeNode) e.nextElement();
        ((DefaultTreeModel)MainFrame.albero.getModel ()).insertNodeInto (u, (UDPTreeNode)(((UDPTreeNode)MainFrame.albero.getModel().getRoot()).getChildAt(1)), 0);
        // Scrolls to the first device's sensor child when it has one, otherwise to the device
        // itself, so the new branch is opened on screen.
        if (((UDPTreeNode)(u.getChildAt(0))).hasSensor)  MainFrame.albero.scrollPathToVisible (new TreePath (((UDPTreeNode)(u.getChildAt(0).getChildAt(0))).getPath()));
        else MainFrame.albero.scrollPathToVisible (new TreePath (((UDPTreeNode)(u.getChildAt(0))).getPath()) );
      }

      // The cursors of both windows and the in flag are reset before the dialog disposes itself.
      jLabel4.setText ("");
      Upsview.frame.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      Upsview.frame.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
      in = 0;
      Upsview.frame.browseBar.setVisible (false);

      dispose ();
    }
  }

  /**
   * Allows one browse at a time; the wait cursor stays until BrowseTask restores it.
   */
  public void button3_actionPerformed(ActionEvent e) {
    if (in>0) return;
    in = 1;
    Upsview.frame.setCursor (new Cursor (Cursor.WAIT_CURSOR));
    setCursor (new Cursor (Cursor.WAIT_CURSOR));
    Thread t = new Thread (new BrowseTask ());
    t.start ();
  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

/**
 * Returns 0 for accepted, 1 for bad password, and 2 for no reply within about 5 seconds or an
 * exception. Password is static in CRielloData, so setting it here sets the one that CommThread
 * checks the reply's hash against.
 */
static int CheckUDPPassword(String ipaddress,int device,int password){
    long start_time;
    // The shared socket is kept in a local variable so this method can keep using it after
    // clearing the shared field.
    DatagramSocket active_udp_socket1 = CommThread.active_udp_socket;

    try {
    if(INI.DebugMode>0) System.out.println("\nCheck UDP Password ... preparing ");

      // Nulling the shared socket keeps CommThread from reading it while this method polls it; it
      // is restored before returning, also on an exception.
      CommThread.active_udp_socket=null;

      while (CommThread.udp_receive(active_udp_socket1)==0);

    CRielloData PData = new CRielloData();
      PData.Password=password;
      // The device-data request goes out only when a socket exists. With none, nothing is sent and
      // the wait below runs out, which gives 2 unless LastCommTime is already nonzero.
      if(active_udp_socket1 != null) CommThread.udp_rq_send(active_udp_socket1, Constants.TCPIP_GET_DEVDATA, ipaddress, device);

    if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - start loop ... ");

    // Time is counted in whole seconds, so the wait is shorter than 5 s: started at 10.9 s,
    // start_time is 10, and the loop stops soon after the clock reaches 15.0 s, a little over 4 s
    // later.
    start_time = System.currentTimeMillis()/1000;
    // 255 marks no reply yet; the loop breaks as soon as CommStatus holds another value after a
    // receive.
    CRielloData.CommStatus=255;
    while(System.currentTimeMillis()/1000 - start_time < 5){
	try { Thread.sleep(250); }
		catch (InterruptedException e) { if(INI.DebugMode>0) System.out.println("Wake up "); }
      if(active_udp_socket1!= null) while (CommThread.udp_receive(active_udp_socket1)==0);
      if(CRielloData.CommStatus != 255) break;
    }

    if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - end loop ... ");

      // Restored before the result checks, so CommThread can read the socket again whatever the
      // outcome.
      CommThread.active_udp_socket=active_udp_socket1;

    // A bad-password status comes first. Otherwise a LastCommTime still at 0 counts as no answer,
    // and any other outcome counts as accepted, including a status other than bad password.
    if (CRielloData.CommStatus == Constants.COMBADPASSWORD){
      if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - bad password ");
        return 1;
      }else if (CRielloData.LastCommTime == 0) {
        if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - no answer ");
          return 2;
        }

      if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - password OK ");
        return 0;

    }catch(Exception e){
        e.printStackTrace();
        // The exception path also restores the socket and reports 2, the same as no answer.
        CommThread.active_udp_socket=active_udp_socket1;
        if(INI.DebugMode>0) System.out.println("\nCheck UDP Password - exception ");
          return 2;
		}
 }

} // End Class
