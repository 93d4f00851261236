/*
 * Tests the sensor dialog and the sensor tab against a run folder whose sollalor.ini has one UPS,
 * with HaveSensor taken from open's argument, and whose sensor.ini holds one sensor named "Rack".
 * A threshold is stored in tenths of a degree above -20.
 */
package sollalor.v.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import sollalor.Find;
import sollalor.INI;
import sollalor.Lang;
import sollalor.RunFolder;

/** Upsetup's sensor tab (RemotePage) and its sensor dialog (RemoteDialog). */
class SensorPageTest {
  static final String UPS = "[System]\r\nLanguage=0\r\n\r\n"
      + "[UPS_00]\r\nName=\"Server room\"\r\nType=\"GPSER9000RN\"\r\nHaveSensor=%d\r\n";

  /** Run folder with the UPS and a sensor "Rack" on it, whose low threshold is -19.7 degrees. */
  static void open(int haveSensor) throws Exception {
    // %d becomes the UPS's HaveSensor value.
    Path dir = RunFolder.open("[UPSetup]", String.format(UPS, haveSensor));
    // TempThrDown=3 stands for -19.7 degrees, since -20 + 3 × 0.1 = -19.7.
    Files.writeString(dir.resolve("sensor.ini"), "[Sensor_00]\r\nName=\"Rack\"\r\nSensorType=0\r\n"
        + "IndexUPS=0\r\nIndexSensor=1\r\nTempThrUp=450\r\nTempThrDown=3\r\n");
    RunFolder.load("[UPSetup]");
  }

  @Test
  void dialogStoresTheThresholdItShowsAndOpensWhenNoUpsHasSensors() throws Exception {
    open(1);
    SwingUtilities.invokeAndWait(() -> {
      RemoteDialog dialog = new RemoteDialog(null, 0);
      // Of the dialog's spinners, the low threshold is the one whose number model has a maximum of
      // 24.0.
      JSpinner low = (JSpinner) Find.all(dialog).stream().filter(c -> c instanceof JSpinner
          && ((SpinnerNumberModel) ((JSpinner) c).getModel()).getMaximum().equals(24.0)).findFirst().get();
      // Two steps down go from -19.7 to -19.9, which is stored as (-19.9 + 20) × 10 = 1.
      low.setValue(low.getPreviousValue());
      low.setValue(low.getPreviousValue());
      assertEquals(-19.9, (Double) low.getValue(), 1e-9);
      Find.button(dialog, Lang.getString(1)).doClick();
      assertEquals(1, INI.sensorParam[0].tempThrDown, "-19.9 degrees");
    });

    // With HaveSensor 0, the dialog still opens, and OK leaves the name and the threshold 3 as
    // they were.
    open(0);
    SwingUtilities.invokeAndWait(() -> {
      RemoteDialog dialog = new RemoteDialog(null, 0);
      Find.button(dialog, Lang.getString(1)).doClick();
      assertEquals("Rack", INI.sensorParam[0].name);
      assertEquals(3, INI.sensorParam[0].tempThrDown);
    });
  }

  @Test
  void closingTheDeleteQuestionKeepsTheSensor() throws Exception {
    open(1);
    RemotePage[] page = new RemotePage[1];
    SwingUtilities.invokeAndWait(() -> {
      page[0] = new RemotePage();
      Find.first(page[0], JTable.class).setRowSelectionInterval(0, 0);
    });
    // Delete, found by its caption Lang.getString(2), asks a modal question, so it is pressed
    // through invokeLater.
    SwingUtilities.invokeLater(() -> Find.button(page[0], Lang.getString(2)).doClick());
    JDialog confirm = GroupsAndJobsTest.showing(JDialog.class);
    // Closes the question with the window's close button instead of answering it.
    SwingUtilities.invokeAndWait(() -> confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)));
    // An empty invokeAndWait returns only after the Delete handler has finished on the event
    // thread, so INI is read after the handler has acted.
    SwingUtilities.invokeAndWait(() -> { });
    assertEquals("Rack", INI.sensorParam[0].name);
  }
}
