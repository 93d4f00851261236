/*
 * Drives the setup window's Network and Comm tabs, the UPS configuration dialog and the save
 * buttons. Each check runs a full cycle: edit widgets on the event thread, save through INI.save,
 * reload with RunFolder.load, then read INI's static fields. Actions that raise a modal dialog are
 * started with invokeLater, and the dialog is found with showing, which polls Window.getWindows
 * for a showing window of the exact class. After closing or confirming such a dialog, an empty
 * invokeAndWait waits until the action that opened it has returned before anything is asserted.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import sollalor.v.setup.CommPage;
import sollalor.v.setup.NetworkPage;
import sollalor.v.setup.UPSConfDialog;

/** Upsetup's Network and Comm tabs, the UPS dialog and Save and exit, driven as a user does. */
class SetupNetworkCommTest {
  /**
   * Model string typed into new UPS entries and expected back in INI.UPSParam[0].Type.
   */
  static final String MODEL = "GPSER19000RN";

  static <T> T await(Supplier<T> found) throws InterruptedException {
    // Polls up to 400 times with a 25 ms sleep, so it waits about 10 seconds before failing.
    for (int i = 0; i < 400; i++) {
      T t = found.get();
      if (t != null) {
        return t;
      }
      Thread.sleep(25);
    }
    throw new AssertionError("timed out");
  }

  /** Waits for a showing window of exactly this class, e.g. a modal dialog opened from invokeLater. */
  static <T extends Window> T showing(Class<T> type) throws InterruptedException {
    // Compares classes exactly, so JDialog does not match subclasses such as UPSConfDialog or
    // Password1, and only the plain dialog is found.
    return await(() -> Arrays.stream(Window.getWindows()).filter(w -> w.getClass() == type && w.isShowing())
        .map(type::cast).findFirst().orElse(null));
  }

  /** Closes the message dialog that is showing and lets the action that opened it finish. */
  static void closeMessage() throws Exception {
    JDialog message = showing(JDialog.class);
    SwingUtilities.invokeAndWait(message::dispose);
    // The empty task runs only after the event thread has come back out of the closed dialog's
    // call and finished the action that was waiting on it.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Makes the run folder's sollalor.ini unwritable, presses the button that saves, answers Yes to
   * its question and checks that an error message follows, which it closes.
   */
  static void saveIsRefusedWithAnError(Path dir, AbstractButton save) throws Exception {
    // A directory now sits where sollalor.ini should be, so any attempt to write the file fails.
    Files.delete(dir.resolve("sollalor.ini"));
    Files.createDirectory(dir.resolve("sollalor.ini"));
    SwingUtilities.invokeLater(save::doClick);
    JDialog confirm = showing(JDialog.class);
    SwingUtilities.invokeAndWait(() -> Find.button(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick());
    JDialog message = showing(JDialog.class);
    // The second dialog must be an error message and not the question again.
    assertEquals(JOptionPane.ERROR_MESSAGE, Find.first(message, JOptionPane.class).getMessageType());
    SwingUtilities.invokeAndWait(message::dispose);
  }

  /** The plain text fields (not the spinners' editors) in layout order. */
  static List<JTextField> fields(java.awt.Container root) {
    // Exact class match leaves out JFormattedTextField, which the spinner editors use, as well as
    // JPasswordField.
    return Find.all(root).stream().filter(c -> c.getClass() == JTextField.class)
        .map(c -> (JTextField) c).collect(Collectors.toList());
  }

  static JSpinner spinner(java.awt.Container root, int n) {
    // Counts only spinners, in Find.all order, so an index n stays stable when text fields are
    // added.
    return (JSpinner) Find.all(root).stream().filter(c -> c instanceof JSpinner).toArray(Component[]::new)[n];
  }

  @Test
  void networkTabRefusesBadPortsAndSavesValidValues() throws Exception {
    RunFolder.open("[UPSetup]", null);
    SwingUtilities.invokeAndWait(Upsetup::new);
    NetworkPage page = Find.first(Upsetup.frame, NetworkPage.class);
    JTextField port = fields(page).get(0);
    JTabbedPane tabs = Find.first(Upsetup.frame, JTabbedPane.class);
    assertEquals("33000", port.getText());
    // It starts at -1, so a toINI call that has not run yet cannot pass as either 0 or 1. The
    // value is atomic because it is written on the event thread and read on the test thread.
    AtomicInteger result = new AtomicInteger(-1);
    // "70000" is above the largest UDP port, 65535, and "33x" is not a number, so each must be
    // refused with a message.
    for (String bad : new String[] {"70000", "33x"}) {
      SwingUtilities.invokeAndWait(() -> {
        // Another tab is selected first, so the later assertion shows that a refusal brings the
        // Network page back to the front.
        tabs.setSelectedIndex(0);
        port.setText(bad);
      });
      // A refusal shows a modal message, so toINI runs from invokeLater while closeMessage
      // dismisses the message.
      SwingUtilities.invokeLater(() -> result.set(page.toINI()));
      closeMessage();
      assertEquals(1, result.get());
      assertEquals(page, tabs.getSelectedComponent());
    }
    // Neither refusal changed the stored port.
    assertEquals(33000, INI.UDPPort);

    SwingUtilities.invokeAndWait(() -> {
      port.setText("33010");
      fields(page).get(1).setText("/ups");
      spinner(page, 0).setValue(30);
      // Selecting this button is what makes ServerAllowed read 1 after the reload.
      Find.button(page, Lang.getString(33)).setSelected(true);
      assertEquals(0, page.toINI());
    });
    INI.save();
    RunFolder.load("[UPSetup]");
    assertEquals(33010, INI.UDPPort);
    assertEquals("/ups", INI.HTTPPath);
    assertEquals(30, INI.CheckRate);
    assertEquals(1, INI.ServerAllowed);
    Upsetup.frame.dispose();
  }

  @Test
  void commTabAddsEditsAndDeletesThroughTheDialog() throws Exception {
    RunFolder.open("[UPSetup]", null);
    SwingUtilities.invokeAndWait(Upsetup::new);
    CommPage page = Find.first(Upsetup.frame, CommPage.class);
    JTable table = Find.first(page, JTable.class);
    for (int i = 0; i < 2; i++) {
      // Add opens a modal UPSConfDialog, so it is clicked from invokeLater.
      SwingUtilities.invokeLater(() -> Find.button(page, Lang.getString(45)).doClick());
      UPSConfDialog dialog = showing(UPSConfDialog.class);
      // Text field 1 of the dialog is the model, and the name field is left empty.
      SwingUtilities.invokeAndWait(() -> fields(dialog).get(1).setText(MODEL));
      if (i == 1) {
        // The password box is clicked as a user does: it has the focus, and the prompt takes it.
        AbstractButton box = Find.button(dialog, Lang.getString(124));
        SwingUtilities.invokeAndWait(box::requestFocusInWindow);
        await(() -> box.isFocusOwner() ? box : null);
        // The click comes from invokeLater because the Password1 prompt it opens is modal.
        SwingUtilities.invokeLater(box::doClick);
        Password1 password = showing(Password1.class);
        SwingUtilities.invokeAndWait(() -> {
          // Every password field gets the same text, so the entry and its confirmation match.
          Find.all(password).stream().filter(c -> c instanceof JPasswordField)
              .forEach(c -> ((JPasswordField) c).setText("secret"));
          Find.button(password, Lang.getString(1)).doClick();
        });
      }
      SwingUtilities.invokeAndWait(() -> Find.button(dialog, Lang.getString(1)).doClick());
      // Waits until the dialog's OK handler, and any update it queued, has finished before the
      // next round or the row count check.
      SwingUtilities.invokeAndWait(() -> { });
    }
    assertEquals(2, table.getRowCount());
    // The name was left empty, so the second entry is listed under a generated name based on its
    // number.
    assertEquals("UPS 02", table.getValueAt(1, 1));

    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
    SwingUtilities.invokeLater(() -> Find.button(page, Lang.getString(46)).doClick());
    UPSConfDialog dialog = showing(UPSConfDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      fields(dialog).get(0).setText("Office");
      Find.button(dialog, Lang.getString(1)).doClick();
    });
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("Office", table.getValueAt(1, 1));

    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
    SwingUtilities.invokeLater(() -> Find.button(page, Lang.getString(2)).doClick());
    JDialog confirm = showing(JDialog.class);
    SwingUtilities.invokeAndWait(() -> Find.button(confirm, UIManager.getString("OptionPane.yesButtonText")).doClick());
    SwingUtilities.invokeAndWait(() -> { });
    // Deleting row 0 moves "Office" up to row 0.
    assertEquals(1, table.getRowCount());
    assertEquals("Office", table.getValueAt(0, 1));

    INI.save();
    RunFolder.load("[UPSetup]");
    assertEquals("Office", INI.UPSParam[0].UPSName);
    assertEquals(MODEL, INI.UPSParam[0].Type);
    // The typed password is stored as INI.calculatePassword of the text and not as the text
    // itself.
    assertEquals(INI.calculatePassword("secret"), INI.UPSParam[0].Password);
    // Slot 1 is empty after the reload, so the saved list holds only the remaining UPS, now in
    // slot 0.
    assertEquals("", INI.UPSParam[1].UPSName);
    Upsetup.frame.dispose();
  }

  @Test
  void upsDialogKeepsAddressAndDeviceAndChecksTheSnmpHost() throws Exception {
    RunFolder.open("[UPSetup]", "[System]\r\nLanguage=0\r\n\r\n[UPS_00]\r\nName=\"Server room\"\r\nType=\""
        + MODEL + "\"\r\nConnection=0\r\nAddress=3\r\nIPAddress=\"127.0.0.1\"\r\n");
    UPSConfDialog[] dialog = new UPSConfDialog[1];
    SwingUtilities.invokeAndWait(() -> {
      dialog[0] = new UPSConfDialog(null, "", 0);
      SpinnerModel address = spinner(dialog[0], 0).getModel();
      // The address spinner starts at the stored Address of 3 and steps by one.
      assertEquals(4, address.getNextValue());
      assertEquals(2, address.getPreviousValue());
      Find.button(dialog[0], Lang.getString(134)).doClick();
      // Spinner 1 is the device number, which is only set after the button with Lang string 134
      // has been pressed.
      spinner(dialog[0], 1).setValue(200);
      Find.button(dialog[0], Lang.getString(1)).doClick();
    });
    INI.save();
    RunFolder.load("[UPSetup]");
    assertEquals(200, INI.UPSParam[0].Device);
    // The Address set in sollalor.ini survives the dialog's OK and the save.
    assertEquals(3, INI.UPSParam[0].Address);

    // An SNMP host that does not resolve is refused (a malformed literal: no lookup is sent).
    SwingUtilities.invokeAndWait(() -> {
      dialog[0] = new UPSConfDialog(null, "", 0);
      Find.button(dialog[0], "SNMP").doClick();
      // "[bad" starts like a bracketed IPv6 literal but does not close, so resolving it fails
      // without any network lookup.
      fields(dialog[0]).get(5).setText("[bad");
    });
    // The refusal shows a modal message, so OK is pressed from invokeLater and the message is
    // closed by closeMessage.
    SwingUtilities.invokeLater(() -> Find.button(dialog[0], Lang.getString(1)).doClick());
    closeMessage();
    assertEquals(3, INI.UPSParam[0].Connection);
  }

  @Test
  void keysNoTabShowsKeepTheirValuesThroughALoadAndSave() throws Exception {
    // Neither Nodemon nor the EmailConfig Port has a tab in the setup, so only load and save can
    // carry them over.
    RunFolder.open("[UPSetup]", "[System]\r\nLanguage=0\r\nNodemon=1\r\n\r\n[EmailConfig]\r\nPort=587\r\n");
    assertEquals(0, INI.save());
    RunFolder.load("[UPSetup]");
    assertEquals(1, INI.NOdemon);
    assertEquals(587, INI.SMTPParam.port);
  }

  @Test
  void saveAndExitThatCannotWriteSaysSoAndKeepsTheSetupOpen() throws Exception {
    Path dir = RunFolder.open("[UPSetup]", null);
    SwingUtilities.invokeAndWait(Upsetup::new);
    // A field is changed before Save and exit, so there is a change to write.
    SwingUtilities.invokeAndWait(() -> fields(Find.first(Upsetup.frame, NetworkPage.class)).get(0).setText("33010"));
    saveIsRefusedWithAnError(dir, Find.button(Upsetup.frame.tabbedPages, Lang.getString(1)));
    // The failed write must leave the setup frame open and still displayable.
    SwingUtilities.invokeAndWait(() -> assertTrue(Upsetup.frame.isDisplayable()));
    Upsetup.frame.dispose();
  }
}
