/*
 * Shows a modal, non-resizable about dialog over the parent frame. The title and the first label
 * use the same Lang string, followed by the three static strings below; OK disposes the dialog.
 */
package sollalor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About box of the monitor: product name, version, copyright and comments, closed with OK.
 */
public class MainFrame_AboutBox extends JDialog {
  /**
   * These fields are public and static, so they can be changed before the box is built; each new
   * box reads their current values.
   */
  public static String version = "1.0";
  public static String copyright = "Copyright (c)";
  public static String comments = "UPS monitoring and shutdown software";

  public MainFrame_AboutBox(Frame parent) {
    super(parent, Lang.getString(0), true);
    JPanel text = new JPanel(new GridLayout(4, 1));
    text.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
    text.add(new JLabel(Lang.getString(0)));
    text.add(new JLabel(version));
    text.add(new JLabel(copyright));
    text.add(new JLabel(comments));

    JButton ok = new JButton("OK");
    ok.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);

    getContentPane().add(text, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setResizable(false);
    pack();
  }
}
