/*
 * Forwards action events from the first button of a CheckPassword dialog to its
 * button1_actionPerformed handler.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckPassword_button1_actionAdapter implements ActionListener
{
  CheckPassword adaptee;
  CheckPassword_button1_actionAdapter(CheckPassword adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.button1_actionPerformed(e);
  }
}
