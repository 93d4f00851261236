/*
 * A password prompt that works in two modes chosen by the type field. In mode 0 the typed text is
 * encoded with Config.EncodePassword and compared with the stored Config.Password. The result goes
 * into Upsview.need_password: 0 for a match, and 1 for a mismatch, Cancel or closing the window.
 * In any other mode the raw text is handed back through the password field, or null on Cancel or
 * close, and ConnecTo reads it after a modal show() returns. The adapter classes send button and
 * window events to the handler methods, and each handler ends by disposing the dialog.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.border.Border;

public class CheckPassword extends JDialog
{
  JRootPane panel1 = new JRootPane();
  JPanel panel2 = new JPanel();
  JButton button1 = new JButton();
  JButton button2 = new JButton();
  Border border1;
  JPanel jPanel1 = new JPanel();
  GridLayout gridLayout1 = new GridLayout();
  JLabel jLabel1 = new JLabel();
  JPasswordField jTextField1 = new JPasswordField();
  XYLayout xYLayout1 = new XYLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  /**
   * Result when type is not 0: the entered text after the first button, null after the second
   * button or a window close.
   */
  String password = "";
  /**
   * Mode switch that selects between checking the stored password (0) and returning the typed text
   * (anything else).
   */
  char type = 0;

  public CheckPassword(Frame frame, String title, boolean modal)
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

  public CheckPassword(Frame frame, String title)
  {
    this(frame, title, false);
  }

  public CheckPassword(Frame frame)
  {
    this(frame, Lang.getString(67), false);
    password = "";
    type = 0;
  }

  private void jbInit() throws Exception
  {
    // type is still 0 here because the constructors call jbInit before any caller can change it,
    // so the stored configuration is loaded every time a dialog is built.
    if (type == 0)
      Config.LoadConfig();
    border1 = BorderFactory.createRaisedBevelBorder();
    setResizable(false);
    jPanel1.setLayout(gridLayout1);
    panel2.setBorder(border1);
    panel2.setPreferredSize(new Dimension(300, 80));
    panel2.setLayout(xYLayout1);
    button1.setSelected(true);
    button1.setText(Lang.getString(1));
    button1.addActionListener(new CheckPassword_button1_actionAdapter(this));
    button1.setDefaultCapable(true);
    button2.setText(Lang.getString(2));
    gridLayout1.setHgap(4);
    button2.addActionListener(new CheckPassword_button2_actionAdapter(this));
    addWindowListener(new CheckPassword_this_windowAdapter(this));
    panel1.setLayout(verticalFlowLayout1);
    jLabel1.setText(Lang.getString(67));
    jTextField1.setText("");
    jTextField1.setPreferredSize(new Dimension(150, 21));
    panel1.add(panel2, null);
    panel2.add(jLabel1, new XYConstraints(20, 19, -1, -1));
    panel2.add(jTextField1, new XYConstraints(100, 17, 128, 20));
    panel1.add(jPanel1, null);
    jPanel1.add(button1, null);
    jPanel1.add(button2, null);
    // Pressing Enter in the password field triggers button1, because panel1 is a JRootPane and so
    // can hold a default button.
    panel1.setDefaultButton(button1);
    getContentPane().add(panel1);
  }

  void button1_actionPerformed(ActionEvent e)
  {
    String Password = CRielloData.arrayToString(jTextField1.getPassword());
    if (type == 0)
    {
      Password = Config.EncodePassword(Password);
      if (!Password.equals(Config.Password))
      {
        JOptionPane.showMessageDialog(this, Lang.getString(393), "", JOptionPane.ERROR_MESSAGE);
        Upsview.need_password = 1;
      }
      else
        Upsview.need_password = 0;
    }
    else
      password = Password;
    dispose();
  }

  void button2_actionPerformed(ActionEvent e)
  {
    if (type == 0)
      Upsview.need_password = 1;
    else
      password = null;
    dispose();
  }

  void this_windowClosing(WindowEvent e)
  {
    if (type == 0)
      Upsview.need_password = 1;
    else
      password = null;
    dispose();
  }
}
