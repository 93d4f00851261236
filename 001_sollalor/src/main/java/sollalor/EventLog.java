// Event log: the file eventlog.txt in the working directory (user.dir), written by the local
// service (stand-in: upsagent.AgentLog), one record per line, fields separated by ';':
//   TIME;DEVICE;TEXT
// TIME is yyyy-MM-dd HH:mm:ss, DEVICE the local UPS number (1..16), TEXT the event (it may
// itself contain ';').
package sollalor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import sollalor.v.NonEditableTableModel;

/**
 * Event log dialog: the records of the local UPS whose data CRielloData holds, in a table
 * (time, event), closed with Close. A missing or empty log gives an empty table. DataLog shows
 * the data log the same way.
 */
public class EventLog extends JDialog {
  public EventLog(Frame owner, String title) {
    this(owner, title, "eventlog.txt", new String[] {"Time", "Event"});
  }

  /** Reads fileName: each record of CRielloData.DeviceNo is a row, its time then its fields. */
  EventLog(Frame owner, String title, String fileName, String[] columns) {
    super(owner, title, true);
    NonEditableTableModel model = new NonEditableTableModel(columns, 0);
    // Matched as text, so the DEVICE field must be written without padding: "02" would not match
    // device 2.
    String device = String.valueOf(CRielloData.DeviceNo);
    try {
      // A missing file, and with readAllLines' UTF-8 decoding also an undecodable one, ends in the
      // catch with no rows.
      for (String s : Files.readAllLines(Paths.get(System.getProperty("user.dir"), fileName))) {
        // The limit keeps the last field whole: with two columns, "t;2;a;b" splits into "t", "2"
        // and "a;b".
        String[] f = s.split(";", columns.length + 1);
        // Lines without a ';', such as blank ones, are skipped.
        if (f.length > 1 && f[1].equals(device)) {
          // The time moves into the DEVICE slot, so the copy from index 1 gives the time first,
          // then the remaining fields.
          f[1] = f[0];
          model.addRow(Arrays.copyOfRange(f, 1, f.length));
        }
      }
    } catch (IOException e) {
      // no log written yet: the table stays empty
    }
    JTable table = new JTable(model);
    table.setPreferredScrollableViewportSize(new Dimension(640, 320));
    // the time column 140 pixels, the others share the rest of the 640
    table.getColumnModel().getColumn(0).setPreferredWidth(140);
    for (int i = 1; i < columns.length; i++) {
      // For the event log the one column gets 500; for the data log six columns share it, 83 each.
      table.getColumnModel().getColumn(i).setPreferredWidth(500 / (columns.length - 1));
    }

    JButton close = new JButton("Close");
    close.addActionListener(e -> dispose());
    JPanel buttons = new JPanel();
    buttons.add(close);

    getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }
}
