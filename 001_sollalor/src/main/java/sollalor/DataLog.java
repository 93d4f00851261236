package sollalor;

import java.awt.Frame;

import javax.swing.JDialog;

/** Log dialog (first form). */
public class DataLog extends JDialog {
  public DataLog(Frame owner, String title) {
    super(owner, title, true);
    pack();
  }
}
