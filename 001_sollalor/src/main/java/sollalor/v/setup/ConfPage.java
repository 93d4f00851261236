package sollalor.v.setup;

import javax.swing.JPanel;

/** Setup tab (first form). */
public class ConfPage extends JPanel {
  public int toINI() {
    return 0;
  }
}
