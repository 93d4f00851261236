package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes Cancel clicks to the command dialog.
 */
class Commands_button2_actionAdapter implements ActionListener
{
  Commands adaptee;
  Commands_button2_actionAdapter(Commands adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.button2_actionPerformed(e);
  }
}
