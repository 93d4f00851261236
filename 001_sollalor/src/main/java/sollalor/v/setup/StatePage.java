package sollalor.v.setup;

import javax.swing.JPanel;

/** Setup tab (first form). */
public class StatePage extends JPanel {
}
