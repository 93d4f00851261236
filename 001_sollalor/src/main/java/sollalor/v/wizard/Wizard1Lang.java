package sollalor.v.wizard;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import sollalor.Constants;
import sollalor.INI;
import sollalor.Lang;
import sollalor.Upsetup;

/*
* Wizard card to choose the language
*/

public class Wizard1Lang extends JPanel{
	/** Maps each language list position to the number of its lang_NN.ini file, as in MainPage. */
	private byte langFileIndex[] = new byte[Constants.MAX_LANGUAGES];
	private JComboBox languageComboBox = new JComboBox();

	public Wizard1Lang() {
		JPanel rightPanel = new JPanel(new BorderLayout());
		JPanel languagePanel = new JPanel(new BorderLayout());
		languagePanel.setBorder(BorderFactory.createTitledBorder(Lang.getString(15)));
		languagePanel.add(languageComboBox, BorderLayout.NORTH);
		rightPanel.add(new JLabel("<html><br><center><font size=4>" + Lang.getString(14) + "</font></center><br><br></html>", SwingConstants.CENTER), BorderLayout.NORTH);
		rightPanel.add(languagePanel, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(new JLabel(new ImageIcon(Upsetup.class.getResource("images/locale.png"))), BorderLayout.WEST);
		add(rightPanel, BorderLayout.CENTER);

		// List the lang_NN.ini files of the working directory by their first line, the language
		// name, and select the configured language
		int langidx = 0;
		try {
			for (int i = 0; i < Constants.MAX_LANGUAGES; i++) {
				// Numbers pad to two digits: 5 gives lang_05.ini, 12 gives lang_12.ini.
				File inifile = new File(System.getProperty("user.dir"), "lang_" + (i < 10 ? "0" : "") + i + ".ini");
				if (inifile.exists()) {
					BufferedReader inifil = new BufferedReader(new FileReader(inifile));
					String newline = inifil.readLine();
					// A file with no first line is skipped and takes no list position.
					if (newline != null) {
						langFileIndex[langidx] = (byte) i;
						languageComboBox.addItem(newline);
						// If INI.Language's file is not listed, the first language stays selected.
						if (i == INI.Language) languageComboBox.setSelectedIndex(langidx);
						langidx++;
					}
					inifil.close();
				}
			}
		} catch (Exception e) {}
	}

	public void save() {
		// The list position maps back to the file number through langFileIndex.
		INI.Language = langFileIndex[languageComboBox.getSelectedIndex()];
	}
}
