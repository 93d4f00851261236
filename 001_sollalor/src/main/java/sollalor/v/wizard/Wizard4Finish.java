/*
 * Last wizard card: the setup icon on the left and Lang text 28 centred beside it, enlarged
 * through the label's HTML font size.
 */
package sollalor.v.wizard;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import sollalor.Lang;
import sollalor.Upsetup;

/*
* Last wizard card: the closing text
*/

public class Wizard4Finish extends JPanel{
	public Wizard4Finish() {
		setLayout(new BorderLayout());
		add(new JLabel(new ImageIcon(Upsetup.class.getResource("images/upsetup48.png"))), BorderLayout.WEST);
		add(new JLabel("<html><center><font size=4>" + Lang.getString(28) + "</font></center></html>", SwingConstants.CENTER), BorderLayout.CENTER);
	}
}
