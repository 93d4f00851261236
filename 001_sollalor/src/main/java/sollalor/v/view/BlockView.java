package sollalor.v.view;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/** Block scheme view (first form). */
public class BlockView extends JPanel {
  public DefaultListModel l = new DefaultListModel();

  public void updateValue() {
  }
}
