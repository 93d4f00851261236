/*
 * Forwards action events from button3 to SelectUPS.button3_actionPerformed, which starts a
 * background network browse.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectUPS_button3_actionAdapter implements ActionListener {
  SelectUPS adaptee;

  SelectUPS_button3_actionAdapter(SelectUPS adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button3_actionPerformed(e);
  }
}
