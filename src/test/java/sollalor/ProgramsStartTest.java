/*
 * Opens the monitor window, the setup window and the wizard against a fresh run folder and checks
 * what each one shows. It also drives the licence dialog and the monitor's password dialogs
 * through their buttons. Each test first calls RunFolder.open, which loads INI, Lang and Config
 * from a temporary folder, and then builds its Swing components inside invokeAndWait so that they
 * are made on the event thread. The assertions read the static state those components leave
 * behind, such as MainFrame.albero, Upsetup.frame, INI.SerialNumber and Upsview.need_password.
 */
package sollalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import sollalor.v.NoCommPanel;
import sollalor.v.wizard.Wizsetup;

/** The three programs' windows open, past the product key check. */
class ProgramsStartTest {
  /**
   * The sollalor.ini text uses CRLF line ends and has two UPS sections, and only the second one
   * sets HaveSensor=1. SchedPageTest reuses it as well.
   */
  static final String TWO_UPS = "[System]\r\nLanguage=0\r\n\r\n"
      + "[UPS_00]\r\nName=\"Server room\"\r\nType=\"GPSER9000RN\"\r\n\r\n"
      + "[UPS_01]\r\nName=\"Office\"\r\nType=\"SENTR9000RN\"\r\nHaveSensor=1\r\n";

  @Test
  void monitorOpensWithLocalTreeAndAboutBox() throws Exception {
    RunFolder.open("[UPSView]", TWO_UPS);
    SwingUtilities.invokeAndWait(() -> {
      MainFrame frame = new MainFrame();
      frame.setVisible(true);
      // The first child of the tree root is the local branch, which holds one node per configured
      // UPS section.
      TreeNode local = ((TreeNode) MainFrame.albero.getModel().getRoot()).getChildAt(0);
      assertEquals(2, local.getChildCount());
      assertEquals("Server room", local.getChildAt(0).toString());
      // Only "Office" has HaveSensor=1, so only it gets a sensor child node.
      assertEquals(1, local.getChildAt(1).getChildCount(), "sensor node");
      // No UPS is selected at start, so the center of the content pane is the no-communication
      // panel.
      assertTrue(((BorderLayout) MainFrame.contentPane.getLayout())
          .getLayoutComponent(BorderLayout.CENTER) instanceof NoCommPanel);
      assertFalse(MainFrame.noCommPanel.isOpaque(), "the logo is not painted over");

      // The about box is built but never shown, so the test can check it is modal and read its
      // labels without blocking.
      MainFrame_AboutBox about = new MainFrame_AboutBox(frame);
      assertTrue(about.isModal());
      assertTrue(Find.labels(about).contains(MainFrame_AboutBox.version));
      frame.dispose();
    });
  }

  @Test
  void setupOpensItsTabsAndWizardItsCards() throws Exception {
    // Passing null keeps the build's default sollalor.ini.
    RunFolder.open("[UPSetup]", null);
    SwingUtilities.invokeAndWait(() -> {
      new Upsetup();
      assertEquals(8, Find.first(Upsetup.frame, JTabbedPane.class).getTabCount());
      Upsetup.frame.dispose();
      Wizsetup wizard = new Wizsetup();
      // Dialog.show makes the wizard visible, and isShowing is true only once it is actually
      // displayed.
      wizard.show();
      assertTrue(wizard.isShowing());
      wizard.dispose();
    });
  }

  @Test
  void licenceDialogCancelClearsSerialNumber() throws Exception {
    RunFolder.open("[UPSetup]", null);
    SwingUtilities.invokeAndWait(() -> {
      FullCode dlg = new FullCode(null, "UPSETUP");
      // Cancel has to leave INI.SerialNumber null, which is the first thing asserted below.
      Find.button(dlg, "Cancel").doClick();
      assertNull(INI.SerialNumber);
      dlg = new FullCode(null, "UPSETUP");
      dlg.serialNumber.setText("A");
      dlg.licenceNumber.setText("12345");
      // OK copies both fields into INI even when they form no valid key, and checkProgramLevel
      // then rates the pair 0.
      Find.button(dlg, "OK").doClick();
      assertEquals("A 12345", INI.SerialNumber + " " + INI.LicenceNumber);
      assertEquals(0, INI.checkProgramLevel(INI.SerialNumber, INI.LicenceNumber), "refused");
    });
  }

  @Test
  void monitorPasswordIsSavedEncodedAndOnlyItIsAccepted() throws Exception {
    RunFolder.open("[UPSView]", null);
    SwingUtilities.invokeAndWait(() -> {
      Password change = new Password((Frame) null);
      // Both fields hold the same text, so the change is accepted and written to config.bin when
      // button1 is pressed.
      change.jTextField1.setText("secret");
      change.jTextField2.setText("secret");
      change.button1.doClick();
    });
    // Config is reloaded from disk so the assertion sees the stored form and not the value that
    // was typed.
    Config.LoadConfig();
    assertNotEquals("secret", Config.Password, "config.bin holds the encoded password");

    SwingUtilities.invokeAndWait(() -> {
      CheckPassword check = new CheckPassword((Frame) null);
      check.jTextField1.setText("secret");
      check.button1.doClick();
    });
    assertEquals(0, Upsview.need_password);
    // invokeLater is used because a wrong password raises a modal JDialog, which would keep
    // invokeAndWait from ever returning.
    SwingUtilities.invokeLater(() -> {
      CheckPassword check = new CheckPassword((Frame) null);
      check.jTextField1.setText("secreT");
      check.button1.doClick();
    });
    JDialog wrong = SetupNetworkCommTest.showing(JDialog.class);
    // Disposing the dialog lets the click handler go on, and the empty task that follows runs only
    // after that handler has finished, so need_password is final by the time it is read.
    SwingUtilities.invokeAndWait(wrong::dispose);
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals(1, Upsview.need_password);
  }
}
