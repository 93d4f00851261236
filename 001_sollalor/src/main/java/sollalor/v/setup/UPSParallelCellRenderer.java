/*
 * Draws nodes of the UPS parallel tree with the default label look but an icon chosen by node
 * type. Both icons are loaded once, in the static initializer, relative to sollalor.MainFrame.
 */
package sollalor.v.setup;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class UPSParallelCellRenderer extends DefaultTreeCellRenderer {
    public static ImageIcon ups;
    public static ImageIcon group;

    static {
        Class cls;
		try {
            cls = Class.forName("sollalor.MainFrame");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        ups = new ImageIcon(cls.getResource("images/ups.png"));
        try {
            cls = Class.forName("sollalor.MainFrame");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        group = new ImageIcon(cls.getResource("images/paralleli16.png"));
    }

    public Component getTreeCellRendererComponent(
            JTree tree,
            Object value,
            boolean selected,
            boolean expanded,
            boolean leaf,
            int row,
            boolean hasFocus) {

        // The cast assumes every node is a UPSParallelNode; the super call sets text and default
        // icon first, so the switch only replaces the icon, and a type other than the two
        // constants keeps the default.
        UPSParallelNode node = (UPSParallelNode) value;
        super.getTreeCellRendererComponent(
            tree, value, selected,
            expanded, leaf, row,
            hasFocus);

        switch(node.type) {
        case UPSParallelNode.GROUP_TYPE: setIcon(group);break;
        case UPSParallelNode.UPS_TYPE: setIcon(ups);break;
        }

        return this;
    }
}
