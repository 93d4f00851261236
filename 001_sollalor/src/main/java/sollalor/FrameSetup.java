package sollalor;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import sollalor.v.setup.TabbedPages2;

/**
 * Main window of the setup program: the tabbed pages with their OK and Help buttons.
 */
public class FrameSetup extends JFrame {
  public TabbedPages2 tabbedPages;

  public FrameSetup() {
    // Enabled so that processWindowEvent receives window closing and exits the program.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    getContentPane().add(tabbedPages = new TabbedPages2(), BorderLayout.CENTER);
  }

  protected void processWindowEvent(WindowEvent e) {
    // The default handling runs first, so window listeners still see the closing.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing this window ends the whole program, whatever the default close operation.
      System.exit(0);
    }
  }
}
