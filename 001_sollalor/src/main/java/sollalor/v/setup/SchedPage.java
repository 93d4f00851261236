package sollalor.v.setup;

import javax.swing.JPanel;

/** Setup tab (first form). */
public class SchedPage extends JPanel {
}
