/*
 * Feeds device data into the monitor with DevData(...).receive(), then calls a view's updateValue
 * and checks the view's flags and state lists. Other tests paint a BlockVintage into an image,
 * read the captions of SensorPane, and watch the repaint requests of LCDLabel and LedState.
 * CommThread.comm_lost and BlockVintage.time are static, so every test that sets them changes what
 * the others would see. The block test sets comm_lost back to 0 before it ends.
 */
package sollalor.v.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

import sollalor.CommThread;
import sollalor.DevData;
import sollalor.Find;
import sollalor.MainWindow;
import sollalor.RunFolder;

/** The Block scheme, XTS and Detail views read the device data CommThread parses. */
class MonitorViewsTest {

  @Test
  void blockViewFollowsLedPanelAndHoldsWhileCommIsDown() throws Exception {
    RunFolder.open("[UPSView]", null);
    BlockView view = new BlockView();
    // online UPS on battery, battery fault (StatusCode bit 16), alarm StatusCodeT bit 64
    new DevData(0x15).identif('1', '3').set(17, 0x04).statusCode(16).set(452, 1).receive();
    view.updateValue();
    assertEquals(BlockVintage.OL_TYPE, view.block.type);
    assertTrue(view.block.onbattery && view.block.badBattery);
    assertFalse(view.block.onbypass || view.block.standby);
    assertTrue(view.l.contains(StateList.statiGPSER[8]) && view.l.contains(StateList.allarmiGPSER[20]));

    // on bypass with the output off
    new DevData(0x15).identif('1', '3').set(17, 0x28).receive();
    view.updateValue();
    assertTrue(view.block.onbypass && view.block.standby);
    assertFalse(view.block.onbattery || view.block.badBattery);
    assertFalse(view.l.contains(StateList.statiGPSER[8]));

    // While comm_lost is 1, the newly received data (online type '1', on battery) is ignored. The
    // view keeps the bypass and standby state and the online layout from the previous data.
    CommThread.comm_lost = 1;
    new DevData(0x15).identif('1', '1').set(17, 0x04).receive();
    view.updateValue();
    assertTrue(view.block.onbypass && view.block.standby);
    assertFalse(view.block.onbattery);
    assertEquals(BlockVintage.OL_TYPE, view.block.type);

    // No new data is received here. Once comm_lost is back to 0, updateValue applies the data that
    // was received while the link was down, giving the offline layout and on battery.
    CommThread.comm_lost = 0;
    view.updateValue();
    assertEquals(BlockVintage.LI_TYPE, view.block.type, "offline layout");
    assertTrue(view.block.onbattery);
  }

  @Test
  void blockDrawsBypassArrowInPlaceOnBatteryAndBypass() throws Exception {
    RunFolder.open("[UPSView]", null);
    BlockVintage block = new BlockVintage();
    block.setOnBattery(true);
    block.setOnBypass(true);
    // A solid blue square looks the same after being turned by PI, so the pixel check holds
    // whatever the rotation.
    BufferedImage arrow = new BufferedImage(14, 14, BufferedImage.TYPE_INT_RGB);
    Graphics g = arrow.getGraphics();
    g.setColor(Color.BLUE);
    g.fillRect(0, 0, 14, 14);
    block.leftI = arrow;
    BufferedImage frame = new BufferedImage(557, 427, BufferedImage.TYPE_INT_RGB);
    // time is set to 0 before each paint, and the loop ends only when a paint call leaves it at 0,
    // so the frame checked is frame 0.
    do { // frame 0: the arrow where the bypass line turns down is drawn, turned by PI
      BlockVintage.time = 0;
      block.paint(frame.createGraphics());
    } while (BlockVintage.time != 0);
    assertEquals(Color.BLUE.getRGB(), frame.getRGB(419, 127));
  }

  @Test
  void xtsViewSetsSchemeFlagsFromStatusCode() throws Exception {
    RunFolder.open("[UPSView]", null);
    XTSView view = new XTSView();
    // Device type 0x15 is not type 30, so no XTS flag is set and no state is listed.
    new DevData(0x15).statusCode(0).receive();
    view.updateValue();
    assertFalse(view.scheme.s1present, "no type-30 device");
    assertEquals(0, view.l.size());

    // indexes 0 (s1present), 3 (power2fail), 12 (preferredS1), 42 (i5)
    new DevData(30).statusCode(0).statusCode(3).statusCode(24).statusCode(82).receive();
    view.updateValue();
    XTSBlockScheme s = view.scheme;
    assertTrue(s.s1present && s.power2fail && s.preferredS1 && s.i5);
    assertFalse(s.s2present || s.cActive || s.dActive || s.power1fail || s.bloccoXTS || s.outBad || s.i1);
    // The order of the list is checked as well, with the alarm for index 3 between states 0 and
    // 12.
    assertEquals(List.of(StateList.statiXTS[0], StateList.allarmiXTS[3], StateList.statiXTS[12], StateList.statiXTS[42]),
        List.of(view.l.toArray()));
  }

  @Test
  void detailViewBypassRowsShowBypassVoltages() throws Exception {
    RunFolder.open("[UPSView]", null);
    DetailView view = new DetailView();
    // Offset 282 is set to 229, a value different from the bypass values, so a row that read it
    // instead of 406, 408 and 410 would fail.
    new DevData(0x15).identif('4', '3').set(282, 229).set(406, 230).set(408, 231).set(410, 232).receive();
    view.updateValue();
    assertEquals("230 V", view.bypass.getValueAt(0, 1));
    assertEquals("231 V", view.bypass.getValueAt(1, 1));
    assertEquals("232 V", view.bypass.getValueAt(2, 1));
  }

  @Test
  void statusBitsOfTheHighByteAndSentrVariant2Bit90AreListed() throws Exception {
    RunFolder.open("[UPSView]", null);
    // Bit 8 of 0x0100 is in the high byte, so test_bit must look past the low byte.
    assertTrue(MainWindow.test_bit((short) 0x0100, 8));
    assertFalse(MainWindow.test_bit((short) 0x0100, 0));

    // SENTR model 12: variant 2, whose bit 90 has its own text
    BlockView view = new BlockView();
    new DevData(0x0E).set(232, 12).statusCode(90).receive();
    view.updateValue();
    assertTrue(view.l.contains(StateList.statiSENTR[220]));
  }

  @Test
  void contactSensorShowsEachContactUnderItsCaption() throws Exception {
    RunFolder.open("[UPSView]", null);
    SensorPane pane = new SensorPane();
    pane.setSensor(2, 0, false, 1, 20f); // input closed, output open
    // In each captioned panel, label 1 holds the contact state.
    assertEquals("Closed", Find.labels(captioned(pane, "Digital Input")).get(1));
    assertEquals("Open", Find.labels(captioned(pane, "Digital Output")).get(1));
  }

  static Container captioned(Container root, String caption) {
    // Returns the first JPanel whose TitledBorder has exactly this title. get() throws
    // NoSuchElementException if there is none.
    return (Container) Find.all(root).stream().filter(c -> c instanceof JPanel
        && ((JPanel) c).getBorder() instanceof TitledBorder
        && caption.equals(((TitledBorder) ((JPanel) c).getBorder()).getTitle())).findFirst().get();
  }

  @Test
  void lcdAndStatusLightAskToBeRepaintedWhenTheirValueChanges() throws Exception {
    RunFolder.open("[UPSView]", null);
    List<JComponent> dirty = new ArrayList<>();
    // Installs a RepaintManager that records every component asking for a repaint and then passes
    // the request on.
    SwingUtilities.invokeAndWait(() -> RepaintManager.setCurrentManager(new RepaintManager() {
      @Override
      public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        dirty.add(c);
        super.addDirtyRegion(c, x, y, w, h);
      }
    }));
    SwingUtilities.invokeAndWait(() -> {
      LCDLabel lcd = new LCDLabel();
      LedState led = new LedState();
      // The list is cleared after the components are built, so only the requests made by the
      // setters below are counted.
      dirty.clear();
      lcd.setShutdownText(125);
      assertTrue(dirty.contains(lcd), "LCD");
      dirty.clear();
      led.setLit(false);
      // A request from the light itself or from any component inside it counts.
      assertTrue(dirty.stream().anyMatch(c -> SwingUtilities.isDescendingFrom(c, led)), "light");
    });
  }
}
