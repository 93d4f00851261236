/*
 * Reacts to selection in the device tree. It sorts the chosen node into the shared static flags
 * isSensor and isIP, enables or disables the local-only menus and buttons on MainFrame depending
 * on the node's address, and then asks ConnecTo to connect to that address. Clearing the selection
 * does nothing.
 */
package sollalor.v.view;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import sollalor.ConnecTo;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.SelectUPS;
import sollalor.v.UDPTreeNode;

public class BrowseSelectionListener implements TreeSelectionListener {
    JTree albero;
    public static boolean isSensor = false;
    public static boolean isIP = false;

    public BrowseSelectionListener(final JTree albero) {
        this.albero = albero;
    }

    /**
     * Every selectable node is assumed to be a UDPTreeNode; the cast fails for any other node
     * type.
     */
    public void valueChanged(final TreeSelectionEvent e) {
        final UDPTreeNode node = (UDPTreeNode) albero.getLastSelectedPathComponent();
        if(node == null) {
            return;
        }
        MainFrame.renameRR = false;
        isSensor = node.type == 4 || node.type == 5;
        isIP = node.type == 2;
        MainFrame.browsing = false;
        // The address checks compare ip untrimmed, and only the connect call trims it. An empty ip
        // whose name is not Lang string 47 leaves every enabled state as it was.
        if(node.ip.equals("127.0.0.1")) {
            MainFrame.menuConfigUPSParam.setEnabled(true);
            MainFrame.menuLogData.setEnabled(true);
            MainFrame.menuLogEvent.setEnabled(true);
            MainFrame.jButton8.setEnabled(true);
            MainFrame.jButton9.setEnabled(true);
        } else if(node.ip.equals("")) {
            if(node.name.equals(Lang.getString(47))) {
                MainFrame.browsing = true;
                final SelectUPS selectDialog = new SelectUPS(null, "", false);
                selectDialog.button3_actionPerformed(null);
            }
        } else {
            MainFrame.menuLogData.setEnabled(false);
            MainFrame.menuLogEvent.setEnabled(false);
            MainFrame.menuConfigUPSParam.setEnabled(false);
            MainFrame.jButton8.setEnabled(false);
            MainFrame.jButton9.setEnabled(false);
        }
        MainFrame.reset();
        MainFrame.skipCommLost = false;
        MainFrame.timeStamp = System.currentTimeMillis();
        // Reached for every non-null selection, the empty-ip case included, after the MainFrame
        // state above has been reset.
        ConnecTo.connecTo(node.ip.trim(), node.numDev);
    }

    class SelectUpsRunnable implements Runnable {
        public void run() {
            final SelectUPS selectDialog = new SelectUPS(null, "", false);
            selectDialog.button3_actionPerformed(null);
        }
    }
}
