/*
 * Forwards the window-closing event to SelectUPS.this_windowClosing, which disposes the dialog.
 */
package sollalor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SelectUPS_this_windowAdapter extends WindowAdapter {
  SelectUPS adaptee;
  SelectUPS_this_windowAdapter(SelectUPS adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
