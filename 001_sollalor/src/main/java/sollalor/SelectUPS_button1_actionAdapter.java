/*
 * Forwards action events from button1 to SelectUPS.button1_actionPerformed, which connects to the
 * chosen remote UPS.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectUPS_button1_actionAdapter implements ActionListener {
  SelectUPS adaptee;

  SelectUPS_button1_actionAdapter(SelectUPS adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
}
