/*
 * Window listener for Password that sends the closing event to this_windowClosing; every other
 * window event keeps WindowAdapter's empty behaviour.
 */
package sollalor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Password_this_windowAdapter extends WindowAdapter
{
   Password adaptee;

   Password_this_windowAdapter(Password adaptee)
   {
      this.adaptee = adaptee;
   }
   public void windowClosing(WindowEvent e)
   {
      adaptee.this_windowClosing(e);
   }
}
