package sollalor.v.wizard;

import javax.swing.JPanel;

/** Wizard card 1 (first form). */
public class Wizard1Lang extends JPanel {
  public void save() {
  }
}
