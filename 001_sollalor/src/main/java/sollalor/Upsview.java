/*
 * Starts the desktop monitor. main reads an optional host name and device number, sets SM_Index to
 * 0xfffe when a host was given and 0xffff otherwise, then builds Upsview. The constructor runs
 * init before creating, sizing and centring MainFrame. init loads the INI file, the language file
 * and Config in that order. It exits with code 10, 11 or 12 when a load reports failure or the key
 * code's brand is 0xff. It then picks the look and feel, starts the daemon CommThread and, for
 * SM_Index 0xfffe, fills CRielloData with the remote TCP/IP target. The static fields are shared
 * state that other classes read and write, such as NoCommPanel reading SM_Index and setting
 * MonScreen.
 */
package sollalor;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Upsview extends Applet {

  /**
   * While false, the constructor calls validate instead of pack, so MainFrame keeps whatever size
   * it set for itself.
   */
  boolean packFrame = false;


public static INI sollalor_ini;                   // INITIALIZATION FILE MANAGER
public static Lang lang_ini;
static Config      config;

static MainFrame   frame;
static CommThread  commthread;

/**
 * An empty string means no host was given on the command line, and only then does init copy
 * INI.RemoteIPAddress and INI.RemoteDevice, so a command-line host takes priority.
 */
static String Actual_IPAddress="";
static int Actual_Device = 1;

static byte need_password = 1;

/**
 * 0xffff means no remote target; 0xfffe is set by main when a host argument is present, or by init
 * when INI.RemoteAutoStart is positive, and triggers the remote set-up at the end of init.
 */
public static int   SM_Index = 0xffff;
public static char  MonScreen = 99;

public static char k_monitor = 2;
public static char k_monitor1 = 2;

public static short TypeOfCommand;

public Upsview() {
    // init has to run before MainFrame is built, so the INI, language and configuration data are
    // already loaded when the frame's constructor runs.
    init();

    frame = new MainFrame();
    if (packFrame)
      frame.pack();
    else
      frame.validate();

    //Centra la finestra
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = frame.getSize();
    // The frame is clamped to the screen before centring; e.g. a 1920x1080 screen and an 800x600
    // frame give location ((1920-800)/2, (1080-600)/2) = (560, 240).
    if (frameSize.height > screenSize.height) {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width) {
      frameSize.width = screenSize.width;
    }
    frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    frame.setVisible(true);
  }

  //Initialize the applet
  public void init() {
    // INITIALIZATION FILE
    sollalor_ini = new INI();
    try {
      // load returns a positive value on failure, which ends the program with exit code 10.
      if (INI.load() > 0) {
        JOptionPane.showMessageDialog(null, "Cannot load initialization file!", "", JOptionPane.ERROR_MESSAGE);
        System.exit(10);
      }

      if (Actual_IPAddress.length() == 0) {
        Actual_IPAddress = INI.RemoteIPAddress;
        Actual_Device = INI.RemoteDevice;
      }
      // Auto-start selects the remote target even when main received no host argument.
      if (INI.RemoteAutoStart > 0) {
        SM_Index = 0xfffe;
       }
    }
    catch(Exception e) {  e.printStackTrace();  }

    // A positive DebugMode is copied, cast to char, into both monitor levels; otherwise both stay
    // at 2.
    if (INI.DebugMode > 0)
      k_monitor1 = k_monitor = (char) INI.DebugMode;

    // LANGUAGE FILE
    lang_ini = new Lang();
    try {
      if (Lang.load("[UPSView]") > 0) {
        JOptionPane.showMessageDialog(null, "Cannot load language file!", "", JOptionPane.ERROR_MESSAGE);
        System.exit(11);
      }
    }
    catch(Exception e) { e.printStackTrace();  }

    // Applet Configuration
    config = new Config();
    try {
      config.LoadConfig();
    }
    catch(Exception e) { e.printStackTrace();  }

    // Names starting with "Win" get Look 0 and the system look and feel; every other OS gets Look
    // 3 and keeps the default look and feel.
    if (!System.getProperty("os.name").substring(0, 3).equals("Win")) {
      Config.Look = 3;
    }
    else {
      Config.Look = 0;
    }
    try {
      if ( Config.Look == 0) {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      SwingUtilities.updateComponentTreeUI(frame);
    } catch (Exception exc) { }
    // A brand of 0xff for the configured key code shows language strings 3 and 4 as an error and
    // exits with code 12, before the communication thread is started.
    if (INI.getBrand(INI.KeyCode) == 0xff) {
      JOptionPane.showMessageDialog(null, Lang.getString(3), Lang.getString(4), JOptionPane.ERROR_MESSAGE);
      System.exit(12);
    }

    try {
      commthread = new CommThread();
      // As a daemon, the communication thread does not keep the JVM running by itself once the
      // non-daemon threads have ended.
      commthread.setDaemon(true);
      commthread.start();

      // Old device objects are cleared, and CRielloData's static fields are set to the remote host
      // and device over TCP/IP. The communication time, the TCP/IP error count, skipCommLost and
      // the timestamp are reset so the new target starts with fresh counters.
      if (SM_Index == 0xfffe) {
        CommThread.SMDEV.clear();                   // destroy old OBJ
        CRielloData.SName = "Remote UPS";
        CRielloData.SIPAddress = Actual_IPAddress;
        CRielloData.DeviceNo = Actual_Device;
        CRielloData.CommType = Constants.TTCPIP;
        CRielloData.DevType = (short) 255;
        CRielloData.ReadyStatus = (byte) 0;
        CommThread.lastcomtime = 0;
        CommThread.tcpip_errors = 0;
        MainFrame.skipCommLost = false;
        MainFrame.timeStamp = System.currentTimeMillis();
      }
    }
    catch(Exception e) { e.printStackTrace();  }
  }

  //Start the applet
  public void start() {
    // Counts start calls; paint draws this count.
    applet_inc++;
  }

  //Stop the applet
  public void stop() {
  }

  //Destroy the applet
  public void destroy() {
  }

  //Paint the applet
  static int applet_inc = 0;
  public void paint(Graphics g) {
    g.drawString("" + applet_inc, 40, 32);
  }

  //Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }

  //Get parameter info
  public String[][] getParameterInfo() {
    return null;
  }


  // MAIN ---------------------------------------------------------------------

  static public void main(String[] args) {
    // Set before any Swing component is created; on macOS it moves the menu bar to the screen menu
    // bar.
    System.setProperty( "apple.laf.useScreenMenuBar", "true" );

    // The switch goes by argument position: index 0 is a host that must resolve, index 1 is a
    // device number, and anything after that is ignored. E.g. "ups1 3" gives host ups1 and device
    // 3, while "ups1" alone keeps device 1.
    for(int i = 0; i < args.length; i++) {
      switch (i) {
          case 0 : // IP ADDRESS
            try {
              InetAddress.getByName(args[i]);
            }
            catch (UnknownHostException ec) {
              System.out.print("\nUnknow IP address or host name ! [Arg1]");
              return;
            }
            catch (Exception ec) {
              System.out.print("\nBad IP address or host name ! [Arg1]");
              return;
            }
            Actual_IPAddress = args[i];
            Actual_Device = 1;
            break;
          case 1 : // DEVICE
            try {
              Actual_Device = Integer.valueOf(args[i]).intValue();
            }
            catch (Exception exc) {
              System.out.print("\nBad device number ! [Arg2]");
              return;
            }
            break;
      }
    }
    if (Actual_IPAddress.length() != 0)
      SM_Index = 0xfffe;
    else
      SM_Index = 0xffff;

    // ---------------------------------------------------------------
    try {
      Upsview upsview = new Upsview();
      upsview.start();
    }
    catch (Exception e) {  e.printStackTrace();  }

    // Runs only after the constructor returns, once INI.DebugMode has been loaded by init.
    if (INI.DebugMode > 0) {
      System.out.println("\n\nArguments:");
      for(int i = 0; i < args.length; i++)
        System.out.print(i == 0 ? args[i] : " " + args[i]);
    }

    if (INI.DebugMode > 0) {
      System.out.println("\n\nEnd of main program - normal exit !");
    }
  }
}
