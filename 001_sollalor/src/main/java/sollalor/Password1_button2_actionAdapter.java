/*
 * Listener attached to the Password1 exit button that forwards each click to
 * button2_actionPerformed, which closes the dialog.
 */
package sollalor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Password1_button2_actionAdapter implements ActionListener
{
   Password1 adaptee;

   Password1_button2_actionAdapter(Password1 adaptee)
   {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e)
   {
      adaptee.button2_actionPerformed(e);
   }
}
