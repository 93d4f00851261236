/*
 * Drives the setup window's scheduled-actions page through its Add, Edit, Delete and Preview
 * buttons, as a user would. Each button is pressed from invokeLater, the modal window it opens is
 * found by polling Window.getWindows, and that window is then filled in on the event thread. The
 * list table, the preview's data rows and the reloaded INI.ScheduleParam entries are checked
 * against each other, so an action must show the same way in the list, in the preview and after
 * INI.save followed by RunFolder.load. The page and table fields are set by openSetup and read by
 * every later step.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import sollalor.v.setup.SchedDialog;
import sollalor.v.setup.SchedPage;

/** The Upsetup tab of scheduled actions: its list, editor, delete and preview. */
class SchedPageTest {
  /**
   * Minute format used to compare the times in the preview's first column.
   */
  static final SimpleDateFormat MINUTE = new SimpleDateFormat("dd.MM.yyyy HH:mm");
  JTable table;
  SchedPage page;

  /**
   * Runs on the event thread so that the page and table are looked up after Upsetup has built its
   * frame.
   */
  void openSetup(String ini) throws Exception {
    RunFolder.open("[UPSetup]", ini);
    SwingUtilities.invokeAndWait(() -> {
      new Upsetup();
      page = Find.first(Upsetup.frame, SchedPage.class);
      table = Find.first(page, JTable.class);
    });
  }

  /** Presses a page button from invokeLater and returns the modal window it shows. */
  <T extends Window> T press(String button, Class<T> type) throws Exception {
    // The click opens a modal dialog, which would block invokeAndWait, so it is queued and the
    // test thread polls for the window instead.
    SwingUtilities.invokeLater(() -> Find.button(page, button).doClick());
    // Polls 300 times with a 100 ms sleep, so it waits about 30 seconds before failing.
    for (int i = 0; i < 300; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }

  /**
   * Keeps the order that Find.all returns, which the callers rely on when they pick combos and
   * spinners by position.
   */
  static <T extends Component> List<T> all(Window w, Class<T> type) {
    List<T> out = new ArrayList<>();
    for (Component c : Find.all(w)) {
      if (type.isInstance(c)) {
        out.add(type.cast(c));
      }
    }
    return out;
  }

  /** Adds through the page's Add button: combos ups, action, when, weekday; spinners time, day. */
  void add(int ups, int action, int when, int weekday, Date time) throws Exception {
    SchedDialog dlg = press(Lang.getString(45), SchedDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      // The combos are indexed by position: 0 is the UPS, 1 the action, 2 the time type and 3 the
      // weekday, as the javadoc of add lists them.
      List<JComboBox> combos = all(dlg, JComboBox.class);
      combos.get(0).setSelectedIndex(ups);
      combos.get(1).setSelectedIndex(action);
      combos.get(2).setSelectedIndex(when);
      combos.get(3).setSelectedIndex(weekday);
      all(dlg, JSpinner.class).get(0).setValue(time);
      // Pressing the OK button, found by its language string, closes the dialog and adds the row
      // to the table.
      Find.button(dlg, Lang.getString(1)).doClick();
    });
  }

  static String cell(JTable t, int row, int col) {
    return (String) t.getValueAt(row, col);
  }

  @Test
  void dailyAndWeeklyAddedShowInListAndPreviewAndSurviveSave() throws Exception {
    openSetup(ProgramsStartTest.TWO_UPS);
    // Rounds down to a whole minute, for example 125,000 ms becomes 120,000. The seconds are zero,
    // so the stored time in seconds matches the Date exactly.
    long now = System.currentTimeMillis() / 60000 * 60000;
    Date daily = new Date(now + 2 * 3600000L);
    // The weekly action is three days and one hour ahead, so its first occurrence falls on that
    // date's weekday.
    Date weekly = new Date(now + 3 * 86400000L + 3600000L);
    Calendar c = Calendar.getInstance();
    c.setTime(weekly);
    // Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 gives 0 to 6. The same
    // number picks the weekday combo entry and is expected back as time_param.
    int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
    // Adds "Office" (UPS 1) with action entry 6 and time type entry 1, which is the daily one, as
    // the "Daily " list text shows.
    add(1, 6, 1, 0, daily);
    add(0, 3, 2, weekday, weekly);

    SwingUtilities.invokeAndWait(() -> {
      assertEquals(2, table.getRowCount());
      // "Office" sits in row 0 and "Server room" in row 1, matching the UPS indices 1 and 0 stored
      // below.
      assertEquals("Office", cell(table, 0, 0));
      assertEquals(Lang.getString(72), cell(table, 0, 1));
      assertEquals("Daily " + new SimpleDateFormat("HH:mm").format(daily), cell(table, 0, 2));
      assertEquals("Server room", cell(table, 1, 0));
      assertEquals(Lang.getString(275), cell(table, 1, 1));
      assertTrue(cell(table, 1, 2).startsWith("Weekly "));
    });

    Schedule2 preview = press("Preview", Schedule2.class);
    SwingUtilities.invokeAndWait(() -> {
      // The frame cursor is back to default while the preview is showing.
      assertEquals(Cursor.DEFAULT_CURSOR, Upsetup.frame.getCursor().getType());
      assertEquals(MINUTE.format(daily), firstTime(preview, "Office"));
      assertEquals(MINUTE.format(weekly), firstTime(preview, "Server room"));
      // A daily action repeats over the previewed span, so there are more than ten lines in total.
      assertTrue(preview.real_lines > 10, "daily repeats");
      preview.button.doClick();
    });

    INI.save();
    RunFolder.load("[UPSetup]");
    // The time is stored in seconds, and each combo index is saved one higher: action 6 becomes
    // action_type 7, and time types 1 and 2 become 2 and 3.
    assertEquals(daily.getTime() / 1000, INI.ScheduleParam[0].time);
    assertEquals(1, INI.ScheduleParam[0].ups_index);
    assertEquals(7, INI.ScheduleParam[0].action_type);
    assertEquals(2, INI.ScheduleParam[0].time_type);
    assertEquals(3, INI.ScheduleParam[1].time_type);
    assertEquals(weekday, INI.ScheduleParam[1].time_param);
    assertEquals(weekly.getTime() / 1000, INI.ScheduleParam[1].time);
  }

  static String firstTime(Schedule2 preview, String ups) {
    for (int i = 0; i < preview.real_lines; i++) {
      // Column 1 of each preview row holds the UPS name and column 0 the formatted time, so the
      // first matching row is the earliest occurrence.
      if (preview.data[i][1].equals(ups)) {
        return preview.data[i][0];
      }
    }
    return null;
  }

  @Test
  void editChangesOneAndDeleteRemovesTheOther() throws Exception {
    // Once on 2023-10-15 (0x652B2B80) for UPS 1 shutting the OS, monthly on day 15 for UPS 0.
    openSetup(ProgramsStartTest.TWO_UPS
        + "\r\n[Schedule_00]\r\nData=\"652B2B800001010100\"\r\n"
        + "\r\n[Schedule_03]\r\nData=\"652B2B80000002040F\"\r\n");
    SwingUtilities.invokeAndWait(() -> {
      // Row 1 is the monthly entry, and its text after "Monthly " is the day, a dot, then the hour
      // and minute of the stored time.
      assertEquals(2, table.getRowCount());
      assertEquals("15. " + new SimpleDateFormat("HH:mm").format(new Date(0x652B2B80L * 1000)),
          cell(table, 1, 2).substring("Monthly ".length()));
      table.setRowSelectionInterval(0, 0);
    });
    SchedDialog dlg = press(Lang.getString(46), SchedDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      // The edit dialog opens filled in from the selected row: UPS "Office" and time type entry 0.
      assertEquals("Office", all(dlg, JComboBox.class).get(0).getSelectedItem());
      assertEquals(0, all(dlg, JComboBox.class).get(2).getSelectedIndex());
      // Action entry 4 is stored as action_type 5, which both the saved Data and the reload check
      // below confirm.
      all(dlg, JComboBox.class).get(1).setSelectedIndex(4);
      Find.button(dlg, Lang.getString(1)).doClick();
    });
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
    // Delete asks for confirmation in a JOptionPane dialog. It is answered using the look-and-feel
    // Yes text, so the test does not depend on Lang.
    JDialog confirm = press(Lang.getString(2), JDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      assertTrue(Find.first(confirm, JOptionPane.class) != null);
      Find.button(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick();
    });
    SwingUtilities.invokeAndWait(() -> {
      assertEquals(1, table.getRowCount());
      // The edited row remains, and its action column now shows the text for the new action.
      assertEquals(Lang.getString(276), cell(table, 0, 1));
    });

    INI.save();
    String saved = Files.readString(Path.of(System.getProperty("user.dir"), "sollalor.ini"));
    // The edited record keeps its time and differs from the loaded Data only in the action. The
    // deleted Schedule_03 section is no longer written at all.
    assertTrue(saved.contains("[Schedule_00]\r\nData=\"652B2B800001050100\""), saved);
    assertFalse(saved.contains("[Schedule_03]"), saved);
    RunFolder.load("[UPSetup]");
    assertEquals(5, INI.ScheduleParam[0].action_type);
    // After the reload, the deleted slot reads action_type 0.
    assertEquals(0, INI.ScheduleParam[3].action_type);
  }
}
