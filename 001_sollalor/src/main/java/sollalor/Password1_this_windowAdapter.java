/*
 * Window listener for Password1 that hands the closing event to this_windowClosing; other window
 * events keep WindowAdapter's empty defaults.
 */
package sollalor;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Password1_this_windowAdapter extends WindowAdapter
{
   Password1 adaptee;

   Password1_this_windowAdapter(Password1 adaptee)
   {
      this.adaptee = adaptee;
   }
   public void windowClosing(WindowEvent e)
   {
      adaptee.this_windowClosing(e);
   }
}
