/*
 * Tree renderer that keeps the default text and colours but swaps the icon for the one shared by
 * UDPTreeNode that matches each node's type.
 */
package sollalor.v;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class UDPTreeCellRenderer extends DefaultTreeCellRenderer {

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        // Every node in the tree must be a UDPTreeNode, or this cast throws.
        UDPTreeNode node = (UDPTreeNode)value;
        // The superclass call sets text, colours and a default icon first; the switch then
        // overrides the icon, and an unlisted type keeps the default.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        switch (node.type) {
            case UDPTreeNode.LOCAL_TYPE: setIcon(UDPTreeNode.locale); break;
            case UDPTreeNode.REMOTE_TYPE: setIcon(UDPTreeNode.remote); break;
            case UDPTreeNode.UPS_PC_TYPE: setIcon(UDPTreeNode.ups_pc); break;
            case UDPTreeNode.UPS_TYPE: setIcon(UDPTreeNode.ups); break;
            case UDPTreeNode.XTS_TYPE: setIcon(UDPTreeNode.xts); break;
            case UDPTreeNode.SENSOR_TYPE: setIcon(UDPTreeNode.sensor); break;
            case UDPTreeNode.SENSOR_ONLY_TYPE: setIcon(UDPTreeNode.sensoronly); break;
        }       
        return this;
    }
}
