/*
 * Builds the main setup panel: a tab pane holding eight setup pages above a bar with a
 * save-and-exit button and a help button. The main, network and configuration pages are kept in
 * fields because saving first asks each, in that order, to write its inputs back through toINI and
 * stops at the first nonzero result. After INI.compare sets INI.is_changed, the user may save,
 * discard or go back, and the frame is then disposed and the process ends.
 */
package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import sollalor.INI;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.Panel6;
import sollalor.Upsetup;

public class TabbedPages2 extends JPanel {
	MainPage mainPage;
	NetworkPage networkPage;
	ConfPage confPage;
	/**
	 * Created as a field initializer, so it exists before the constructor body adds it as the last
	 * tab.
	 */
	Panel6 jPanel6=new Panel6();

	JTabbedPane tabbedpane1;
	private JButton button1;
	private JButton button2;
	private JPanel panel1;
	private JPanel panel2;
	private JPanel panel4;
	private JPanel panel5;
	private JPanel panel6;
	
	private static final double ASPECT_RATIO =   1.0521920668058455;
	private static final double SCREEN_AREA_RATIO = 0.1819118923611111;
	
	private String titleText;
	private int screenSize;
	// 1.0667 for 1280*1024, otherwise 1.0
	private double pixelAspectRatio;
	private Dimension windowSize;


public TabbedPages2() {
	// initialize has to run first because it creates tabbedpane1, panel1 and the buttons that the
	// rest of the constructor uses.
	initialize();

	tabbedpane1.add(mainPage = new MainPage(), Lang.getString(16));
	tabbedpane1.add(networkPage = new NetworkPage(), Lang.getString(30));
	tabbedpane1.add(new CommPage(), Lang.getString(43));
	tabbedpane1.add(new RemotePage(), Lang.getString(352));
	tabbedpane1.add(confPage = new ConfPage(), Lang.getString(52));
	tabbedpane1.add(new SchedPage(), Lang.getString(65));
	tabbedpane1.add(new StatePage(), Lang.getString(71));
	tabbedpane1.add(jPanel6, Lang.getString(118));

    this.button1.setIcon(new ImageIcon(Upsetup.class.getResource("images/check.png")));
    this.button2.setIcon(new ImageIcon(Upsetup.class.getResource("images/help16.png")));

	setLayout(new BorderLayout());
	add(panel1, BorderLayout.CENTER);

	this.button2.addActionListener(new TabbedPages2.HelpAction());
	this.button1.addActionListener(new TabbedPages2.SaveAndExitAction());

}

class HelpAction implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		MainFrame.showHelp();
	}
}

class SaveAndExitAction implements ActionListener {
	public void actionPerformed(ActionEvent e) {
			// On a nonzero result nothing closes and the later pages are not asked.
			if (mainPage.toINI()>0)
				return;
			
			if (networkPage.toINI()>0)
				return;

			if (confPage.toINI()>0)
				return;

			try {
				// If compare throws, the trace is printed and the existing value of INI.is_changed
				// decides what follows.
				INI.compare();
			} catch (Exception except) {
				except.printStackTrace();
			} 
			if (INI.DebugMode>0)
				System.out.print(" Data changed: ");
			if (INI.is_changed) {
				if (INI.DebugMode>0)
					System.out.println("Yes");
				int value = JOptionPane.showConfirmDialog(
					TabbedPages2.this,
					Lang.getString(11), "",
					JOptionPane.YES_NO_CANCEL_OPTION);
				// Yes saves and confirms with message 15, No discards the changes, and Cancel or
				// closing the dialog returns to the setup, as a failed save does after its error.
				switch (value) {
				case JOptionPane.YES_OPTION:
					try {
						if (INI.save() > 0) {
							JOptionPane.showMessageDialog(TabbedPages2.this, "Cannot save initialization file!", "", JOptionPane.ERROR_MESSAGE);
							return;
						}
					} catch (Exception except) {
						except.printStackTrace();
					} 
					JOptionPane.showMessageDialog(null,
					    Lang.getString(15), 
					    "Upsetup",
					    JOptionPane.INFORMATION_MESSAGE);
					break;
				case JOptionPane.NO_OPTION:
					INI.is_changed = false;
					break;
				default:
					return;
				}
			} else
				if (INI.DebugMode>0)				
					System.out.println("No");

			// Exit status 1 signals that INI.is_changed is still set; the No answer clears it, so
			// discarding exits with 0, as does an unchanged setup.
			Upsetup.frame.dispose();
			if (INI.is_changed)
				System.exit(1);
			else
				System.exit(0);
	}
}



private String getLocalizedText(String text) {
	try {
		return Lang.getString(Integer.parseInt(text));
	} catch (NumberFormatException e) {
		return text;
	}
}

private void initialize() {
	titleText = getLocalizedText("Title");
	calculateScreenSize();
	calculateWindowSize();

	createComponents();
	initComponents();
	layoutComponents();
}

private void createComponents() {
	panel1 = new JPanel();
	tabbedpane1 = new JTabbedPane(JTabbedPane.TOP);
	panel2 = new JPanel();
	panel4 = new JPanel();
	panel5 = new JPanel();
	panel6 = new JPanel();
	button1 = new JButton();
	button2 = new JButton();
}

private void initComponents() {
	panel1.setLayout(new GridBagLayout());

	panel2.setLayout(new GridBagLayout());

	panel4.setPreferredSize(new Dimension(0, 0));

	panel5.setLayout(new GridBagLayout());

	// With zero preferred size and horizontal weight 1.0, this filler takes the spare width of the
	// bar and pushes both buttons to the right.
	panel6.setPreferredSize(new Dimension(0, 0));

	button1.setText(getLocalizedText("1"));

	button2.setText(getLocalizedText("123"));
}

private void layoutComponents() {
	panel1.add(tabbedpane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	// The tab pane takes all extra height (weighty 1.0) while the button row panel5 keeps its
	// preferred height.
	panel1.add(panel5, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));

	panel2.add(panel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));

	panel5.add(panel6, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 0, 0, 0), 0, 0));
	panel5.add(button1, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
	panel5.add(button2, new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));

}

private void calculateScreenSize() {
	Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
	// 1280x1024 gives screenSize min(1365, 1280) = 1280 and pixelAspectRatio 1.0667; other screens
	// keep 1.0.
	screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);
	pixelAspectRatio = 1.0;
	if (screenDim.height == 1024 && screenDim.width == 1280) {
		pixelAspectRatio = 1.0666666666666667;
	}
}

private java.awt.Insets translateMargins(int top, int left, int bottom, int right) {
	// Margins are thousandths of screenSize, rounded by the added 500: at screenSize 1280 a margin
	// of 2 gives (2560 + 500) / 1000 = 3, then 3 * 1.0667 truncated to 3 vertically and 3 / 1.0667
	// truncated to 2 horizontally.
	int topPixels = (int) ((screenSize * top + 500) / 1000 * pixelAspectRatio);
	int bottomPixels = (int) ((screenSize * bottom + 500) / 1000 * pixelAspectRatio);
	int leftPixels = (int) ((screenSize * left + 500) / 1000 / pixelAspectRatio);
	int rightPixels = (int) ((screenSize * right + 500) / 1000 / pixelAspectRatio);
	return new java.awt.Insets(topPixels, leftPixels, bottomPixels, rightPixels);
}

private void calculateWindowSize() {
	// The window area is SCREEN_AREA_RATIO times screenSize squared, with width over height equal
	// to ASPECT_RATIO divided by pixelAspectRatio squared.
	int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
	int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
	windowSize = new Dimension(width, height);
}

private static class CustomSeparator extends JComponent {
	public CustomSeparator(int orientation) {
		setLayout(new GridBagLayout());
		// Any orientation other than HORIZONTAL gives a vertical fill.
		int o = orientation == SwingConstants.HORIZONTAL ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
		add(new JSeparator(orientation), new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));
	}
}

}
