package sollalor.v.setup;

import javax.swing.JPanel;

/** Setup tab (first form). */
public class CommPage extends JPanel {
}
