/*
 * Shows a power-flow block diagram with the device's state and alarm list below it, and refreshes
 * both in updateValue. Each update rebuilds the list through StateList, picks a model class from
 * the device type and identification bytes, lets the LED panel for that class read the status, and
 * then copies the LED panel's standby, battery and bypass flags into the diagram. statePanel is
 * shared with XTSView, so both views draw their lists alike.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import sollalor.CRielloData;
import sollalor.CommThread;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.v.StateListCellRenderer;

/** Block scheme view: the animated power-flow diagram above the state and alarm list. */
public class BlockView extends JPanel {
    /**
     * Passed to StateList with the list model on each update; nothing in this class assigns it.
     */
    static CRielloData SMDEV;

    /**
     * Public list model that StateList fills and statePanel's JList displays.
     */
    public DefaultListModel l;
    BlockVintage block;
    // Not shown: its LEDs, lit from the same status bits as in the other views, give the diagram
    // its flags.
    LedStatePanel leds;

    public BlockView() {
        block = new BlockVintage();
        block.setPreferredSize(new Dimension(557, 350));
        leds = new LedStatePanel();

        l = new DefaultListModel();
        JPanel states = statePanel(l);
        states.setPreferredSize(new Dimension(100, 130));

        setLayout(new BorderLayout());
        add(block, BorderLayout.CENTER);
        add(states, BorderLayout.SOUTH);
    }

    /** The titled state and alarm list of a view, drawn by StateListCellRenderer (XTSView too). */
    static JPanel statePanel(DefaultListModel l) {
        JList list = new JList(l);
        list.setVisibleRowCount(-1);
        list.setCellRenderer(new StateListCellRenderer());
        JPanel states = new JPanel(new BorderLayout());
        states.setBorder(BorderFactory.createTitledBorder(Lang.getString(36)));
        states.add(new JScrollPane(list), BorderLayout.CENTER);
        return states;
    }

    public void updateValue() {
        // State entries first, then alarms, both into l, each told whether communication is lost.
        StateList.checkState(l, SMDEV, CommThread.comm_lost);
        StateList.checkAlarms(l, SMDEV, CommThread.comm_lost);

        // StandardView's model test: 0 offline, 1 online, 2 three phase
        int model = 0;
        switch (CRielloData.DevType) {
        case Constants.DEV_RIELLOSENTRY:
            model = 2;
            break;
        case Constants.DEV_RIELLOGPSER:
            // The second identification byte picks the class: '1' or '2' is offline; '3' or '4' is
            // online when the first byte is '1' and three phase otherwise; anything else is
            // online. For example, bytes '1','3' give 1 and '3','3' give 2.
            switch (CRielloData.RIELLO.Identif_bytes[1]) {
            case '1':
            case '2':
                model = 0;
                break;
            case '3':
            case '4':
                model = CRielloData.RIELLO.Identif_bytes[0] == '1' ? 1 : 2;
                break;
            default:
                model = 1;
                break;
            }
            break;
        // Any other device type stays at 0, offline.
        default:
            break;
        }
        // The LED panel for the class sets its lamps, so its getters below reflect this update.
        switch (model) {
        case 1:
            leds.updatePanelOnline(CommThread.comm_lost);
            break;
        case 2:
            leds.updatePanel3Phase(CommThread.comm_lost);
            break;
        default:
            leds.updatePanelOffline(CommThread.comm_lost);
            break;
        }

        // The diagram changes only with live communication and a ready device; otherwise it keeps
        // its last picture while the list still updates.
        if (CommThread.comm_lost == 0 && CRielloData.ReadyStatus > 0) {
            // Offline devices draw the LI layout; online and three-phase devices both draw the OL
            // layout.
            block.setType(model == 0 ? BlockVintage.LI_TYPE : BlockVintage.OL_TYPE);
            block.setStandby(leds.getStandby());
            block.setOnBattery(leds.getOnBattery());
            block.setOnBypass(leds.getOnBypass());
            block.setOther();
        }
        repaint();
    }
}
