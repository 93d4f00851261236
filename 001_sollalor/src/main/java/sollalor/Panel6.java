package sollalor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Panel6 extends JPanel
{
   JLabel label0 = new JLabel();
   JLabel label1 = new JLabel();
   JLabel label2 = new JLabel();
   JLabel label3 = new JLabel();
   JLabel label4 = new JLabel();
   JLabel label5 = new JLabel();
   JLabel label6 = new JLabel();
   JLabel label7 = new JLabel();
   JLabel label8 = new JLabel();
   JLabel label9 = new JLabel();
   JLabel label10 = new JLabel();
   JLabel label11 = new JLabel();
   JLabel imageControl1 = new JLabel();
   ImageIcon imageIcon;
   /**
    * Product name shown on label1; because the field is static, every instance shares it.
    */
   static String product = "Upsetup";
   ImageIcon imageIcon2;
   JPanel jPanelB = new JPanel();
   XYLayout xYLayout1 = new XYLayout();

   public Panel6()
   {
      try
      {
         jbInit();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }
      // The icons are only created inside jbInit, so they are attached here afterwards; if jbInit
      // failed before loading them, the labels receive null and show no image.
      imageControl1.setIcon(imageIcon);
      label0.setIcon(imageIcon2);
   }

   private void jbInit() throws Exception
   {
      String str;
      Runtime r;

      jPanelB.setLayout(xYLayout1);
      add(jPanelB, new XYConstraints(0, 0, -1, -1));
      label1.setText(product);
      label2.setText(MainFrame_AboutBox.version);
      label3.setText(MainFrame_AboutBox.copyright);
      label4.setText(MainFrame_AboutBox.comments);

      label5.setText("System: " + System.getProperty("os.name") + "    Version: " + System.getProperty("os.version") + "    Arch: " + System.getProperty("os.arch"));

      str = System.getProperty("java.version");
      // Each runtime property is cut to its first 70 characters, so the text after its prefix is
      // at most 70 characters long.
      if(str.length() > 70) str = str.substring(0, 70);
      label6.setText("Java runtime version: " + str);

      str = System.getProperty("java.vendor");
      if(str.length() > 70) str = str.substring(0, 70);
      label7.setText("JRE Vendor: " + str);

      str = System.getProperty("java.vm.version");
      if(str.length() > 70) str = str.substring(0, 70);
      label8.setText("Java virtual machine version: " + str);

      str = System.getProperty("java.vm.vendor");
      if(str.length() > 70) str = str.substring(0, 70);
      label9.setText("JVM vendor: " + str);

      str = System.getProperty("java.home");
      if(str.length() > 70) str = str.substring(0, 70);
      label10.setText("Java home dir: " + str);

      r = Runtime.getRuntime();
      // Both figures are raw byte counts from the running JVM, taken once when the panel is built
      // and not updated afterwards.
      label11.setText("Memory: " + r.totalMemory() + "    Free: " + r.freeMemory());

      // Brand codes 0, 1 and 4 have their own logo file; every other code falls back to
      // log2_02.png.
      switch(INI.getBrand(INI.KeyCode))
      {
         case 0 :
	         imageIcon = new ImageIcon(getClass().getResource("images/log2_00.png"));
            break;

         case 1 :
	         imageIcon = new ImageIcon(getClass().getResource("images/log2_01.png"));
            break;

         case 4 :
	         imageIcon = new ImageIcon(getClass().getResource("images/log2_04.png"));
            break;

         default :
	         imageIcon = new ImageIcon(getClass().getResource("images/log2_02.png"));
         break;
      }
      imageIcon2 = new ImageIcon(getClass().getResource("images/upsetup48.png"));

      //-------------------------- images
      jPanelB.add(label0, new XYConstraints(0, 20, -1, -1));   // program icon
      // Header labels share x 75 and step down 20 pixels each; the system block below starts at x
      // 15, y 120, with the same spacing.
      jPanelB.add(label1, new XYConstraints(75, 20, -1, -1));  // product
      jPanelB.add(label2, new XYConstraints(75, 40, -1, -1));  // version
      jPanelB.add(label3, new XYConstraints(75, 60, -1, -1));  // copyright
      jPanelB.add(label4, new XYConstraints(75, 80, -1, -1));  // Comments

      jPanelB.add(label5, new XYConstraints(15, 120, -1, -1));  // operating system
      jPanelB.add(label6, new XYConstraints(15, 140, -1, -1));  // java version
      jPanelB.add(label7, new XYConstraints(15, 160, -1, -1));
      jPanelB.add(label8, new XYConstraints(15, 180, -1, -1));
      jPanelB.add(label9, new XYConstraints(15, 200, -1, -1));  
      jPanelB.add(label11, new XYConstraints(15, 220, -1, -1));
      
      // The logo sits below both text blocks at y 290.
      jPanelB.add(imageControl1, new XYConstraints(30, 290, -1, -1));     // brand logo
   }
}
