package sollalor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Routes window closing to the command dialog.
 */
class Commands_this_windowAdapter extends WindowAdapter
{
  Commands adaptee;
  Commands_this_windowAdapter(Commands adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
