package sollalor.v.wizard;

import javax.swing.JPanel;

/** Wizard card 4 (first form). */
public class Wizard4Finish extends JPanel {
}
