/*
 * Tree node describing one network entry: host, name, device count, type, position and a sensor
 * flag. The type constants select among the static icons, which are loaded once for the class and
 * used by UDPTreeCellRenderer. The name is also stored as the user object, so the tree displays
 * the name.
 */
package sollalor.v;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import sollalor.MainFrame;

public class UDPTreeNode extends DefaultMutableTreeNode {

    public static final int LOCAL_TYPE = 0;
    public static final int REMOTE_TYPE = 1;
    public static final int UPS_PC_TYPE = 2;
    public static final int UPS_TYPE = 3;
    public static final int SENSOR_TYPE = 4;
    public static final int SENSOR_ONLY_TYPE = 5;
    /**
     * Its value is 10, not 6, so the constants are not a contiguous range; renderers match on the
     * exact value.
     */
    public static final int XTS_TYPE = 10;
    public static ImageIcon ups_pc;
    public static ImageIcon locale;
    public static ImageIcon ups;
    public static ImageIcon xts;
    public static ImageIcon remote;
    public static ImageIcon sensor;
    public static ImageIcon sensoronly;
    public String ip;
    public String name;
    public int numDev;
    public boolean hasSensor;
    public int type;
    public int index;

    static {
        ups_pc = new ImageIcon(MainFrame.class.getResource("images/ups_pc.png"));
        locale = new ImageIcon(MainFrame.class.getResource("images/locale.png"));
        ups = new ImageIcon(MainFrame.class.getResource("images/ups.png"));
        xts = new ImageIcon(MainFrame.class.getResource("images/cabinet_flash_16.png"));
        remote = new ImageIcon(MainFrame.class.getResource("images/remoto.png"));
        sensor = new ImageIcon(MainFrame.class.getResource("images/sensor16.png"));
        sensoronly = new ImageIcon(MainFrame.class.getResource("images/sensoronly.png"));
    }
    
    public UDPTreeNode(String ip, String name, int numDev, int type, int index, boolean hasSensor) {
    	this.ip = ip;
    	this.name = name;
    	this.numDev = numDev;
    	this.type = type;
    	// DefaultMutableTreeNode displays its user object, so it has to mirror name here and in
    	// setName.
    	this.userObject = name;
        this.index=index;
        this.hasSensor=hasSensor;
    }
    
    public void setName(String name) {
        this.name = name;
        this.userObject = name;
    }
    
}
