/*
 * Tree node carrying a name, a GROUP_TYPE or UPS_TYPE kind read by UPSParallelCellRenderer, and a
 * pointer; the name is the user object.
 */
package sollalor.v.setup;

import javax.swing.tree.DefaultMutableTreeNode;

public class UPSParallelNode extends DefaultMutableTreeNode {
    public static final int GROUP_TYPE = 0;
    public static final int UPS_TYPE = 1;

    String name;
    int type;
    int pointer;


    public UPSParallelNode(String name, int type, int pointer) {
        this.name = name;
        this.type = type;
        this.pointer = pointer;
        userObject = name;
    }
}
