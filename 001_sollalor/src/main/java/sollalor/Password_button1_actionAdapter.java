/*
 * Listener for the Password apply button; each click calls button1_actionPerformed, which
 * compares, encodes and saves the password.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Password_button1_actionAdapter implements ActionListener
{
   Password adaptee;

   Password_button1_actionAdapter(Password adaptee)
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.button1_actionPerformed(e);
   }
}
