/*
 * Listener for the Password exit button; each click calls button2_actionPerformed, which closes
 * the dialog without saving.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Password_button2_actionAdapter implements ActionListener
{
   Password adaptee;

   Password_button2_actionAdapter(Password adaptee)
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.button2_actionPerformed(e);
   }
}
