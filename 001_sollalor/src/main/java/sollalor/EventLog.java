package sollalor;

import java.awt.Frame;

import javax.swing.JDialog;

/** Log dialog (first form). */
public class EventLog extends JDialog {
  public EventLog(Frame owner, String title) {
    super(owner, title, true);
    pack();
  }
}
