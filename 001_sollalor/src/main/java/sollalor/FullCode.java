package sollalor;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Licence dialog: asks for the serial number and the licence number. OK stores both in INI,
 * Cancel or closing the dialog sets INI.SerialNumber to null. The caller checks them.
 */
public class FullCode extends JDialog {
  /**
   * Field initialisers run before the constructor body, so both fields show the previous values
   * before SerialNumber is cleared below.
   */
  JTextField serialNumber = new JTextField(INI.SerialNumber, 20);
  JTextField licenceNumber = new JTextField(INI.LicenceNumber, 20);

  public FullCode(Frame owner, String program) {
    super(owner, program, true);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // Stays null unless OK is pressed, which lets the caller tell a cancel from an entry.
    INI.SerialNumber = null;

    JPanel fields = new JPanel(new GridLayout(2, 2, 5, 5));
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    fields.add(new JLabel("Serial number"));
    fields.add(serialNumber);
    fields.add(new JLabel("Licence number"));
    fields.add(licenceNumber);

    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      // An empty field stores "", not null.
      INI.SerialNumber = serialNumber.getText();
      INI.LicenceNumber = licenceNumber.getText();
      dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);

    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }
}
