/*
 * Modal dialog that edits one entry of the shared INI.SMSParam table, a name and a telephone
 * number, chosen by the index passed to the constructor. The constructor builds the controls in
 * jbInit, fills the fields from that entry when its name is non-empty, and packs the window. The
 * apply button writes both fields back into the entry only when neither is empty. The cancel
 * button closes the dialog without touching the entry. Callers see the change by reading
 * INI.SMSParam[pointer] after the modal dialog returns.
 */
package sollalor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GsmModem1 extends JDialog
{
   JLabel label1 = new JLabel();
   JLabel label2 = new JLabel();
   JButton button1 = new JButton();
   JButton button2 = new JButton();
   JTextField textField1 = new JTextField();
   JTextField textField2 = new JTextField();
   JPanel jPanelB = new JPanel();
   XYLayout xYLayout1 = new XYLayout();
   
   /**
    * Index into INI.SMSParam of the entry being edited; it must be a valid index, because jbInit
    * and the apply handler both read that element directly.
    */
   int pointer = 0;

   public GsmModem1(Frame frame, String title, int pointer) 
   {
      super(frame, title, true);
      this.pointer = pointer;    
      try
      {
         getContentPane().setLayout(new XYLayout());
         jbInit();
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      pack();
   }

   private void jbInit() throws Exception 
   {
      jPanelB.setLayout(xYLayout1);
      getContentPane().add(jPanelB, new XYConstraints(0, 0, -1, -1));
      setResizable(false);
      jPanelB.setPreferredSize(new Dimension(350, 140));
      label1.setText(Lang.getString(49));
      label2.setText(Lang.getString(59));
      button1.setText(Lang.getString(1));
      button1.addActionListener(new Button1ActionListener());
      button2.setText(Lang.getString(2));
      button2.addActionListener(new Button2ActionListener());      
      
      // An entry with an empty name counts as unused, so the fields start blank instead of showing
      // its telephone number.
      if(INI.SMSParam[pointer].Name.length() > 0)
      {
         textField1.setText(INI.SMSParam[pointer].Name);
         textField2.setText(INI.SMSParam[pointer].TelNumber);
      }
      jPanelB.add(label1,   new XYConstraints(20, 20, -1, -1));
      jPanelB.add(label2,   new XYConstraints(20, 45, -1, -1));
      jPanelB.add(button1, new XYConstraints(80, 90, 100, 30));
      jPanelB.add(button2, new XYConstraints(200, 90, 100, 30));
      jPanelB.add(textField1, new XYConstraints(160, 20, 150, 20));
      jPanelB.add(textField2, new XYConstraints(160, 45, 150, 20));

   }

   class Button1ActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         button1_actionPerformed(e);
      }
   }

   class Button2ActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         button2_actionPerformed(e);
      }
   }


   /**
    * Both checks run before any write, so a rejected attempt leaves the entry unchanged and keeps
    * the dialog open for correction.
    */
   void button1_actionPerformed(ActionEvent e)
   {
      if(textField1.getText().length() == 0)
      {
         JOptionPane.showMessageDialog(this, Lang.getString(263), "", JOptionPane.WARNING_MESSAGE);
         return;
      }
      if(textField2.getText().length() == 0)
      {
         JOptionPane.showMessageDialog(this, Lang.getString(264), "", JOptionPane.WARNING_MESSAGE);
         return;
      }
      INI.SMSParam[pointer].Name = textField1.getText();
      INI.SMSParam[pointer].TelNumber = textField2.getText();
      dispose();      
   }

   void button2_actionPerformed(ActionEvent e)
   {
      dispose();      
   }
}
