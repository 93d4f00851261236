/*
 * Starts the setup application. main loads the INI, language and configuration files and picks a
 * look by operating system. It then asks the user for a key code until INI.getBrand accepts one,
 * saves it, deletes the logo files of the other brands and reloads the INI. The constructor then
 * builds the FrameSetup window, sizes and centres it, and runs the program key check, which shows
 * the FullCode dialog until INI.checkProgramLevel returns nonzero. main and the constructor share
 * the static fields, so main finishes loading before new Upsetup() runs.
 */
package sollalor;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Upsetup {
     boolean packFrame = false;
     public static FrameSetup frame;
     public static INI sollalor_ini;
     public static Lang lang_ini;
     static Config config;
	 /**
	  * In main, loop holds the brand result; in the constructor it holds the key-check result.
	  * get_licence is 1 only when the first argument is -licence.
	  */
	 static int loop, get_licence;
     public static ImageIcon logo;

//Construct the application
public Upsetup() {
  // packFrame is false, so the frame is validated rather than packed, and then given a fixed size.
  frame = new FrameSetup();
  //Packing and validating
  if (packFrame) frame.pack();
  else frame.validate();

	String os = System.getProperty("os.name");
    // Irix gets 800 by 580; every other system gets 730 by 575.
    if(os.equals("Irix"))  frame.setSize(new Dimension(800, 580));
	else frame.setSize(new Dimension(730, 575));
    frame.setTitle(Lang.getString(0));
    frame.setIconImage(Toolkit.getDefaultToolkit ().getImage(this.getClass().getResource("images/upsetup.png")));

  //Center the window
  Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
  Dimension frameSize = frame.getSize();
  // The size is clamped to the screen before centring, so a 730-wide frame on a 640-wide screen is
  // placed at x 0.
  if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
  if (frameSize.width > screenSize.width) frameSize.width = screenSize.width;
  frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
  frame.setVisible(true);

    ///////////////////////////////////////
    // PROGRAM KEY CHECK
    ///////////////////////////////////////
	if(get_licence>0) loop=0;
	else {
		// Without the -licence argument, the key check runs first. An os.name starting with Win,
		// Novell, Linux or Mac OS X sets loop to 1 and skips the dialog. A name too short for the
		// substring throws, and the exception is ignored.
		loop = INI.checkProgramLevel(INI.SerialNumber,INI.LicenceNumber); 
		try{ if (System.getProperty("os.name").substring(0,3).equals("Win")) loop=1;
		}catch(Exception e){;}
		try{ if (System.getProperty("os.name").substring(0,6).equals("Novell")) loop=1; 
		}catch(Exception e){;}
		try{ if (System.getProperty("os.name").substring(0,5).equals("Linux")) loop=1; 
		}catch(Exception e){;}
		try{ if (System.getProperty("os.name").substring(0,8).equals("Mac OS X")) loop=1; 
		}catch(Exception e){;}
	}

    // Repeats until checkProgramLevel accepts; each pass shows the modal FullCode dialog and then
    // checks INI.SerialNumber and INI.LicenceNumber again.
    while (loop==0) {
      FullCode dlg = new FullCode(frame, "UPSETUP");
      Dimension dlgSize = dlg.getPreferredSize();
      Dimension frmSize = frame.getSize();
      Point loc = frame.getLocation();
      dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
      dlg.setModal(true);
      dlg.show();

      // A null serial number after the dialog exits with status 9.
      if (INI.SerialNumber == null) System.exit( 9 );

      loop = INI.checkProgramLevel(INI.SerialNumber,INI.LicenceNumber);
      // A rejected key shows an error and loops again; an accepted one is saved with INI.save
      // before the loop ends.
      if (loop==0) {
        JOptionPane.showMessageDialog(null, Lang.getString (293), Lang.getString (0), JOptionPane.ERROR_MESSAGE);
      }else
      try{ INI.save(); }catch(Exception except){ except.printStackTrace(); }
    }

}

//Main method
public static void main( String[] args ) {
  get_licence=0;

  // Only args[0] is examined; every other argument is ignored.
  for(int i=0;i<args.length;i++)
  switch(i){
    case 0:
      if(args[i].equals("-licence")) get_licence = 1;
    break;
  }

  sollalor_ini = new INI();

  ///////////////////////////////////////
  // LOAD INI FILE
  ///////////////////////////////////////
  try { if (INI.load () > 0) {
          // A load result above 0 exits with status 10, and the language file below exits with 11;
          // an exception is only printed and startup goes on.
          JOptionPane.showMessageDialog(null, "Cannot load initialization file!", "", JOptionPane.ERROR_MESSAGE);
          System.exit(10);
        }
  }catch(Exception e){ e.printStackTrace(); };

  lang_ini = new Lang();
  ///////////////////////////////////////
  // LOAD LANG FILE
  ///////////////////////////////////////
  try { if (Lang.load ("[UPSetup]") > 0) {
          JOptionPane.showMessageDialog(null, "Cannot load language file!", "", JOptionPane.ERROR_MESSAGE);
          System.exit(11);
        }
  }catch(Exception e){ e.printStackTrace(); };


  config=new Config();
  ///////////////////////////////////////
  // LOAD CONFIGURATION FILE
  ///////////////////////////////////////
  try{
  Config.LoadConfig ();
  }catch (Exception exc){
    exc.printStackTrace ();
  }

  String os = System.getProperty("os.name");
  // Look is set from os.name, 0 on Windows and 3 elsewhere, replacing whatever LoadConfig read;
  // only 0 switches to the system look and feel.
  if(!os.substring(0,3).equals("Win")) Config.Look = (byte)3;
  else Config.Look = (byte)0;

  if(Config.Look==0) {
    try{
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(frame);
    }catch(Exception exc){}
  }


  ///////////////////////////////////////
  // LOAD PRODUCT TYPE
  ///////////////////////////////////////
  loop = INI.getBrand(INI.KeyCode);
  // 0xFF from getBrand means the key code was not accepted; cancelling the input dialog exits with
  // status 7.
  while(loop==0xFF){
    String prtk_string=JOptionPane.showInputDialog(Lang.getString (5));
    if(prtk_string==null) System.exit(7);
    INI.KeyCode=prtk_string;
    loop=INI.getBrand(INI.KeyCode);
    if(loop==0xFF) JOptionPane.showMessageDialog(null, Lang.getString (7));
    else {
      try {
        INI.save ();
        // Keeps only the logo files of the chosen brand: 0 keeps logo_00 and log2_00, 1 keeps the
        // _01 pair, 3 keeps _02 and 4 keeps _03; any other value deletes nothing.
        switch(INI.getBrand(INI.KeyCode)){
          case 0: deleteAROS();
                  deleteOEM();
                  deleteEPI();
          break;
          case 1: deleteOEM();
                  deleteRiello();
                  deleteEPI();
          break;
          case 3: deleteRiello();
                  deleteAROS();
                  deleteEPI();
          break;
          case 4: deleteRiello();
                  deleteAROS();
                  deleteOEM();
          break;
        }

        // The INI is loaded again after saving, with the same exit status 10 on failure.
        sollalor_ini = new INI();
          ///////////////////////////////////////
          // LOAD INI FILE
          ///////////////////////////////////////
         try { if (INI.load () > 0) {
            JOptionPane.showMessageDialog(null, "Cannot load initialization file!", "", JOptionPane.ERROR_MESSAGE);
            System.exit(10);
          }
       }catch(Exception e){ e.printStackTrace(); };
      }catch(Exception except){ except.printStackTrace(); }
    }
  }


  // Built only after the brand loop ends with an accepted key code.
  new Upsetup();
  }

	/**
	 * Each delete method removes the logo and log2 image of one index under html, relative to the
	 * working directory; the result of File.delete is ignored, so a missing file goes unreported.
	 */
	public static void deleteRiello() {
		File f = new File("html/logo_00.png");
		f.delete();
		f = new File("html/log2_00.png");
		f.delete();
	}

	public static void deleteAROS() {
		File f = new File("html/logo_01.png");
		f.delete();
		f = new File("html/log2_01.png");
		f.delete();
	}

	public static void deleteOEM() {
		File f = new File("html/logo_02.png");
		f.delete();
		f = new File("html/log2_02.png");
		f.delete();
	}

	public static void deleteEPI() {
		File f = new File("html/logo_03.png");
		f.delete();
		f = new File("html/log2_03.png");
		f.delete();
	}
}
