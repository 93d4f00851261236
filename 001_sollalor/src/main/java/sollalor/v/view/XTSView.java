package sollalor.v.view;

import javax.swing.JPanel;

/** View of the devices of type 30 (first form). */
public class XTSView extends JPanel {
  public void updateValue() {
  }
}
