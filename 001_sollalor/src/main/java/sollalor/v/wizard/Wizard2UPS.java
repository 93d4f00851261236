package sollalor.v.wizard;

import javax.swing.JPanel;

/** Wizard card 2 (first form). */
public class Wizard2UPS extends JPanel {
  public boolean testNotGood() {
    return false;
  }

  public void save() {
  }
}
