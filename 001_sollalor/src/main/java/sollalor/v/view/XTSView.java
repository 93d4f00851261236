package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import sollalor.CRielloData;
import sollalor.CommThread;
import sollalor.Constants;
import sollalor.MainWindow;

/** View of a device of type 30: its block scheme above its state and alarm list. */
public class XTSView extends JPanel {
    static CRielloData SMDEV;

    DefaultListModel l;
    XTSBlockScheme scheme;

    public XTSView() {
        scheme = new XTSBlockScheme();
        scheme.setPreferredSize(new Dimension(310, 255));
        JPanel top = new JPanel();
        top.add(scheme);

        l = new DefaultListModel();
        JPanel states = BlockView.statePanel(l);

        setLayout(new BorderLayout());
        add(top, BorderLayout.NORTH);
        add(states, BorderLayout.CENTER);
    }

    public void updateValue() {
        // For any other device type the list and scheme keep what they last showed.
        if (CRielloData.DevType != Constants.DEV_XTS) return;
        // Only the alarm list, with no checkState as in BlockView.
        StateList.checkAlarms(l, SMDEV, CommThread.comm_lost);

        // Flags from the list indexes of StateList.checkAlarms case 30 (index i is StatusCode bit
        // 8*(i/4)+i%4): states s1present 0, s2present 1, cActive 4, dActive 5, preferredS1 12,
        // i1..i5 36, 37, 38, 39, 42; alarms power1fail 2, power2fail 3, bloccoXTS 6, outBad 7.
        scheme.s1present = bit(0);
        scheme.s2present = bit(1);
        scheme.cActive = bit(4);
        scheme.dActive = bit(5);
        scheme.preferredS1 = bit(12);
        scheme.i1 = bit(36);
        scheme.i2 = bit(37);
        scheme.i3 = bit(38);
        scheme.i4 = bit(39);
        scheme.i5 = bit(42);
        scheme.power1fail = bit(2);
        scheme.power2fail = bit(3);
        scheme.bloccoXTS = bit(6);
        scheme.outBad = bit(7);
    }

    private static boolean bit(int i) {
        // E.g. i 12 gives bit 24, i 36 bit 72, i 42 bit 82.
        return MainWindow.test_bit(CRielloData.RIELLO.StatusCode, 8 * (i / 4) + i % 4);
    }
}
