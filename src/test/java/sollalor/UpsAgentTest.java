/*
 * Tests the monitor's UDP polling, UPS commands, password check and browse against an in-process
 * UpsAgent on a free local port. startAgent builds the run folder, a sensor.ini and the agent, and
 * it starts a single daemon CommThread that the tests share through the static comm field. Each
 * test then sets the static Upsview, CRielloData and CommThread fields by hand, as
 * startOnCommandLine does, or selects a tree node, and waits in await until the polling thread has
 * filled CRielloData. Because the state is static, each test sets what it reads before waiting on
 * it.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import sollalor.v.UDPTreeNode;
import upsagent.UpsAgent;

/** The monitor's own polling, commands, password check and browse against the stand-in agent. */
class UpsAgentTest {
  /**
   * A hash of "secret": UPS_01 stores it as its password, and the tests send it to pass the check.
   */
  static final int HASH = INI.calculatePassword("secret");
  /**
   * The %d placeholder is filled with the agent's port by String.format in startAgent.
   */
  static final String TWO_UPS = "[System]\r\nLanguage=0\r\n\r\n"
      + "[Network]\r\nPort=%d\r\nBrowseIPAddress=\"127.0.0.1\"\r\n\r\n"
      + "[UPS_00]\r\nName=\"Server room\"\r\nType=\"GPSER09000RN\"\r\nHaveSensor=1\r\n\r\n"
      + "[UPS_01]\r\nName=\"Office\"\r\nType=\"SENTR09000RN\"\r\nPassword=" + HASH + "\r\n";

  static UpsAgent agent;
  static CommThread comm;

  /**
   * Run folder with two UPS, a humidity sensor on the first, and the agent on a free port; the
   * monitor's CommThread runs idle (no UPS selected) as Upsview starts it.
   */
  static Path startAgent() throws Exception {
    int port;
    // Binding port 0 lets the system pick a free port, and the socket is closed again so the agent
    // can bind that port.
    try (DatagramSocket s = new DatagramSocket(0)) {
      port = s.getLocalPort();
    }
    Path dir = RunFolder.open("[UPSView]", String.format(TWO_UPS, port));
    Files.writeString(dir.resolve("sensor.ini"),
        "[Sensor_00]\r\nName=\"Rack\"\r\nSensorType=1\r\nIndexUPS=0\r\nIndexSensor=1\r\n");
    // Loads the configuration again now that sensor.ini exists in the run folder.
    RunFolder.load("[UPSView]");
    agent = new UpsAgent();
    agent.start();
    Upsview.SM_Index = 0xffff;
    // CommThread is created only once per JVM, and the daemon flag keeps it from holding the JVM
    // open after the tests.
    if (comm == null) {
      comm = new CommThread();
      comm.setDaemon(true);
      comm.start();
    }
    return dir;
  }

  static void await(Callable<Boolean> done) throws Exception {
    // Checks the condition every 100 ms and fails the test once 25 seconds have passed.
    long end = System.currentTimeMillis() + 25000;
    while (!done.call()) {
      assertTrue(System.currentTimeMillis() < end, "timed out");
      Thread.sleep(100);
    }
  }

  /** The monitor's window, as Upsview opens it once its init has run. */
  static void openFrame() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      Upsview.frame = new MainFrame();
      Upsview.frame.setVisible(true);
    });
  }

  static java.awt.Component center() {
    return ((java.awt.BorderLayout) MainFrame.contentPane.getLayout())
        .getLayoutComponent(java.awt.BorderLayout.CENTER);
  }

  /** What Upsview.init does, past the product key check, for "127.0.0.1 DEVICE" given at start. */
  static void startOnCommandLine(int device) {
    Upsview.Actual_IPAddress = "127.0.0.1";
    Upsview.Actual_Device = device;
    CommThread.SMDEV.clear();
    CRielloData.SName = "Remote UPS";
    CRielloData.SIPAddress = Upsview.Actual_IPAddress;
    CRielloData.DeviceNo = Upsview.Actual_Device;
    CRielloData.CommType = 3;
    CRielloData.DevType = (short) 255;
    CRielloData.ReadyStatus = (byte) 0;
    // Zeroing the last communication time and the error count makes the polling thread start fresh
    // for the new device.
    CommThread.lastcomtime = 0;
    CommThread.tcpip_errors = 0;
    MainFrame.skipCommLost = false;
    MainFrame.timeStamp = System.currentTimeMillis();
    Upsview.SM_Index = 0xfffe;
  }

  static void command(short type, boolean restart) throws Exception {
    // Commands reads the command type from Upsview.TypeOfCommand, so it is set before the dialog
    // is built.
    Upsview.TypeOfCommand = type;
    SwingUtilities.invokeAndWait(() -> {
      Commands dlg = new Commands((java.awt.Frame) null);
      dlg.jCheckBox1.setSelected(restart);
      dlg.button1.doClick();
    });
  }

  @Test
  void pollingShowsTheUpsCommandsChangeItAndStoppingLosesComm() throws Exception {
    startAgent();
    startOnCommandLine(1);

    // The first successful poll sets ReadyStatus above 0, and only then are the device data read.
    await(() -> CRielloData.ReadyStatus > 0);
    assertEquals("Server room", CRielloData.arrayToString(CRielloData.Name));
    assertEquals(0x15, CRielloData.DevType);
    assertEquals(230, CRielloData.RIELLO.Uout1);
    assertEquals(100, CRielloData.RIELLO.BatCap);
    assertEquals(1, CRielloData.RIELLO.Onewire[0], "humidity sensor in slot 0");
    assertEquals(0, CRielloData.UPSShutStatus.Status & 0x04);

    command(Constants.UPSCOMMAND_BATTTEST, true);
    // The polling thread waits for the status bit and for the drop in battery capacity the agent
    // reports once the battery test has been started.
    await(() -> (CRielloData.UPSShutStatus.Status & 0x04) != 0 && CRielloData.RIELLO.BatCap < 100);
    command(Constants.UPSCOMMAND_CANCELTEST, true);
    await(() -> (CRielloData.UPSShutStatus.Status & 0x04) == 0);
    command(Constants.UPSCOMMAND_ONBYPASS, true);
    await(() -> (CRielloData.UPSShutStatus.Status & 0x08) != 0 && CRielloData.RIELLO.Uout1 == 228);
    // false leaves the restart checkbox clear for the shutdown command.
    command(Constants.UPSCOMMAND_SHUTDOWN, false);
    await(() -> (CRielloData.UPSShutStatus.Status & 0x20) != 0 && CRielloData.RIELLO.Uout1 == 0);
    // no restart pending count-down; it comes in the next remote info reply, not in DEVDATA
    await(() -> CRielloData.Remote.TimeToShutdown == 65535);

    // With the agent gone, the polling thread marks communication as lost and sets CommStatus to
    // 254.
    agent.close();
    await(() -> CommThread.comm_lost == 1 && CRielloData.CommStatus == 254);
  }

  @Test
  void passwordBrowseAndUnknownDevice() throws Exception {
    Path dir = startAgent();

    // A zero password against the protected UPS returns 1 and sets CommStatus to 251.
    assertEquals(1, SelectUPS.CheckUDPPassword("127.0.0.1", 2, 0));
    assertEquals(251, CRielloData.CommStatus, "communication not authorized");
    assertEquals(0, SelectUPS.CheckUDPPassword("127.0.0.1", 2, HASH));

    CommThread.resetBrowse();
    CommThread.BrowseRemoteUPS();
    while (CommThread.udp_receive(CommThread.active_udp_socket) == 0);
    assertEquals(2, CommThread.BrowseDataIndex);
    Set<String> found = new TreeSet<>();
    for (int i = 0; i < 2; i++) {
      CommThread.TBrowseData b = CommThread.BrowseData[i];
      assertEquals("127.0.0.1", b.IPAddress);
      assertEquals(b.Name.equals("Office") ? 1 : 0, b.Password);
      // Only "Server room" has a sensor child, and it reports 122 in Reserved, while "Office"
      // reports 0.
      assertEquals(b.Name.equals("Office") ? 0 : 122, b.Reserved, "sensor child");
      found.add(b.DeviceNo + " " + b.Name);
    }
    assertEquals(Set.of("1 Server room", "2 Office"), found);

    CRielloData.CommStatus = 0;
    // Device 5 is not served by the agent, so the reply sets CommStatus to 255 and the "TCPIP
    // Error" text.
    CommThread.udp_rq_send(CommThread.active_udp_socket, (short) 4, "127.0.0.1", 5);
    await(() -> CommThread.udp_receive(CommThread.active_udp_socket) == 0 && CRielloData.CommStatus == 255);
    assertEquals("TCPIP Error", CRielloData.arrayToString(CRielloData.CommStatusTxt));

    // Saving must write the browse address back to the file.
    INI.saveINI(false);
    assertTrue(Files.readString(dir.resolve("sollalor.ini")).contains("BrowseIPAddress=\"127.0.0.1\""));
  }

  @Test
  void passwordCheckThatFailsOnTheSocketGivesTheSocketBackAndIsNoBadPassword() throws Exception {
    RunFolder.open("[UPSView]", null);
    DatagramSocket before = CommThread.active_udp_socket;
    // The socket is closed before use, so every send on it fails.
    DatagramSocket closed = new DatagramSocket();
    closed.close();
    CommThread.active_udp_socket = closed;
    // A socket failure returns 2 and not the bad-password result 1, and the same socket object is
    // left in place.
    assertEquals(2, SelectUPS.CheckUDPPassword("127.0.0.1", 1, 0));
    assertSame(closed, CommThread.active_udp_socket);
    // The original socket is restored for later code in this JVM.
    CommThread.active_udp_socket = before;
  }

  @Test
  void commandLineStartShowsTheViewWithoutAClickAndAnUnknownDeviceLosesComm() throws Exception {
    startAgent();
    openFrame();
    startOnCommandLine(1);
    // The standard view and the status text appear from polling alone, with no click in the tree.
    await(() -> center() == MainFrame.standardView
        && Find.labels(MainFrame.statusBar).contains(Lang.getString(538)));

    // Device 9 is not served by the agent, so the frame switches to its communication-lost panel.
    startOnCommandLine(9);
    await(() -> Upsview.frame.commLosted && center() == Upsview.frame.commLost);
  }

  @Test
  void browsedSensorNodePollsItsUpsAndShowsTheSensorView() throws Exception {
    startAgent();
    openFrame();
    SelectUPS select = new SelectUPS(null, "", false);
    // run is called directly, so the browse finishes on the test thread before the tree is read.
    select.new BrowseTask().run();
    // The root's child 1 is the remote branch, whose first child holds the browsed UPS nodes.
    TreeNode remote = ((TreeNode) MainFrame.albero.getModel().getRoot()).getChildAt(1);
    UDPTreeNode ups = (UDPTreeNode) remote.getChildAt(0).getChildAt(0);
    assertEquals("Server room", ups.toString());
    UDPTreeNode sensor = (UDPTreeNode) ups.getChildAt(0);
    SwingUtilities.invokeAndWait(() -> MainFrame.albero.setSelectionPath(new TreePath(sensor.getPath())));
    // Selecting the sensor node points polling at its UPS, device 1, and switches the center to
    // the sensor view right away.
    assertEquals(1, CRielloData.DeviceNo);
    assertEquals(MainFrame.sensorView, center());
    await(() -> CRielloData.ReadyStatus > 0 && CRielloData.RIELLO.Onewire[0] == 1);
  }
}
