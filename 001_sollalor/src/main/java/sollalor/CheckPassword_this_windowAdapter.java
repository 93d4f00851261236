/*
 * Passes the window-closing event of a CheckPassword dialog to this_windowClosing, which acts the
 * same as the second button.
 */
package sollalor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CheckPassword_this_windowAdapter extends WindowAdapter
{
  CheckPassword adaptee;
  CheckPassword_this_windowAdapter(CheckPassword adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
