/*
 * Background panel that draws a logo chosen by the brand of INI.KeyCode, then paints its child
 * components on top. When no remote target is selected (SM_Index 0xffff), building it also sets
 * Upsview.MonScreen to 'c'.
 */
package sollalor.v;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.JPanel;

import sollalor.CRielloData;
import sollalor.INI;
import sollalor.MainFrame;
import sollalor.Upsview;

public class NoCommPanel extends JPanel {
  static CRielloData SMDEV;

  byte comm_lost;

 MainFrame mainFrame;
  Thread  t;
  int i=0;
  
  Image logo;

 public NoCommPanel(MainFrame mainFrame) {;
   this.mainFrame = mainFrame;
   // not opaque, so super.paint does not fill the background over the logo
   setOpaque(false);
   
   // logo depends on the brand of the key code
   switch (INI.getBrand(INI.KeyCode)) {
          case 0:
            logo = Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("images/logo_00.png"));

            break;
          case 1:
            logo = Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("images/logo_01.png"));
            break;
          case 4:
            logo = Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("images/logo_03.png"));
            break;
          default:
            logo = Toolkit.getDefaultToolkit().getImage(MainFrame.class.getResource("images/logo_02.png"));
            break;
     }

     if (Upsview.SM_Index == 0xffff) Upsview.MonScreen = 'c';
 }

 public void paint(Graphics g0) {
   Graphics2D g = (Graphics2D) g0;
  g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
               RenderingHints.VALUE_ANTIALIAS_ON); 
  // The panel itself is the image observer, so it is repainted as the asynchronously loaded image
  // arrives. The logo is drawn first so super.paint places the children over it.
  g.drawImage(logo, 0, 0, this);

  super.paint(g0);
 }
}
