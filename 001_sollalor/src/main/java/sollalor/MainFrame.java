/*
 * Builds and runs the main monitoring window: a device tree on the left, a toolbar on top, a
 * status bar below and a swappable center panel, plus menus whose actions open modal dialogs or
 * start external processes. Much of the state is static and shared, so other classes reach the
 * views, tree, status bar and flags such as skipCommLost, browsing and timeStamp without a frame
 * reference. The center component always sits at content-pane index 3, after the status bar, tree
 * scroll pane and toolbar, and each view switch removes index 3 and then adds the new panel, which
 * puts it back at index 3. commandEnabler sets which menu items are enabled from Upsview.SM_Index,
 * CRielloData.DevType and the device firmware string, while commWork swaps between the live views
 * and the communication-lost panels when the link state changes. The constructor starts the
 * UpdateView thread only after jbInit has built every component.
 */
package sollalor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import sollalor.v.NoCommPanel;
import sollalor.v.UDPTreeCellRenderer;
import sollalor.v.UDPTreeNode;
import sollalor.v.UpdateView;
import sollalor.v.view.BlockView;
import sollalor.v.view.BottomStatus;
import sollalor.v.view.BrowseSelectionListener;
import sollalor.v.view.DetailView;
import sollalor.v.view.PropertyDialog;
import sollalor.v.view.SensorView;
import sollalor.v.view.StandardView;
import sollalor.v.view.XTSView;

/**
 * Window events are enabled in the constructor, so closing the window reaches processWindowEvent
 * and ends the JVM even though no WindowListener is registered.
 */
public class MainFrame extends JFrame
{
  /**
   * Assigned in jbInit. It is static so that static helpers such as checkBrowse can replace the
   * center component at index 3.
   */
  public static JPanel contentPane;

  /* menu */

  JMenuBar menuBar1 = new JMenuBar();
  JMenu menuUPS = new JMenu();
  JMenuItem menuUPSSelect = new JMenuItem();
  JMenu menuView = new JMenu();
  JMenuItem menuViewStandard = new JMenuItem();
  JMenuItem menuViewDetail = new JMenuItem();
  JMenuItem menuViewBlockScheme = new JMenuItem();

  /* menu function */

  JMenu menuConfig = new JMenu();
  /**
   * Static so that other classes can enable it. It starts disabled in jbInit.
   */
  public static JMenuItem menuConfigUPSParam = new JMenuItem();

  JMenu menuFunction = new JMenu();
  JMenuItem menuFunctionUPSShutdown = new JMenuItem();
  JMenuItem menuFunctionBatteryTest = new JMenuItem();
  JMenuItem menuFunctionCancelTest = new JMenuItem();
  JMenuItem menuFunctionUPSOnBypass = new JMenuItem();
  JMenuItem menuFunctionUPSOnInverter = new JMenuItem();
  JMenuItem menuFunctionChangePassword = new JMenuItem();
  JMenuItem menuFunctionEnableAutorestart = new JMenuItem();
  JMenuItem menuFunctionDisableAutorestart = new JMenuItem();

  JMenu menuLog = new JMenu();
  /**
   * Both log menu items are static and start disabled, like toolbar buttons jButton8 and jButton9,
   * so they stay unusable until code elsewhere enables them.
   */
  public static JMenuItem menuLogEvent = new JMenuItem();
  public static JMenuItem menuLogData = new JMenuItem();

  JMenu menuHelp = new JMenu();
  JMenuItem menuHelpHelp = new JMenuItem();
  JMenuItem menuHelpAbout = new JMenuItem();

  /* toolbar */

  public static JToolBar toolBar = new JToolBar();

  /**
   * Each view is one shared instance. Switching views re-adds the same object, so a view keeps its
   * contents across switches until reset clears them.
   */
  public static StandardView standardView = new StandardView();
  public static DetailView detailView = new DetailView();
  public static BlockView blockView = new BlockView();
  public static SensorView sensorView = new SensorView();
  /**
   * Created in jbInit rather than here because the NoCommPanel constructor takes the frame.
   */
  public static NoCommPanel noCommPanel;
  public static XTSView xtsView;

  /**
   * jButton1 opens UPS selection, jButton3 to jButton5 switch the center view, jButton8 and
   * jButton9 open the event and data logs, and jButton0 opens help.
   */
  JButton jButton1 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  public static JButton jButton8 = new JButton();
  public static JButton jButton9 = new JButton();
  JButton jButton0 = new JButton();

  ImageIcon image1;
  ImageIcon image3;
  ImageIcon image4;
  ImageIcon image5;
  ImageIcon image8;
  ImageIcon image9;
  ImageIcon image0;

  /**
   * The 16-pixel icons are shared by the View menu items and by the tree popup menu built in
   * BrowsePopupMenu.
   */
  ImageIcon image11;
  ImageIcon image12;
  ImageIcon image21;
  ImageIcon image31;

  /**
   * The device tree. buildTree replaces its whole model, and addRemoteIP inserts nodes into that
   * model.
   */
  public static JTree albero = new JTree();
  public static BottomStatus statusBar = new BottomStatus();
  /**
   * Belongs to the shared status bar. jbInit hides it after the bar is built.
   */
  public JProgressBar browseBar = statusBar.getProgressBar();

  BorderLayout borderLayout1 = new BorderLayout();
  TitledBorder titledBorder1;

  /**
   * The remote UPS node added most recently. renameRemoteIP only ever renames this node.
   */
  public static UDPTreeNode rr;
  /**
   * Kept false while addRemoteIP inserts and selects a node, so renameRemoteIP does nothing until
   * the insertion has finished.
   */
  public static boolean renameRR = false;
  JPanel commLost;
  /**
   * True while the center shows the lost or no-communication panel. commWork flips it only when it
   * actually swaps panels, and the tree popup stays hidden while it is true.
   */
  boolean commLosted = false;
  /**
   * Starts true. While true, commWork returns before the timeout check and the tree popup menu is
   * suppressed.
   */
  public static boolean skipCommLost = true;
  static CRielloData SMDEV;
  /**
   * Milliseconds from System.currentTimeMillis. commWork resets it on every panel swap and
   * measures elapsed time against it for the timeout and the seconds shown in the label.
   */
  public static long timeStamp = 0;
  JLabel lCommLost = new JLabel();
  JLabel lCommLost2 = new JLabel();
  /**
   * Status icons for the lost-communication panel: cb for a refused password, cu for an
   * unidentified device, cp while communicating and cl once the timeout has passed.
   */
  ImageIcon cb;
  ImageIcon cu;
  ImageIcon cl;
  ImageIcon cp;
  /**
   * When true, checkBrowse puts noCommPanel in the center.
   */
  public static boolean browsing = false;

  //Construct the frame
  public MainFrame()
  {
    cb  = new ImageIcon(MainFrame.class.getResource("images/server_lock.png"));
    cu  = new ImageIcon(MainFrame.class.getResource("images/server_unknown.png"));
    cl  = new ImageIcon(MainFrame.class.getResource("images/server_delete.png"));
    cp  = new ImageIcon(MainFrame.class.getResource("images/server_into.png"));
    // Needed so that processWindowEvent receives WINDOW_CLOSING even though no listener is added.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try
    {
      // The views and menus must exist before standardView gets its frame and before the
      // UpdateView thread starts, so all three steps run in this order.
      jbInit();
      standardView.setMainFrame(this);
      Thread t = new Thread(new UpdateView());
      t.start();
    }
    catch(Exception e)
    {
      // If jbInit fails, the exception is only printed: the frame stays partly built and no update
      // thread is started.
      e.printStackTrace();
    }
  }

  /**
   * Empties the l collections of the standard, detail and block views. The sensor and XTS views
   * are left as they are.
   */
  public static void reset()
  {
    standardView.l.removeAllElements();
    detailView.l.removeAllElements();
    blockView.l.removeAllElements();
  }

  //Component initialization
  private void jbInit() throws Exception
  {
    // Icons load from resources next to this class. The 16-pixel variants go on menu items, and
    // the larger ones go on the 40-pixel toolbar buttons.
    image1 = new ImageIcon(MainFrame.class.getResource("images/refresh.png"));
    image12 = new ImageIcon(MainFrame.class.getResource("images/refresh16.png"));
    image3 = new ImageIcon(MainFrame.class.getResource("images/window_std.png"));
    image4 = new ImageIcon(MainFrame.class.getResource("images/window_det.png"));
    image5 = new ImageIcon(MainFrame.class.getResource("images/window_blk.png"));
    image8 = new ImageIcon(MainFrame.class.getResource("images/eventlog.png"));
    image9 = new ImageIcon(MainFrame.class.getResource("images/datalog.png"));
    image0 = new ImageIcon(MainFrame.class.getResource("images/help.png"));

    image11 = new ImageIcon(MainFrame.class.getResource("images/window_std16.png"));
    image21 = new ImageIcon(MainFrame.class.getResource("images/window_det16.png"));
    image31 = new ImageIcon(MainFrame.class.getResource("images/window_blk16.png"));

    // Cached in the static field so the view switchers and checkBrowse can use it. contentPane.add
    // calls further down give it the fixed index order that remove(3) depends on.
    contentPane = (JPanel) this.getContentPane();
    titledBorder1 = new TitledBorder("");
    contentPane.setLayout(borderLayout1);
    // NoCommPanel needs this frame, which is why it is created here and not in the field
    // initializer.
    noCommPanel = new NoCommPanel(this);
    xtsView = new XTSView();

    this.setResizable(false);
    // The window has a fixed 908×644 size and cannot be resized, so the 210-pixel tree column and
    // the center views always share the same space.
    this.setSize(new Dimension(908, 644));
    this.setTitle(Lang.getString(0) + " - Version " + MainFrame_AboutBox.version);
    this.getContentPane().setLayout(borderLayout1);
    this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("images/upsview.png")));

    // All visible text comes from Lang.getString by numeric index, so menus follow INI.Language.
    menuUPS.setText(Lang.getString(316));
    menuUPSSelect.setText(Lang.getString(318));
    menuUPSSelect.setIcon(image12);
    menuUPSSelect.addActionListener(new MainFrame_menuUPSSelect_ActionAdapter(this));

    menuView.setText(Lang.getString(453));
    menuViewStandard.setText(Lang.getString(449));
    menuViewStandard.setIcon(image11);
    menuViewStandard.addActionListener(new MainFrame_menuViewStandard_ActionAdapter(this));
    menuViewDetail.setText(Lang.getString(450));
    menuViewDetail.setIcon(image21);
    menuViewDetail.addActionListener(new MainFrame_menuViewDetail_ActionAdapter(this));
    menuViewBlockScheme.setText(Lang.getString(451));
    menuViewBlockScheme.setIcon(image31);
    menuViewBlockScheme.addActionListener(new MainFrame_menuViewBlockScheme_ActionAdapter(this));

    menuConfig.setText(Lang.getString(305));
    menuConfigUPSParam.setIcon(new ImageIcon(MainFrame.class.getResource("images/upsetup16.png")));
    menuConfigUPSParam.setText(Lang.getString(305));
    // Parameter setup stays disabled until some other class enables the static item. When chosen,
    // it starts a separate process through runUpsetup.
    menuConfigUPSParam.setEnabled(false);
    menuConfigUPSParam.addActionListener(new MainFrame_menuConfigUPSParam_ActionAdapter(this));

    menuFunction.setText(Lang.getString(321));
    menuFunctionUPSShutdown.setText(Lang.getString(322));
    menuFunctionUPSShutdown.addActionListener(new MainFrame_menuFunctionUPSShutdown_ActionAdapter(this));
    menuFunctionBatteryTest.setIcon(new ImageIcon(MainFrame.class.getResource("images/batterytest16.png")));
    menuFunctionBatteryTest.setText(Lang.getString(324));
    menuFunctionBatteryTest.addActionListener(new MainFrame_menuFunctionBatteryTest_ActionAdapter(this));
    menuFunctionCancelTest.setText(Lang.getString(326));
    menuFunctionCancelTest.addActionListener(new MainFrame_menuFunctionCancelTest_ActionAdapter(this));
    menuFunctionUPSOnBypass.setText(Lang.getString(380));
    menuFunctionUPSOnBypass.addActionListener(new MainFrame_menuFunctionUPSOnBypass_ActionAdapter(this));
    menuFunctionUPSOnInverter.setText(Lang.getString(396));
    menuFunctionUPSOnInverter.addActionListener(new MainFrame_menuFunctionUPSOnInverter_ActionAdapter(this));
    menuFunctionEnableAutorestart.setText(Lang.getString(844));
    menuFunctionEnableAutorestart.addActionListener(new MainFrame_menuEnableAutorestart_ActionAdapter(this));
    menuFunctionDisableAutorestart.setText(Lang.getString(845));
    menuFunctionDisableAutorestart.addActionListener(new MainFrame_menuDisableAutorestart_ActionAdapter(this));
    menuFunctionChangePassword.setText(Lang.getString(382));
    menuFunctionChangePassword.addActionListener(new MainFrame_menuFunctionChangePassword_ActionAdapter(this));
    menuLog.setText(Lang.getString(377));
    menuLogEvent.setEnabled(false);
    menuLogEvent.setIcon(new ImageIcon(MainFrame.class.getResource("images/eventlog16.png")));
    menuLogEvent.setText(Lang.getString(384));
    menuLogEvent.addActionListener(new MainFrame_menuLogEvent_ActionAdapter(this));
    menuLogData.setEnabled(false);
    menuLogData.setIcon(new ImageIcon(MainFrame.class.getResource("images/datalog16.png")));
    menuLogData.setText(Lang.getString(386));
    menuLogData.addActionListener(new MainFrame_menuLogData_ActionAdapter(this));
    menuHelp.setText(Lang.getString(388));
    menuHelpHelp.setText(Lang.getString(391));
    menuHelpHelp.addActionListener(new MainFrame_menuHelpHelp_ActionAdapter(this));
    menuHelpAbout.setIcon(new ImageIcon(MainFrame.class.getResource("images/help16.png")));
    menuHelpAbout.setText(Lang.getString(389));
    menuHelpAbout.addActionListener(new MainFrame_menuHelpAbout_ActionAdapter(this));

    // Toolbar buttons prefer 40×40 pixels and may shrink to 33×33.
    Dimension icon_dim = new Dimension(40, 40);
    Dimension icon_dim1 = new Dimension(33, 33);

    jButton1.setIcon(image1);
    jButton1.setPreferredSize(icon_dim);
    jButton1.setMinimumSize(icon_dim1);
    jButton1.setToolTipText(Lang.getString(471));
    jButton1.addActionListener(new MainFrame_jButton1_actionAdapter(this));

    jButton3.setIcon(image3);
    jButton3.setPreferredSize(icon_dim);
    jButton3.setMinimumSize(icon_dim1);
    jButton3.setToolTipText(Lang.getString(449));
    jButton3.addActionListener(new MainFrame_jButton3_actionAdapter(this));

    jButton4.setIcon(image4);
    jButton4.setPreferredSize(icon_dim);
    jButton4.setMinimumSize(icon_dim1);
    jButton4.setToolTipText(Lang.getString(450));
    jButton4.addActionListener(new MainFrame_jButton4_actionAdapter(this));

    jButton5.setIcon(image5);
    jButton5.setPreferredSize(icon_dim);
    jButton5.setMinimumSize(icon_dim1);
    jButton5.setToolTipText(Lang.getString(451));
    jButton5.addActionListener(new MainFrame_jButton5_actionAdapter(this));

    jButton8.setIcon(image8);
    jButton8.setPreferredSize(icon_dim);
    jButton8.setMinimumSize(icon_dim1);
    jButton8.setToolTipText(Lang.getString(384));
    jButton8.addActionListener(new MainFrame_jButton8_actionAdapter(this));
    // Like the log menu items, the log buttons are static and start disabled.
    jButton8.setEnabled(false);

    jButton9.setIcon(image9);
    jButton9.setPreferredSize(icon_dim);
    jButton9.setMinimumSize(icon_dim1);
    jButton9.setToolTipText(Lang.getString(386));
    jButton9.addActionListener(new MainFrame_jButton9_actionAdapter(this));
    jButton9.setEnabled(false);

    jButton0.setIcon(image0);
    jButton0.setPreferredSize(icon_dim);
    jButton0.setMinimumSize(icon_dim1);
    jButton0.setToolTipText(Lang.getString(389));
    // Help needs no frame reference because showHelp is static, so this listener takes no adaptee.
    jButton0.addActionListener(new ToolbarHelpListener());

    menuBar1.add(menuUPS);
    menuUPS.add(menuUPSSelect);
    menuBar1.add(menuView);
    menuView.add(menuViewStandard);
    menuView.addSeparator();
    menuView.add(menuViewDetail);
    menuView.addSeparator();
    menuView.add(menuViewBlockScheme);

    // configuration and function menus only in OEM mode with bit 0 set
    if ((INI.OEMMode & 1) > 0)
    {
      menuBar1.add(menuConfig);
      menuConfig.add(menuConfigUPSParam);

      menuBar1.add(menuFunction);
    }
    // The function items go into menuFunction whether or not the OEM bit is set; only whether the
    // menu reaches the bar depends on it. For example, OEMMode 3 gives 3 & 1 = 1 and both menus
    // are shown, while OEMMode 2 gives 0 and both are hidden.
    menuFunction.add(menuFunctionUPSShutdown);
    menuFunction.addSeparator();
    menuFunction.add(menuFunctionBatteryTest);
    menuFunction.addSeparator();
    menuFunction.add(menuFunctionCancelTest);
    menuFunction.addSeparator();
    menuFunction.add(menuFunctionUPSOnBypass);
    menuFunction.add(menuFunctionUPSOnInverter);
    menuFunction.addSeparator();
    menuFunction.add(menuFunctionChangePassword);
    menuBar1.add(menuLog);
    menuLog.add(menuLogEvent);
    menuLog.addSeparator();
    menuLog.add(menuLogData);
    menuBar1.add(menuHelp);
    menuHelp.add(menuHelpHelp);
    menuHelp.addSeparator();
    menuHelp.add(menuHelpAbout);
    this.setJMenuBar(menuBar1);

    toolBar.setBorder(titledBorder1);
    // A fixed, non-floatable toolbar keeps it at index 2 of the content pane, and the index-3
    // convention depends on that.
    toolBar.setFloatable(false);
    toolBar.add(jButton1);
    toolBar.addSeparator();
    toolBar.add(jButton3);
    toolBar.add(jButton4);
    toolBar.add(jButton5);
    toolBar.addSeparator();
    toolBar.add(jButton8);
    toolBar.add(jButton9);
    toolBar.addSeparator();
    toolBar.add(jButton0);
    toolBar.addSeparator();

    // Hidden at startup. Code elsewhere that works with the progress bar is expected to show it.
    browseBar.setVisible(false);

    // The model is built first, and then selection mode, renderer and listeners are attached to
    // the same JTree instance.
    buildTree();
    albero.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    UDPTreeCellRenderer renderer = new UDPTreeCellRenderer();
    albero.setCellRenderer(renderer);
    // With the root hidden but root handles shown, the Local and Remote nodes look like top-level
    // entries.
    albero.setRootVisible(false);
    albero.setShowsRootHandles(true);
    // The selection listener reacts to node selection, and BrowsePopupMenu shows the view popup on
    // a right-click trigger.
    albero.addTreeSelectionListener(new BrowseSelectionListener(albero));
    albero.addMouseListener(new BrowsePopupMenu(this));
    JScrollPane js = new JScrollPane(albero);
    // BorderLayout.WEST uses only the preferred width of 210; the height of 10 is stretched to
    // fill the column.
    js.setPreferredSize(new Dimension(210, 10));


    statusBar.setVMVersion("Java " + System.getProperty("java.version"));

    // The order of these adds fixes the indexes: status bar 0, tree 1, toolbar 2, center 3. Adding
    // a component to the content pane before this point would shift the center away from index 3.
    contentPane.add(statusBar, BorderLayout.SOUTH);
    contentPane.add(js, BorderLayout.WEST);
    contentPane.add(toolBar, BorderLayout.NORTH);
    // noCommPanel is the first center component, until a view switch or commWork replaces it.
    contentPane.add(noCommPanel, BorderLayout.CENTER);
    // Runs after every menu item exists, because it enables and disables them.
    commandEnabler();

    // The Upsview.MonScreen value is chosen from the same SM_Index value that commandEnabler uses
    // to disable everything.
    if (Upsview.SM_Index == 65535) Upsview.MonScreen = (char) 99;
    else Upsview.MonScreen = (char) 1;
  }

  /**
   * Each adapter forwards one menu or button action to a frame method. The toolbar and tree popup
   * reuse the same target methods, so menu and toolbar behave the same.
   */
  class MainFrame_menuUPSSelect_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuUPSSelect_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.upsSelect_actionPerformed(e);
    }
  }

  class MainFrame_menuViewStandard_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuViewStandard_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewStandard_actionPerformed(e);
    }
  }

  class MainFrame_menuViewDetail_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuViewDetail_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewDetail_actionPerformed(e);
    }
  }

  class MainFrame_menuViewBlockScheme_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuViewBlockScheme_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewBlockScheme_actionPerformed(e);
    }
  }

  /**
   * Ignores adaptee and calls runUpsetup on the enclosing frame, which here is the same object.
   */
  class MainFrame_menuConfigUPSParam_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuConfigUPSParam_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      runUpsetup();
    }
  }

  /**
   * The shutdown, battery test, cancel test, bypass, inverter and autorestart adapters differ only
   * in the Constants command code they pass to commandUPS_actionPerformed.
   */
  class MainFrame_menuFunctionUPSShutdown_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionUPSShutdown_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_SHUTDOWN);
    }
  }

  class MainFrame_menuFunctionBatteryTest_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionBatteryTest_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_BATTTEST);
    }
  }

  class MainFrame_menuFunctionCancelTest_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionCancelTest_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_CANCELTEST);
    }
  }

  class MainFrame_menuFunctionUPSOnBypass_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionUPSOnBypass_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_ONBYPASS);
    }
  }

  class MainFrame_menuFunctionUPSOnInverter_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionUPSOnInverter_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_ONINVERTER);
    }
  }

  class MainFrame_menuEnableAutorestart_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuEnableAutorestart_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_ENABLEAUTORESTART);
    }
  }

  class MainFrame_menuDisableAutorestart_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuDisableAutorestart_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.commandUPS_actionPerformed(e, Constants.UPSCOMMAND_DISABLEAUTORESTART);
    }
  }

  class MainFrame_menuFunctionChangePassword_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuFunctionChangePassword_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.changePassword_actionPerformed(e);
    }
  }

  class MainFrame_menuLogEvent_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuLogEvent_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.logEvent_actionPerformed(e);
    }
  }

  class MainFrame_menuLogData_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuLogData_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.logData_actionPerformed(e);
    }
  }

  /**
   * The item labelled with Lang string 391 opens the About box through helpAbout_actionPerformed.
   */
  class MainFrame_menuHelpHelp_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuHelpHelp_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.helpAbout_actionPerformed(e);
    }
  }

  /**
   * The item labelled with Lang string 389 opens the HTML help through showHelp, the same as
   * toolbar button jButton0.
   */
  class MainFrame_menuHelpAbout_ActionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_menuHelpAbout_ActionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      showHelp();
    }
  }

  /**
   * The refresh toolbar button opens the same UPS selection dialog as the UPS menu.
   */
  class MainFrame_jButton1_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton1_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.upsSelect_actionPerformed(e);
    }
  }

  class MainFrame_jButton3_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton3_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewStandard_actionPerformed(e);
    }
  }

  class MainFrame_jButton4_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton4_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewDetail_actionPerformed(e);
    }
  }

  class MainFrame_jButton5_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton5_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.viewBlockScheme_actionPerformed(e);
    }
  }

  class MainFrame_jButton8_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton8_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.logEvent_actionPerformed(e);
    }
  }

  class MainFrame_jButton9_actionAdapter implements java.awt.event.ActionListener
  {
    MainFrame adaptee;
    MainFrame_jButton9_actionAdapter(MainFrame adaptee)
    {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
      adaptee.logData_actionPerformed(e);
    }
  }

  class ToolbarHelpListener implements java.awt.event.ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      showHelp();
    }
  }

  /**
   * Rebuilds the tree from INI: a hidden root with Local at child 0 and Remote at child 1.
   * addRemoteIP relies on that position.
   */
  public void buildTree()
  {
    // The node constructor takes address, label, device number, node type, an int that is -1 for
    // every node built here and 0 for remote nodes, and a boolean.
    UDPTreeNode root = new UDPTreeNode("","",0,0,-1,false);
    UDPTreeNode locale = new UDPTreeNode("",Lang.getString(46),0,UDPTreeNode.LOCAL_TYPE,-1,false);
    UDPTreeNode remoto = new UDPTreeNode("",Lang.getString(47),0,UDPTreeNode.REMOTE_TYPE,-1,false);
    // Local devices are numbered from 1. For example, INI.UPSParam[0] becomes device 1 at address
    // 127.0.0.1.
    for (int i = 0; i < INI.numUPSLocali; i++)
    {
      // A Type starting with "GPSER3" makes the node an XTS node; any other type makes it a UPS
      // node.
      UDPTreeNode s = new UDPTreeNode("127.0.0.1",INI.UPSParam[i].UPSName,i+1,INI.UPSParam[i].Type.startsWith("GPSER3")?UDPTreeNode.XTS_TYPE:UDPTreeNode.UPS_TYPE,-1,false);
      // Only haveSensor == 1 adds a sensor child. It shares its parent's device number, so
      // selecting it addresses the same device.
      if (INI.UPSParam[i].haveSensor == 1) s.add(new UDPTreeNode("127.0.0.1",Lang.getString(851),i+1,UDPTreeNode.SENSOR_TYPE,-1,false));
      locale.add(s);
    }
    root.add(locale);
    root.add(remoto);
    // Setting a new model drops every remote node that addRemoteIP inserted earlier.
    albero.setModel(new DefaultTreeModel(root));
  }

  /**
   * Inserts a PC node for ip at position 0 under Remote, so the newest host is listed first. It
   * holds one UPS child with a placeholder name that renameRemoteIP replaces later.
   */
  public static void addRemoteIP(String ip, int numDev)
  {
    renameRR = false;
    UDPTreeNode r1;
    // Both nodes carry numDev and 0 in the same constructor position, where buildTree passes -1
    // for local nodes.
    r1  = new UDPTreeNode(ip,ip,numDev,UDPTreeNode.UPS_PC_TYPE,0,false);
    rr = new UDPTreeNode(ip,"?????????????",numDev,UDPTreeNode.UPS_TYPE,0,false);
    r1.add(rr);
    ((DefaultTreeModel)albero.getModel()).insertNodeInto(r1, (UDPTreeNode)(((UDPTreeNode)albero.getModel().getRoot())).getChildAt(1),0);
    // Selecting the new UPS node makes its whole path visible and fires the tree selection
    // listener while renameRR is still false.
    albero.setSelectionPath(new TreePath(rr.getPath()));

    renameRR = true;
  }

  /**
   * Renames rr, the most recently added remote UPS node, and does nothing while addRemoteIP is
   * still running or before any remote node exists.
   */
  public static void renameRemoteIP(String name, short type)
  {
   if (!renameRR) return;

   // A name that does not start with NUL is always applied. A NUL-prefixed name is applied only
   // while rr still shows the placeholder or equals CRielloData.SName.
   if (!name.startsWith("\0") || rr.name.equals(CRielloData.SName) || rr.name.equals("?????????????"))
   {
     rr.setName(name.trim());
     // A DEV_XTS reply also turns the node into an XTS node. Other types leave the node type
     // unchanged.
     if (type == Constants.DEV_XTS) rr.type = UDPTreeNode.XTS_TYPE;
   }
  }

  /**
   * Centers the modal dialog over the frame. For example, a 908×644 frame at (100,50) and a
   * 400×300 dialog give x = (908−400)/2+100 = 354 and y = (644−300)/2+50 = 222.
   */
  public void upsSelect_actionPerformed(ActionEvent e)
  {
    SelectUPS dlg = new SelectUPS(this, Lang.getString(471));
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    // show() blocks until the modal dialog closes. Every dialog method in this class follows the
    // same center, set-modal and show pattern.
    dlg.show();
  }

  /**
   * Replaces whatever is at index 3. The standard, detail and block view switches do not rerun
   * commandEnabler or change button visibility.
   */
  public void viewStandard_actionPerformed(ActionEvent e)
  {
    contentPane.remove(3);
    contentPane.add(standardView, BorderLayout.CENTER);
    validate();
  }

  public void viewDetail_actionPerformed(ActionEvent e)
  {
    contentPane.remove(3);
    contentPane.add(detailView, BorderLayout.CENTER);
    validate();
  }

  public void viewBlockScheme_actionPerformed(ActionEvent e)
  {
    contentPane.remove(3);
    contentPane.add(blockView, BorderLayout.CENTER);
    validate();
  }

  /**
   * Besides showing the sensor view, this hides the view buttons and the View, Config, Function
   * and Log menus. They return only when commWork swaps the center panel.
   */
  public void viewSensors()
  {
    contentPane.remove(3);
    contentPane.add(sensorView, BorderLayout.CENTER);
    jButton3.setVisible(false);
    jButton4.setVisible(false);
    jButton5.setVisible(false);
    menuView.setVisible(false);
    menuConfig.setVisible(false);
    menuFunction.setVisible(false);
    menuLog.setVisible(false);
    validate();
  }

  /**
   * Starts the setup tool as a separate JVM. upsetup.jar is resolved against the current working
   * directory, and a launch failure is only printed.
   */
  public void runUpsetup()
  {
    Runtime runtime = Runtime.getRuntime();

    try
    {
      runtime.exec("java -jar upsetup.jar");
    }
    catch(IOException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Refuses at once when the last communication status reported a bad password. Otherwise it may
   * ask for the password, then opens the Commands dialog.
   */
  public void commandUPS_actionPerformed(ActionEvent e, short type)
  {
    if (CRielloData.CommStatus == Constants.COMBADPASSWORD)
    {
      JOptionPane.showMessageDialog(this, Lang.getString(69), "Upsview", JOptionPane.ERROR_MESSAGE);
      return;
    }

    // With no password configured, no prompt is needed, so the flag is cleared before it is
    // checked.
    if (Config.Password.length() == 0)
      Upsview.need_password = 0;

    if (Upsview.need_password > 0)
    {
      CheckPassword dlg1 = new CheckPassword(this);
      Dimension dlgSize1 = dlg1.getPreferredSize();
      Dimension frmSize1 = this.getSize();
      Point loc1 = this.getLocation();
      dlg1.setLocation((frmSize1.width - dlgSize1.width) / 2 + loc1.x, (frmSize1.height - dlgSize1.height) / 2 + loc1.y);
      dlg1.setModal(true);
      dlg1.show();
    }

    // Checked again after the modal CheckPassword dialog has closed, so whatever
    // Upsview.need_password holds at that point decides whether Commands opens.
    if (Upsview.need_password == 0)
    {
      // The command type goes into shared state before the Commands dialog is created.
      Upsview.TypeOfCommand = type;
      Commands dlg = new Commands(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.setModal(true);
      dlg.show();
    }
  }

  /**
   * Same password gate as commandUPS_actionPerformed, but without the bad-password check, and it
   * opens the Password dialog instead.
   */
  public void changePassword_actionPerformed(ActionEvent e)
  {
    if (Config.Password.length() == 0)
      Upsview.need_password = 0;

    if (Upsview.need_password > 0)
    {
      CheckPassword dlg1 = new CheckPassword(this);
      Dimension dlgSize1 = dlg1.getPreferredSize();
      Dimension frmSize1 = this.getSize();
      Point loc1 = this.getLocation();
      dlg1.setLocation((frmSize1.width - dlgSize1.width) / 2 + loc1.x, (frmSize1.height - dlgSize1.height) / 2 + loc1.y);
      dlg1.setModal(true);
      dlg1.show();
    }
    if (Upsview.need_password == 0)
    {
      Password dlg = new Password(this);
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = this.getSize();
      Point loc = this.getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.setModal(true);
      dlg.show();
    }
  }

  /**
   * The wait cursor stays on for the whole time the modal log dialog is open, because show()
   * blocks; the default cursor comes back after the dialog closes.
   */
  public void logEvent_actionPerformed(ActionEvent e)
  {
    Upsview.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    EventLog dlg = new EventLog(this, Lang.getString(384));
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.setResizable(false);
    dlg.show();

    Upsview.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void logData_actionPerformed(ActionEvent e)
  {
    Upsview.frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

    DataLog dlg = new DataLog(this, Lang.getString(386));
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.setResizable(false);
    dlg.show();

    Upsview.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  public void helpAbout_actionPerformed(ActionEvent e)
  {
    MainFrame_AboutBox dlg = new MainFrame_AboutBox(this);
    Dimension dlgSize = dlg.getPreferredSize();
    Dimension frmSize = this.getSize();
    Point loc = this.getLocation();
    dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dlg.setModal(true);
    dlg.show();
  }

  /**
   * Picks the help page by language (1 selects the Italian file) and opens it with a browser
   * command chosen by the os.name prefix.
   */
  public static void showHelp()
  {
    String helpFile = "upsm5yi8.htm";
    if (INI.Language == 1) helpFile = "upsm5yi8_it.htm";
    try
    {
      // The path is relative to the working directory. On Windows it is passed as a file URL; the
      // other commands get the relative path.
      URL u = new File("html/"+helpFile).toURL();
      if (System.getProperty("os.name").startsWith("Windows"))
        Runtime.getRuntime().exec(new String[] {"explorer", u.toString()});
      else if (System.getProperty("os.name").startsWith("Mac"))
        Runtime.getRuntime().exec("/Applications/Safari.app/Contents/MacOS/Safari html/"+helpFile);
      else
        Runtime.getRuntime().exec("netscape html/"+helpFile);
    }
    catch (Exception e)
    {
      // Any exception from the first attempt, including a command that cannot start, moves on to
      // two more browser commands in turn. A message dialog appears only if the last one also
      // fails to start.
      e.printStackTrace();
      try
      {
        Runtime.getRuntime().exec("firefox html/"+helpFile);
      }
      catch (IOException ex)
      {
        ex.printStackTrace();
        try
        {
          Runtime.getRuntime().exec("konqueror html/"+helpFile);
        }
        catch (IOException exx)
        {
          JOptionPane.showMessageDialog(null,"You must install a web browser to run help html/"+helpFile);
          exx.printStackTrace();
        }
      }
    }
  }

  /**
   * Exits the whole JVM with status 0; no state is saved here.
   */
  public void quit_actionPerformed(ActionEvent e)
  {
    System.exit(0);
  }

  /**
   * The superclass runs first so normal window handling happens, then a close request ends the
   * program.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      quit_actionPerformed(null);
    }
  }

  public void paint(Graphics g)
  {
    super.paint(g);
  }

  /**
   * Sets menu enablement from Upsview.SM_Index. 65535 and any value other than 65534 disable all
   * view and function items; only 65534 enables items by device type.
   */
  public void commandEnabler()
  {
    switch (Upsview.SM_Index)
    {
      case 65535:
        menuViewStandard.setEnabled(false);
        menuViewDetail.setEnabled(false);
        menuViewBlockScheme.setEnabled(false);

        menuFunctionUPSShutdown.setEnabled(false);
        menuFunctionBatteryTest.setEnabled(false);
        menuFunctionCancelTest.setEnabled(false);
        menuFunctionUPSOnBypass.setEnabled(false);
        menuFunctionUPSOnInverter.setEnabled(false);
        menuFunctionChangePassword.setEnabled(false);
        menuFunctionEnableAutorestart.setEnabled(false);
        menuFunctionDisableAutorestart.setEnabled(false);
      break;

      // Shutdown and change password are enabled here for every device type. The XTS case later
      // turns them off again.
      case 65534:
        menuViewStandard.setEnabled(true);
        menuViewDetail.setEnabled(true);
        menuViewBlockScheme.setEnabled(true);

        menuFunctionUPSShutdown.setEnabled(true);
        menuFunctionChangePassword.setEnabled(true);
        // For a selected sensor node the sensor view replaces the center, and the method returns
        // before any device-specific items are set.
        if (BrowseSelectionListener.isSensor)
        {
          viewSensors();
          return;
        }

        // Device types other than these three leave the test, bypass, inverter and autorestart
        // items in whatever state they already had.
        switch (CRielloData.DevType)
        {
          case Constants.DEV_RIELLOSENTRY:
            menuFunctionBatteryTest.setEnabled(true);
            menuFunctionCancelTest.setEnabled(true);
            menuFunctionUPSOnBypass.setEnabled(true);
            menuFunctionUPSOnInverter.setEnabled(false);
            menuFunctionEnableAutorestart.setEnabled(false);
            menuFunctionDisableAutorestart.setEnabled(false);
          break;

          case Constants.DEV_RIELLOGPSER:
            // available commands depend on the firmware version
            String ss = "";
            try
            {
              // The first six characters of the firmware version pick the command set. A version
              // shorter than six characters leaves ss empty, so no rule below matches and all four
              // items are enabled.
              ss = CRielloData.arrayToString(CRielloData.RIELLO.Version).substring(0,6);
            }
            catch (IndexOutOfBoundsException e){}

            // Every flag starts true and each known version clears some of them. Only indexes 1,
            // 3, 8 and 9 are read below.
            boolean[] results = new boolean[10];
            for (int i=0; i<10; i++) results[i] = true;

            menuFunctionEnableAutorestart.setEnabled(false);
            menuFunctionDisableAutorestart.setEnabled(false);

            // Example: "SWM008" clears 0 and 6–9, so battery test (1) and cancel test (3) stay
            // enabled, while bypass (8) and inverter (9) are disabled. "SWM017" clears all ten.
            if (ss.equals("SWM006")) { results[0] = false; results[4] = false; results[5] = false; results[6] = false; results[7] = false; results[8] = false; results[9] = false; }
            if (ss.equals("SWM008")) { results[0] = false; results[6] = false; results[7] = false; results[8] = false; results[9] = false; }
            if (ss.equals("SWM011")) { results[0] = false; results[4] = false; results[5] = false; results[6] = false; results[7] = false; results[8] = false; results[9] = false; }
            if (ss.equals("SWM016")) { results[0] = false; results[6] = false; results[7] = false; results[8] = false; results[9] = false; }
            if (ss.equals("SWM017")) { results[0] = false; results[1] = false; results[2] = false; results[3] = false; results[4] = false; results[5] = false; results[6] = false; results[7] = false; results[8] = false; results[9] = false; }

            menuFunctionBatteryTest.setEnabled(results[1]);
            menuFunctionCancelTest.setEnabled(results[3]);
            menuFunctionUPSOnBypass.setEnabled(results[8]);
            menuFunctionUPSOnInverter.setEnabled(results[9]);
          break;

          // XTS devices get their own center view. The index-3 check avoids removing and re-adding
          // the panel on every call.
          case Constants.DEV_XTS:
            {
              if (!(contentPane.getComponent(3) instanceof XTSView))
              {
                contentPane.remove(3);
                contentPane.add(xtsView, BorderLayout.CENTER);
              }
              menuViewStandard.setEnabled(false);
              menuViewDetail.setEnabled(false);
              menuViewBlockScheme.setEnabled(false);

              menuFunctionUPSShutdown.setEnabled(false);
              menuFunctionBatteryTest.setEnabled(false);
              menuFunctionCancelTest.setEnabled(false);
              menuFunctionUPSOnBypass.setEnabled(false);
              menuFunctionUPSOnInverter.setEnabled(false);
              menuFunctionChangePassword.setEnabled(false);
              menuFunctionEnableAutorestart.setEnabled(false);
              menuFunctionDisableAutorestart.setEnabled(false);

              jButton3.setEnabled(false);
              jButton4.setEnabled(false);
              jButton5.setEnabled(false);
              jButton8.setEnabled(false);
              jButton9.setEnabled(false);
              // Returning here skips the outer break, which has the same effect. The XTS case also
              // disables the view and log toolbar buttons, which the other cases leave alone.
              return;
            }
        }
      break;

      default:
        menuViewStandard.setEnabled(false);
        menuViewDetail.setEnabled(false);
        menuViewBlockScheme.setEnabled(false);

        menuFunctionUPSShutdown.setEnabled(false);
        menuFunctionBatteryTest.setEnabled(false);
        menuFunctionCancelTest.setEnabled(false);
        menuFunctionUPSOnBypass.setEnabled(false);
        menuFunctionUPSOnInverter.setEnabled(false);
        menuFunctionChangePassword.setEnabled(false);
        menuFunctionEnableAutorestart.setEnabled(false);
        menuFunctionDisableAutorestart.setEnabled(false);
    }
  }

  /**
   * b tells whether the device is answering. The method updates icons, texts and enablement, then
   * swaps the center panel only when the link state changes, as tracked by commLosted.
   */
  public void commWork(boolean b)
  {
    String s = "Communicating";
    boolean off = false;

    // A refused password forces b to false, so the method treats it as lost communication and
    // shows the lock icon.
    if (CRielloData.CommStatus == Constants.COMBADPASSWORD)
    {
      lCommLost2.setIcon(cb);
      s = "Communication not authorized";
      b = off;
      menuView.setEnabled(off);
      jButton3.setEnabled(off);
      jButton4.setEnabled(off);
      jButton5.setEnabled(off);
      statusBar.setCommString(" ");
    }
    else if (b && CRielloData.DevType != Constants.DEV_RIELLOGPSER && CRielloData.DevType != Constants.DEV_XTS && CRielloData.DevType != Constants.DEV_RIELLOSENTRY)
    {
      // Reached only while b is true and DevType is none of the three supported types. This too
      // forces b to false, so the lost panel is shown with the unknown icon.
      lCommLost2.setIcon(cu);
      s = "Unidentified device: communication not supported";
      b = off;
      menuView.setEnabled(off);
      jButton3.setEnabled(off);

      jButton4.setEnabled(off);
      jButton5.setEnabled(off);
      statusBar.setCommString(" ");
    }
    else
    {
      // View controls follow the link state, but stay off for XTS devices, which have only their
      // own view.
      menuView.setEnabled(b && CRielloData.DevType != Constants.DEV_XTS);
      jButton3.setEnabled(b && CRielloData.DevType != Constants.DEV_XTS);
      jButton4.setEnabled(b && CRielloData.DevType != Constants.DEV_XTS);
      jButton5.setEnabled(b && CRielloData.DevType != Constants.DEV_XTS);

      // With no current address, or while skipCommLost is set, the method returns before updating
      // the label or swapping panels.
      if (Upsview.Actual_IPAddress.equals("")) return;
      if (skipCommLost) return;
      lCommLost2.setIcon(cp);

      // no answer for more than 5 seconds
      if (System.currentTimeMillis() - 5000 > timeStamp)
      {
        // The timeout is measured from the last panel swap. For example, with timeStamp 10000 and
        // the clock at 15001, 15001−5000 = 10001 > 10000, so the lost icon and text appear.
        lCommLost2.setIcon(cl);
        s = "Communication is lost";
        statusBar.setCommString(" ");
      }
    }

    // Runs after the branches above, so a bad password or an unknown device, both of which set b
    // to false, never reach this status text.
    if (b)
    {
      statusBar.setCommString(Lang.getString(538));
    }
    // The seconds figure is truncated. For example, 7500 ms since the last swap shows as 7 sec.
    lCommLost.setText (s + " with " + Upsview.Actual_IPAddress + ", " + Upsview.Actual_Device + " - "+((int) ((System.currentTimeMillis() - timeStamp)/1000))+" sec.");

    // The lost panel is built once, on the first call, and reused: the icon label on the top row
    // and the text on the bottom.
    if (commLost == null)
    {
      commLost = new JPanel();
      commLost.setLayout(new GridLayout(2,1));
      lCommLost.setHorizontalAlignment(SwingConstants.CENTER);
      lCommLost2.setHorizontalAlignment(SwingConstants.CENTER);
      commLost.add(lCommLost2);
      commLost.add(lCommLost);
    }

    // Swaps only on a state change. With b true, a swap happens only if the lost panel is showing;
    // with b false, only if it is not. Repeated calls in the same state just refresh the label.
    if (b?commLosted:!commLosted)
    {
      contentPane.remove(3);
      JPanel x = standardView;
      if (b)
      {
        if (CRielloData.DevType == Constants.DEV_XTS)
          x = xtsView;
        else
          x = standardView;
      }
      else
      {
        // isIP set by the tree selection selects the NoCommPanel; otherwise the status panel built
        // above is shown.
        if (BrowseSelectionListener.isIP)
          x = noCommPanel;
        else
          x = commLost;
      }
      contentPane.add(x, BorderLayout.CENTER);
      // Every swap makes the controls visible again, which undoes what viewSensors hid.
      jButton3.setVisible(true);
      jButton4.setVisible(true);
      jButton5.setVisible(true);
      menuView.setVisible(true);
      menuConfig.setVisible(true);
      menuFunction.setVisible(true);
      menuLog.setVisible(true);
      validate();
      // Records the new state, and restarts the timeout and seconds count from this swap.
      commLosted = !b;
      timeStamp = System.currentTimeMillis();
    }
  }

  /**
   * Puts NoCommPanel at index 3 while browsing is set. This method does not call validate.
   */
  public static void checkBrowse()
  {
    if (browsing)
    {
      contentPane.remove(3);
      contentPane.add(noCommPanel, BorderLayout.CENTER);
    }
  }
  /**
   * Right-click menu on the tree with the three view switches and a properties entry. It calls the
   * frame's own handlers through the stored owner.
   */
  static class BrowsePopupMenu extends MouseAdapter
  {
    JPopupMenu popup;
    private final MainFrame frame;

    public BrowsePopupMenu(MainFrame owner)
    {
      frame = owner;
      popup = new JPopupMenu();
      // Reuses the frame's 16-pixel icons, so the frame's jbInit must have loaded them before this
      // constructor runs.
      JMenuItem menuItem = new JMenuItem(Lang.getString(449), frame.image11);
      menuItem.addActionListener(new BrowseViewStandardListener());
      popup.add(menuItem);
      menuItem = new JMenuItem(Lang.getString(450), frame.image21);
      menuItem.addActionListener(new BrowseViewDetailListener());
      popup.add(menuItem);
      menuItem = new JMenuItem(Lang.getString(451), frame.image31);
      menuItem.addActionListener(new BrowseViewBlockSchemeListener());
      popup.add(menuItem);

      popup.addSeparator();

      menuItem = new JMenuItem(Lang.getString(452));
      menuItem.addActionListener(new BrowsePropertyListener());
      popup.add(menuItem);
    }

    class BrowseViewStandardListener implements java.awt.event.ActionListener
    {
      public void actionPerformed(ActionEvent e)
      {
          frame.viewStandard_actionPerformed(e);
      }
    }

    class BrowseViewDetailListener implements java.awt.event.ActionListener
    {
      public void actionPerformed(ActionEvent e)
      {
        frame.viewDetail_actionPerformed(e);
      }
    }

    class BrowseViewBlockSchemeListener implements java.awt.event.ActionListener
    {
      public void actionPerformed(ActionEvent e)
      {
        frame.viewBlockScheme_actionPerformed(e);
      }
    }

    class BrowsePropertyListener implements java.awt.event.ActionListener
    {
      public void actionPerformed(ActionEvent e)
      {
        // Opens the properties dialog for the frame.
        new PropertyDialog(frame).show();
      }
    }

    /**
     * Both press and release are checked, because the platform decides which of them counts as the
     * popup trigger.
     */
    public void mousePressed(MouseEvent e)
    {
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e)
    {
      maybeShowPopup(e);
    }

    private void maybeShowPopup(MouseEvent e)
    {
      // No popup appears while communication is lost or while skipCommLost is set.
      if (frame.commLosted || MainFrame.skipCommLost)
      {
        return;
      }
      if (e.isPopupTrigger())
      {
          popup.show(e.getComponent(), e.getX(), e.getY());
      }
    }
  }
}
