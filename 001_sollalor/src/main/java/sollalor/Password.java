/*
 * Dialog that sets a new password. The user types it twice, and when both entries match it is
 * encoded with Config.EncodePassword, stored in Config.Password and passed on through
 * Config.SaveConfig before the dialog closes. jbInit builds the two password fields and the apply
 * and exit buttons, and separate adapter classes call back into button1_actionPerformed,
 * button2_actionPerformed and this_windowClosing. A mismatch shows an error and keeps the dialog
 * open with nothing saved.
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

public class Password extends JDialog 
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
   JLabel jLabel2 = new JLabel();
   JPasswordField jTextField2 = new JPasswordField();
   XYLayout xYLayout1 = new XYLayout();
   VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

   //Construct the dialog
   public Password(Frame frame, String title, boolean modal)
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
   
   //Construct the dialog
   public Password(Frame frame)
   {
      // Short form: the title comes from language string 382 and the dialog is non-modal, so
      // showing it does not block the caller.
      this(frame, Lang.getString(382), false);
   }
   
   //Component initialization
   private void jbInit() throws Exception  
   {
      border1 = BorderFactory.createRaisedBevelBorder();
      setResizable(false);
      jPanel1.setLayout(gridLayout1);
      panel2.setBorder(border1);
      panel2.setPreferredSize(new Dimension(350, 100));
      panel2.setLayout(xYLayout1);
      button1.setSelected(true);
      button1.setText(Lang.getString( 1));       // Apply
      // Clicks reach button1_actionPerformed through Password_button1_actionAdapter, which holds a
      // reference back to this dialog.
      button1.addActionListener(new Password_button1_actionAdapter(this));
      button1.setDefaultCapable(true);
      button2.setText(Lang.getString( 2));       // Exit
      gridLayout1.setHgap(4);
      button2.addActionListener(new Password_button2_actionAdapter(this));
      addWindowListener(new Password_this_windowAdapter(this));
      panel1.setLayout(verticalFlowLayout1);
      jLabel1.setText(Lang.getString(400));
      jLabel2.setText(Lang.getString(401));
      jTextField1.setText("");
      jTextField2.setText("");  
      jTextField1.setPreferredSize(new Dimension(150, 21));
      jTextField2.setPreferredSize(new Dimension(50, 21));
      
      //----------------------------------------------- Add items to panels 
      panel1.add(panel2,  null);
      // Fixed coordinates on panel2: labels at x 20 and fields at x 165, with the second row about
      // 27 pixels below the first.
      panel2.add(jLabel1,    new XYConstraints(20, 14, -1, -1));
      panel2.add(jTextField1, new XYConstraints(165, 12, 128, 20));
      panel2.add(jTextField2, new XYConstraints(165, 39, 128, 20));
      panel2.add(jLabel2,    new XYConstraints(20, 42, -1, -1));
      panel1.add(jPanel1,   null);
      jPanel1.add(button1, null);
      jPanel1.add(button2, null);

      //----------------------------------------------- Add panels to dialog content pane
      getContentPane().add(panel1);
   }

   //OK pressed
   void button1_actionPerformed(ActionEvent e)
   {
      String Password1;
      String Password2;

      // Upsview.need_password becomes 1 as soon as apply is pressed, before the entries are
      // compared, so it is set even when they differ and nothing is saved.
      Upsview.need_password = 1;

      //----------------------------------------------- Get the passwords
      Password1 = CRielloData.arrayToString(jTextField1.getPassword());
      Password2 = CRielloData.arrayToString(jTextField2.getPassword());

      //----------------------------------------------- Compare passwords
      if (!Password1.equals(Password2))
      {
         JOptionPane.showMessageDialog(this,
                                       Lang.getString(241),   // "Password not equal"
                                       "",
                                       JOptionPane.ERROR_MESSAGE);
         return;
      }
     
      // Only the encoded form goes into Config.Password, and Config.SaveConfig is called before
      // the dialog closes, with no separate confirmation step.
      Password1 = Config.EncodePassword(Password1);
      Config.Password = Password1;
      Config.SaveConfig();
      dispose();
   }
   
   void button2_actionPerformed(ActionEvent e)
   {
      dispose();
   }

   /**
    * Closing the window through its frame button discards the entries, just like the exit button.
    */
   void this_windowClosing(WindowEvent e)
   {
      dispose();
   }
}
