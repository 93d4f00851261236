package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes OK clicks to the command dialog.
 */
class Commands_button1_actionAdapter implements ActionListener
{
  Commands adaptee;
  Commands_button1_actionAdapter(Commands adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.button1_actionPerformed(e);
  }
}
