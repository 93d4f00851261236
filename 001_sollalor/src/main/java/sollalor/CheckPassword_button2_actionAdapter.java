/*
 * Forwards action events from the second button of a CheckPassword dialog to its
 * button2_actionPerformed handler.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckPassword_button2_actionAdapter implements ActionListener
{
  CheckPassword adaptee;
  CheckPassword_button2_actionAdapter(CheckPassword adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.button2_actionPerformed(e);
  }
}
