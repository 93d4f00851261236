/*
 * Checks that the log dialogs list only the records that the local service's AgentLog wrote for
 * the selected UPS, and that nothing is written while logging is off. Each test sets up a run
 * folder through RunFolder.open with an INI text built from LOGS, writes records through AgentLog,
 * and builds the frame or dialogs on the event thread. openAndClose runs a menu action whose modal
 * dialog would block, waits for it to show, reads its table and closes it.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

import upsagent.AgentLog;

/** Log ▸ Event log / Data log show what the local service's AgentLog wrote for the selected UPS. */
class LogTest {
  /**
   * The two %d set EventLog and DataLog; String.format(LOGS, 1, 1) turns both on.
   */
  static final String LOGS = "[System]\r\nLanguage=0\r\nEventLog=%d\r\nDataLog=%d\r\nDataLogRate=60\r\n\r\n"
      + "[UPS_00]\r\nName=\"Server room\"\r\n\r\n[UPS_01]\r\nName=\"Office\"\r\n";

  @Test
  void logMenusShowTheSelectedUpsRecords() throws Exception {
    RunFolder.open("[UPSView]", String.format(LOGS, 1, 1));
    // One event and one sample each for devices 2 and 1; with device 1 selected, each table must
    // show exactly one row.
    AgentLog.event(2, "Mains failure");
    AgentLog.event(1, "Battery test; command received");
    AgentLog.sample(1, 230, 229, 40, 100, 271, 25);
    AgentLog.sample(2, 0, 230, 10, 90, 262, 30);
    CRielloData.DeviceNo = 1; // local UPS 1 selected in the tree (ConnecTo)
    SwingUtilities.invokeAndWait(() -> Upsview.frame = new MainFrame());

    Vector<Vector> events = openAndClose(EventLog.class, () -> Upsview.frame.logEvent_actionPerformed(null));
    assertEquals(1, events.size());
    assertTrue(events.get(0).get(0).toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    assertEquals("Battery test; command received", events.get(0).get(1));
    Vector<Vector> data = openAndClose(DataLog.class, () -> Upsview.frame.logData_actionPerformed(null));
    assertEquals(1, data.size());
    // Columns 1 to 6 follow the time column; the sample's 271 shows as 27.1, one decimal place.
    assertEquals(List.of("230", "229", "40", "100", "27.1", "25"), data.get(0).subList(1, 7));
  }

  @Test
  void nothingIsWrittenWhileLoggingIsOff() throws Exception {
    // Both switches are 0, so neither log file may be created.
    Path dir = RunFolder.open("[UPSView]", String.format(LOGS, 0, 0));
    AgentLog.event(1, "Mains failure");
    AgentLog.sample(1, 230, 229, 40, 100, 271, 25);
    assertFalse(Files.exists(dir.resolve("eventlog.txt")));
    assertFalse(Files.exists(dir.resolve("datalog.txt")));
  }

  @Test
  void missingLogGivesEmptyTable() throws Exception {
    // No INI text and no records: the dialogs must still open, with empty tables.
    RunFolder.open("[UPSView]", null);
    CRielloData.DeviceNo = 1;
    SwingUtilities.invokeAndWait(() -> {
      assertEquals(0, Find.first(new EventLog(null, ""), JTable.class).getRowCount());
      assertEquals(0, Find.first(new DataLog(null, ""), JTable.class).getRowCount());
    });
  }

  /** Runs the menu action, which shows the modal dialog, reads its table and presses Close. */
  static Vector<Vector> openAndClose(Class<?> type, Runnable action) throws Exception {
    CountDownLatch returned = new CountDownLatch(1);
    // Runs later on the event thread because the modal dialog blocks the action until Close; the
    // latch counts down once it returns.
    SwingUtilities.invokeLater(() -> {
      action.run();
      returned.countDown();
    });
    Window dlg = null;
    // Polls up to 100 times at 100 ms, about ten seconds, for a showing window of exactly the
    // given class.
    for (int i = 0; i < 100 && dlg == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows()) {
        if (w.getClass() == type && w.isShowing()) {
          dlg = w;
        }
      }
    }
    assertTrue(dlg != null, "the dialog shows");
    Window shown = dlg;
    Vector<Vector>[] rows = new Vector[1];
    // The table is read and Close clicked on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      rows[0] = ((DefaultTableModel) Find.first(shown, JTable.class).getModel()).getDataVector();
      Find.button(shown, "Close").doClick();
    });
    // The latch shows that the menu action returned after Close.
    assertTrue(returned.await(5, TimeUnit.SECONDS), "the dialog closed");
    return rows[0];
  }
}
