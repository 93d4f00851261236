/*
 * Exercises Upsetup's Conf tab (groups of UPS with shutdown settings, events and their triggers)
 * and its State tab (jobs per UPS state). Each test sets widgets on the event thread, saves with
 * INI.save, loads the folder again, and then checks INI's group and job fields or a newly built
 * page. Modal dialogs are opened through invokeLater so the test thread stays free. showing then
 * polls until the dialog is visible, and a later invokeAndWait presses its button. That later call
 * runs inside the dialog's nested event loop, and the queued call only finishes after the dialog
 * closes.
 */
package sollalor.v.setup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import sollalor.Find;
import sollalor.INI;
import sollalor.Lang;
import sollalor.RunFolder;
import sollalor.Upsetup;

/** Upsetup's Conf tab (groups) and State tab (jobs per UPS state). */
class GroupsAndJobsTest {
  /**
   * Shared sollalor.ini text with CRLF line ends and two UPS entries, "Server room" and "Office".
   * The group tests expect them as members 1 and 2 of a group.
   */
  static final String TWO_UPS = "[System]\r\nLanguage=0\r\n\r\n"
      + "[UPS_00]\r\nName=\"Server room\"\r\nType=\"GPSER9000RN\"\r\n\r\n"
      + "[UPS_01]\r\nName=\"Office\"\r\nType=\"SENTR9000RN\"\r\n";

  @Test
  void groupWithBothUpsAndAnEventIsThereAfterRestart() throws Exception {
    RunFolder.open("[UPSetup]", TWO_UPS);
    ConfPage[] page = new ConfPage[1];
    SwingUtilities.invokeAndWait(() -> {
      new Upsetup();
      // The page is kept in an array so the lambdas queued later with invokeLater reach the same
      // ConfPage.
      ConfPage p = page[0] = Upsetup.frame.tabbedPages.confPage;
      p.name.setText("Servers");
      p.systemShutdown.doClick();
      p.systemDelay.setText("30");
      p.upsDelay.setText("90");
      p.redundancy.setText("1");
      // Row 0 is selected before each move. The group ends with two children, the second of them
      // "Office", so each move takes the selected UPS out of others and row 0 is the next UPS.
      for (int i = 0; i < 2; i++) {
        p.others.setRowSelectionInterval(0, 0);
        p.moveIn.doClick();
      }
      assertEquals(2, p.groupNode(0).getChildCount());
      p.addEvent.doClick();
      p.possible.setSelectedIndex(2);
      p.jobsPanel.message.setText("Mains lost");
    });
    // EventPriorityDialog is modal: Add is pressed from invokeLater, then the dialog's OK.
    SwingUtilities.invokeLater(() -> page[0].addTrigger.doClick());
    EventPriorityDialog dialog = showing(EventPriorityDialog.class);
    // The dialog's OK button is found by its caption, Lang.getString(1).
    SwingUtilities.invokeAndWait(() -> Find.button(dialog, Lang.getString(1)).doClick());
    SwingUtilities.invokeAndWait(() -> {
      assertEquals(1, page[0].triggers.getRowCount());
      // toINI returns 0 when the page's fields are accepted. The next test shows that it returns 1
      // when a field is refused.
      assertEquals(0, page[0].toINI());
      assertEquals(0, INI.save());
      Upsetup.frame.dispose();
    });

    RunFolder.load("[UPSetup]");
    INI.TGroupsParam g = INI.GroupParam[0];
    assertEquals("Servers", g.Name);
    // The eight member slots hold the UPS numbers starting at 1, with 0 for each empty slot.
    assertArrayEquals(new int[] {1, 2, 0, 0, 0, 0, 0, 0}, g.Ups);
    // Only system shutdown was clicked, so the battery-shutdown flag keeps its default of 0.
    assertEquals(0, g.AllowedBatteryShutdown);
    assertEquals(1, g.AllowedSystemShutdown);
    assertEquals(30, g.SystemShutdownDelay);
    assertEquals(90, g.UPSShutdownDelay);
    assertEquals(1, g.redundancyLevel);
    assertEquals(3, g.Events.Event[0].Type[0], "possible event 2 is stored as type 3");
    // The priority dialog was confirmed without changes, and 101 is what it stored for this
    // trigger.
    assertEquals(101, g.Events.Event[0].Priority[0]);
    assertEquals("Mains lost", g.Events.Event[0].Jobs.message);
    SwingUtilities.invokeAndWait(() -> {
      // A ConfPage built after the load must show the group, its members and its trigger again.
      ConfPage p = new ConfPage();
      assertEquals("Servers", p.name.getText());
      assertEquals("Office", p.groupNode(0).getChildAt(1).toString());
      assertEquals(1, p.triggers.getRowCount());
    });
  }

  @Test
  void delayThatIsNoNumberIsRefusedOnTheConfTab() throws Exception {
    RunFolder.open("[UPSetup]", TWO_UPS);
    ConfPage[] page = new ConfPage[1];
    // Starts at -1, so a value of 1 shows that toINI really ran and refused the input.
    int[] result = {-1};
    SwingUtilities.invokeAndWait(() -> {
      new Upsetup();
      page[0] = Upsetup.frame.tabbedPages.confPage;
      page[0].name.setText("Servers");
      // A run time that is not a number is the field that toINI must refuse.
      page[0].runtime.setText("ten");
    });
    // toINI shows a modal message and blocks inside it, so it is queued rather than waited for. It
    // stores its result only after the dialog is disposed, which is before the invokeAndWait that
    // follows can run.
    SwingUtilities.invokeLater(() -> result[0] = page[0].toINI());
    JDialog message = showing(JDialog.class);
    SwingUtilities.invokeAndWait(message::dispose);
    SwingUtilities.invokeAndWait(() -> {
      assertEquals(1, result[0]);
      // The refusal leaves the Conf tab selected in the tabbed pane.
      assertSame(page[0], Upsetup.frame.tabbedPages.tabbedpane1.getSelectedComponent());
      // An empty Name shows that nothing was copied into INI before the refusal.
      assertEquals("", INI.GroupParam[0].Name, "INI unchanged");
      Upsetup.frame.dispose();
    });
  }

  @Test
  void groupEventsPast16AreReadBack() throws Exception {
    RunFolder.open("[UPSetup]", TWO_UPS);
    // Writes slot 63 of the events directly in INI, then saves and loads, so the test checks that
    // slots beyond the sixteenth are read back.
    INI.GroupParam[0].Name = "Servers";
    INI.GroupParam[0].Events.Event[63].Type[0] = 5;
    INI.GroupParam[0].Events.Event[63].Jobs.message = "last";
    assertEquals(0, INI.save());
    RunFolder.load("[UPSetup]");
    assertEquals(5, INI.GroupParam[0].Events.Event[63].Type[0]);
    assertEquals("last", INI.GroupParam[0].Events.Event[63].Jobs.message);
  }

  @Test
  void anEventAfterEmptySlotsIsListedAndItsLaterTriggerEditedInPlace() throws Exception {
    RunFolder.open("[UPSetup]", TWO_UPS);
    INI.TGEvent saved = INI.GroupParam[0].Events.Event[3];
    INI.GroupParam[0].Name = "Servers";
    // The event sits in slot 3, after three empty slots. Its triggers have types 3 and 31 with an
    // empty slot between them.
    saved.Type = new int[] {3, 0, 31, 0, 0, 0};
    saved.Priority = new int[] {101, 0, 150, 0, 0, 0};
    saved.Jobs.message = "Mains lost";
    assertEquals(0, INI.save());
    RunFolder.load("[UPSetup]");
    ConfPage[] page = new ConfPage[1];
    SwingUtilities.invokeAndWait(() -> {
      new Upsetup();
      ConfPage p = page[0] = Upsetup.frame.tabbedPages.confPage;
      // Empty event slots are not listed, and a trigger of type 0 is not a row, so the one event
      // has two trigger rows.
      assertEquals(1, p.events.getRowCount());
      assertEquals("Mains lost", p.events.getValueAt(0, 2));
      assertEquals(2, p.triggers.getRowCount());
      assertEquals(Lang.getString(303), p.triggers.getValueAt(1, 0));
      // The second row shows the stored priority 150 after Lang.getString(309).
      assertEquals(Lang.getString(309) + " 150", p.triggers.getValueAt(1, 1));
      p.triggers.setRowSelectionInterval(1, 1);
    });
    SwingUtilities.invokeLater(() -> page[0].editTrigger.doClick());
    EventPriorityDialog dialog = showing(EventPriorityDialog.class);
    SwingUtilities.invokeAndWait(() -> Find.button(dialog, Lang.getString(1)).doClick());
    SwingUtilities.invokeAndWait(() -> {
      // The edited group is read from INI.G_GroupParam. Both arrays are unchanged, so the edit
      // wrote back to slot 2 and kept the empty slot at index 1.
      INI.TGEvent event = INI.G_GroupParam[0].Events.Event[3];
      assertArrayEquals(new int[] {3, 0, 31, 0, 0, 0}, event.Type);
      // a type above 30 keeps its stored priority
      assertArrayEquals(new int[] {101, 0, 150, 0, 0, 0}, event.Priority);
      Upsetup.frame.dispose();
    });
  }

  @Test
  void stateJobsAreSavedToJobsIniAndShownAgain() throws Exception {
    RunFolder.open("[UPSetup]", TWO_UPS);
    SwingUtilities.invokeAndWait(() -> {
      StatePage page = new StatePage();
      // INI forces shutdown off for the odd states and for 2 and 4
      for (int i = 7; i >= 0; i--) {
        page.states.setSelectedIndex(i);
        assertEquals(i == 0 || i == 6, page.jobsPanel.check[4].isEnabled(), "state " + i);
      }
      // check[0] and check[2] are expected to save as log and local.
      page.jobsPanel.check[0].doClick();
      page.jobsPanel.check[2].doClick();
      page.jobsPanel.message.setText("On battery");
      assertEquals(0, INI.save());
    });

    RunFolder.load("[UPSetup]");
    assertEquals(1, INI.JobParam[0].log);
    assertEquals(1, INI.JobParam[0].local);
    assertEquals("On battery", INI.JobParam[0].message);
    SwingUtilities.invokeAndWait(() -> {
      StatePage page = new StatePage();
      assertTrue(page.jobsPanel.check[0].isSelected());
      assertEquals("On battery", page.jobsPanel.message.getText());
      // Device 1 shows state 0 of jobsSTS.ini, where log is not set.
      page.devices.setSelectedIndex(1);
      assertFalse(page.jobsPanel.check[0].isSelected(), "jobsSTS.ini's state 0");
    });
  }

  /** Waits for a window of the type to show, as a modal dialog shown from invokeLater does. */
  static <T extends Window> T showing(Class<T> type) throws InterruptedException {
    // Polls up to 100 times at 100 ms, about 10 seconds in all, before failing with an
    // AssertionError that names the type. The window list is read from the test thread.
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows()) {
        if (type.isInstance(w) && w.isShowing()) {
          return type.cast(w);
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName());
  }
}
