/*
 * Drives the setup wizard on the Swing event thread by pressing its own Back, Next and Finish
 * buttons, then checks the INI fields its cards save. The shared closer timer answers with Cancel
 * any option pane that opens while a button is being pressed, and records the pane's message in
 * shown so a test can assert which prompts appeared. A test must start closer before the click
 * that may raise a modal pane and stop it afterwards. Each test opens its own run folder with
 * RunFolder.open before it builds a wizard.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

import sollalor.v.wizard.Wizard2UPS;
import sollalor.v.wizard.Wizard3Shutdown;
import sollalor.v.wizard.Wizard4Finish;
import sollalor.v.wizard.Wizsetup;

/** The setup wizard walks its cards with its own buttons and saves sollalor.ini. */
class WizsetupTest {
  /** Messages of the option panes closed (Cancel) while the wizard's buttons were pressed. */
  final List<Object> shown = new ArrayList<>();
  /**
   * Fires every 50 ms on the event thread. A modal pane opened inside doClick runs a nested event
   * loop, so the timer still fires while the click is blocked, and it can close the pane that the
   * click is waiting on.
   */
  final Timer closer = new Timer(50, e -> {
    for (java.awt.Window w : java.awt.Window.getWindows()) {
      // Only dialogs that are still showing are handled, so a dialog that has already been hidden
      // is not recorded again on the next tick.
      if (w instanceof JDialog && w.isShowing()) {
        JOptionPane pane = Find.first((JDialog) w, JOptionPane.class);
        shown.add(pane.getMessage());
        pane.setValue(JOptionPane.CANCEL_OPTION);
      }
    }
  });

  /** Name, model code and port fields of card 2 (the spinner's editor is left out). */
  static List<JTextField> upsFields(Wizsetup wizard) {
    // The tests use indexes 0, 1 and 2 as name, model code and port, so they rely on the order in
    // which Find.all returns the card's components.
    List<JTextField> out = new ArrayList<>();
    for (java.awt.Component c : Find.all(Find.first(wizard, Wizard2UPS.class))) {
      // A JSpinner's default editor is a JFormattedTextField, which is also a JTextField. Without
      // this check the spinner's field would join the list and shift the indexes.
      if (c instanceof JTextField && !(c instanceof JFormattedTextField)) {
        out.add((JTextField) c);
      }
    }
    return out;
  }

  @Test
  void walksFromLanguageToFinishAndSavesLanguageUpsAndShutdown() throws Exception {
    Path dir = RunFolder.open("[Wizsetup]", null);
    // Adds a second language file, a copy of lang_00.ini with its first "English" replaced by
    // "Italiano". Picking "Italiano" on card 1 is then expected to save Language 1, as the
    // assertion below checks.
    Files.writeString(dir.resolve("lang_01.ini"),
        Files.readString(dir.resolve("lang_00.ini")).replaceFirst("English", "Italiano"));
    // Every Swing call runs inside invokeAndWait. A failed assertion in the lambda comes back
    // wrapped in an InvocationTargetException, which the method's throws clause passes on, so the
    // test still fails.
    SwingUtilities.invokeAndWait(() -> {
      Wizsetup wizard = new Wizsetup();
      AbstractButton back = Find.button(wizard, "Text 11");
      AbstractButton next = Find.button(wizard, "Text 12");
      assertFalse(back.isEnabled(), "Back on card 1");
      Find.first(wizard, JComboBox.class).setSelectedItem("Italiano");
      next.doClick();
      // Going forward and then back checks that Back is disabled again on card 1, not only when
      // the wizard first opens.
      back.doClick();
      assertFalse(back.isEnabled(), "Back on card 1 again");
      next.doClick();
      List<JTextField> fields = upsFields(wizard);
      fields.get(0).setText("Server room");
      fields.get(1).setText("GPSER19000RN");
      fields.get(2).setText("/dev/ttyS0");
      ((JSpinner) Find.first(Find.first(wizard, Wizard2UPS.class), JSpinner.class)).setValue(3);
      next.doClick();
      Wizard3Shutdown card3 = Find.first(wizard, Wizard3Shutdown.class);
      assertTrue(card3.isVisible());
      // These three options and the spinner value 7 are expected to save as SystemShutdown,
      // SystemShutDelayAllow, SystemShutLeadAllow and UPSShutdown of 1, and SystemShutdownDelay of
      // 7.
      Find.button(card3, "Text 23").doClick();
      Find.button(card3, "Text 24").doClick();
      Find.button(card3, "Text 26").doClick();
      Find.first(card3, JSpinner.class).setValue(7);
      next.doClick();
      assertTrue(Find.first(wizard, Wizard4Finish.class).isVisible());
      // Finish saves the cards, then asks (Lang 45); Cancel keeps the program running, so the
      // test writes the ini file as the Yes answer does.
      closer.start();
      // "Text 35" is Finish. Its question is modal, so closer must already be running here or the
      // click would never return.
      Find.button(wizard, "Text 35").doClick();
      closer.stop();
      // Exactly one pane opened during Finish, and it was the question.
      assertEquals(List.of("Text 45"), shown);
      INI.save();
      wizard.dispose();
    });
    // The fields below are checked only after the same folder has been loaded again with
    // RunFolder.load.
    RunFolder.load("[Wizsetup]");
    assertEquals(1, INI.Language);
    INI.TUPSParam ups = INI.UPSParam[0];
    // Joining the five fields with "|" makes one assertion that shows all of them when it fails.
    // Connection is expected to stay 0.
    assertEquals("Server room|GPSER19000RN|/dev/ttyS0|3|0", ups.UPSName + "|" + ups.Type + "|"
        + ups.Port + "|" + ups.Address + "|" + ups.Connection);
    assertEquals("1 1 1 7 1", ups.SystemShutdown + " " + ups.SystemShutDelayAllow + " "
        + ups.SystemShutLeadAllow + " " + ups.SystemShutdownDelay + " " + ups.UPSShutdown);
  }

  @Test
  void card3LoadsTheLeadTimeOptionAndSavesShutdownWhenOnlyTheDelayIsOn() throws Exception {
    // The ini turns on both the delay option and the lead-time option of UPS_00. Card 3 is
    // expected to show "Text 24" selected when the wizard is built.
    RunFolder.open("[Wizsetup]", "[System]\r\nLanguage=0\r\n[UPS_00]\r\n"
        + "SystemShutDelayAllow=1\r\nSystemShutLeadAllow=1\r\n");
    SwingUtilities.invokeAndWait(() -> {
      Wizsetup wizard = new Wizsetup();
      Wizard3Shutdown card3 = Find.first(wizard, Wizard3Shutdown.class);
      AbstractButton lead = Find.button(card3, "Text 24");
      assertTrue(lead.isSelected(), "lead-time option loaded");
      lead.doClick();
      // Calls save on card 3 directly rather than pressing Finish, so no question opens. The
      // assertions read the in-memory INI fields, not a file.
      card3.save();
      wizard.dispose();
    });
    // With the lead-time option turned off and only the delay option left on, SystemShutdown is
    // still expected to be 1.
    INI.TUPSParam ups = INI.UPSParam[0];
    assertEquals("1 1 0", ups.SystemShutdown + " " + ups.SystemShutDelayAllow + " "
        + ups.SystemShutLeadAllow);
  }

  @Test
  void emptyNameOrUnknownModelKeepsTheWizardOnCard2() throws Exception {
    RunFolder.open("[Wizsetup]", null);
    SwingUtilities.invokeAndWait(() -> {
      Wizsetup wizard = new Wizsetup();
      AbstractButton next = Find.button(wizard, "Text 12");
      next.doClick();
      List<JTextField> fields = upsFields(wizard);
      closer.start();
      // The model code is set to one that is accepted before the name is cleared, so the first
      // Next fails only because the name is empty.
      fields.get(1).setText("GPSER19000RN");
      fields.get(0).setText("");
      next.doClick();
      fields.get(0).setText("UPS 01");
      // A non-empty name with the model code "GPSER9000RN" is expected to be refused, so both
      // failed Next clicks give a "Text 56" pane.
      fields.get(1).setText("GPSER9000RN");
      next.doClick();
      closer.stop();
      assertEquals(List.of("Text 56", "Text 56"), shown);
      assertTrue(Find.first(wizard, Wizard2UPS.class).isVisible());
      // With "SENTR19000RU" as the model code, Next moves on to card 3.
      fields.get(1).setText("SENTR19000RU");
      next.doClick();
      assertTrue(Find.first(wizard, Wizard3Shutdown.class).isVisible());
      wizard.dispose();
    });
  }

  @Test
  void finishThatCannotWriteSaysSoAndKeepsTheWizardOpen() throws Exception {
    Path dir = RunFolder.open("[Wizsetup]", null);
    // A one-element array lets the test thread reach the wizard that is built inside the
    // invokeAndWait lambda.
    Wizsetup[] wizard = new Wizsetup[1];
    SwingUtilities.invokeAndWait(() -> {
      wizard[0] = new Wizsetup();
      AbstractButton next = Find.button(wizard[0], "Text 12");
      next.doClick();
      upsFields(wizard[0]).get(0).setText("Server room");
      upsFields(wizard[0]).get(1).setText("GPSER19000RN");
      next.doClick();
      // The second Next leaves card 3 with its loaded values and reaches the Finish card.
      next.doClick();
    });
    SetupNetworkCommTest.saveIsRefusedWithAnError(dir, Find.button(wizard[0], "Text 35"));
    // isDisplayable stays true only while the wizard has not been disposed, so a failed write
    // leaves the wizard open.
    SwingUtilities.invokeAndWait(() -> assertTrue(wizard[0].isDisplayable()));
    wizard[0].dispose();
  }
}
