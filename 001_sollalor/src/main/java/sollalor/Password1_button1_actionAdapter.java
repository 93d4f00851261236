/*
 * Listener attached to the Password1 apply button that forwards each click to
 * button1_actionPerformed on the dialog it was given.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Password1_button1_actionAdapter implements ActionListener
{
   Password1 adaptee;

   Password1_button1_actionAdapter(Password1 adaptee)
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.button1_actionPerformed(e);
   }
}
