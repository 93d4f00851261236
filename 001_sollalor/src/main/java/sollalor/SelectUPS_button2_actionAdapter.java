/*
 * Forwards action events from button2 to SelectUPS.button2_actionPerformed, which only closes the
 * dialog.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectUPS_button2_actionAdapter implements ActionListener {
  SelectUPS adaptee;

  SelectUPS_button2_actionAdapter(SelectUPS adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button2_actionPerformed(e);
  }
}
