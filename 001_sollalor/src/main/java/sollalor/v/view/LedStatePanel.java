/*
 * Shows a single column of ten lamp indicators, each with an icon and a caption looked up by
 * number in Lang, fed from the UPS record held in the static SMDEV. The constructor works out
 * margins from the screen size and fills a titled grid with all ten lamps and nine separators.
 * Callers then use one of three update methods (3-phase, online or offline). Each rebuilds the
 * grid only when configuration differs from its own layout constant, picking rows by device type
 * and identification bytes. It then lights lamps from UPSShutStatus.Status bits and RIELLO fields,
 * but only when comm_lost is 0 and ReadyStatus is positive. The three getters read back lamps, so
 * they report the state left by the last update.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import sollalor.CRielloData;
import sollalor.Constants;
import sollalor.Lang;
import sollalor.MainFrame;
import sollalor.MainWindow;


/**
 * panel1 wraps panel2, and panel2 holds the lamps in one GridBagLayout column: widgets on even
 * rows 0–18 and separators on odd rows 1–17, with rows 19–20 used only by the offline layout.
 */
public class LedStatePanel extends JPanel   {
    /**
     * Holds the layout currently in panel2. It starts at NOCONF, which matches no update method's
     * constant, so the first call to any of them enters its rebuild branch. The online branch
     * actually re-adds components only for DEV_RIELLOGPSER.
     */
    int configuration=0;
    public static final int CONFIGURATION_NOCONF= 0;
    public static final int CONFIGURATION_LI= 1;
    public static final int CONFIGURATION_OL1= 2;
    public static final int CONFIGURATION_OL3= 3;

    /**
     * Loaded once and swapped onto widget10: euro by the 3-phase and online methods, and boost,
     * buck or boostbuck by the offline method.
     */
    ImageIcon euro, boostbuck,boost,buck;

    /**
     * Shared by every instance and not assigned in this class. Every update method dereferences it
     * and its RIELLO field, so it must be set before the first update call or a
     * NullPointerException follows.
     */
    static CRielloData SMDEV;

    public LedStatePanel()   {
        // Paths resolve relative to MainFrame's package, not this class's package.
        euro= new ImageIcon(MainFrame.class.getResource("images/currency_euro.png"));
        boostbuck= new ImageIcon(MainFrame.class.getResource("images/boostbuck.png"));
        boost= new ImageIcon(MainFrame.class.getResource("images/boost.png"));
        buck= new ImageIcon(MainFrame.class.getResource("images/buck.png"));

        // Must come before the setIcon and set calls below, because it creates widget1..widget10;
        // called earlier, those fields would still be null.
        initialize();

        widget1.setIcon(new ImageIcon(MainFrame.class.getResource("images/upsacceso.png")));
        widget2.setIcon(new ImageIcon(MainFrame.class.getResource("images/plug24.png")));
        widget3.setIcon(new ImageIcon(MainFrame.class.getResource("images/battery_ok.png")));		//fai vedere se la batteria e' ok o in uso
        widget4.setIcon(new ImageIcon(MainFrame.class.getResource("images/battery_warning.png")));
        widget5.setIcon(new ImageIcon(MainFrame.class.getResource("images/bypass24.png")));
        widget6.setIcon(new ImageIcon(MainFrame.class.getResource("images/weight2.png")));
        widget7.setIcon(new ImageIcon(MainFrame.class.getResource("images/thermometer24.png")));
        widget8.setIcon(new ImageIcon(MainFrame.class.getResource("images/battery_delete.png")));
        widget9.setIcon(new ImageIcon(MainFrame.class.getResource("images/warning24.png")));
        widget10.setIcon(euro);

        // Captions are numeric keys resolved by getLocalizedText. widget10 starts with key 23, the
        // same caption the offline method uses when neither Boost nor Buck is active.
        widget1.set(getLocalizedText("14"),0);
        widget2.set(getLocalizedText("15"),0);
        widget3.set(getLocalizedText("16"),1);
        widget4.set(getLocalizedText("17"),1);
        widget5.set(getLocalizedText("18"),1);
        widget6.set(getLocalizedText("19"),2);
        widget7.set(getLocalizedText("20"),2);
        widget8.set(getLocalizedText("21"),2);
        widget9.set(getLocalizedText("22"),2);
        widget10.set(getLocalizedText("23"),0);

        // panel1 takes the center of the BorderLayout, so the lamp column fills all the space this
        // panel gets.
        this.setLayout(new BorderLayout());
        this.add(panel1, BorderLayout.CENTER);
    }

    /**
     * Returns standby.
     * @return boolean
     */
    public boolean getStandby() {
        // Standby is the inverse of widget1, which the update methods light only while Status bit
        // 0x20 is clear. For example, Status 0x20 leaves widget1 unlit and this returns true. The
        // value is whatever the last update with communication up left behind.
        return !widget1.isLit();
    }

    /**
     * Returns on battery.
     * @return boolean
     */
    public boolean getOnBattery() {
        // widget3 is lit when Status has bit value 4 set, so this reports that bit as of the last
        // successful update.
        return widget3.isLit();
    }

    /**
     * Returns on bypass.
     * @return boolean
     */
    public boolean getOnBypass() {
        // widget5 is set by the 3-phase method (Status bit 0x08) and by the online method (pom).
        // The offline layout drops widget5 and never touches it, so after offline calls this keeps
        // its earlier value.
        return widget5.isLit();
    }

    private String getLocalizedText(String text){
        // The key is parsed as a decimal int, so a non-numeric key throws NumberFormatException
        // before Lang is consulted.
        return Lang.getString(Integer.parseInt(text));
    }

    public void updatePanel3Phase(int comm_lost)   {   //function for the 3 phase panel
        // Reset on every call, not just on rebuild, because the offline method may have left the
        // boost, buck or boostbuck icon and caption on widget10.
        widget10.setIcon(euro);
        widget10.set(getLocalizedText("44"),0);
        if(configuration!=CONFIGURATION_OL3)   {
            configuration= CONFIGURATION_OL3;
            // The same component objects are re-added after removeAll, so icons, captions and lit
            // states survive; only grid positions change.
            panel2.removeAll();
            panel2.add(widget1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator1,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget2,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator2,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget3,   new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator3,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget4,   new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator4,   new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget5,   new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator5,   new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget6,   new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator6,   new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget7,   new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

            // For DEV_RIELLOSENTRY, rows 13–14 stay empty. GridBagLayout gives empty rows no
            // height, so widget9 shows right under widget7, with 15 components in all.
            if(SMDEV.DevType== Constants.DEV_RIELLOSENTRY)   {              //se Device type 14
                panel2.add(separator8,   new GridBagConstraints(0, 15, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                panel2.add(widget9,   new GridBagConstraints(0, 16, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            }

            // For DEV_RIELLOGPSER, widget8 and widget9 fill rows 13–16, plus widget10 at row 18
            // when identification byte 1 is 0x34. Any other device type ends with widget7 at row
            // 12, giving 13 components.
            if(SMDEV.DevType== Constants.DEV_RIELLOGPSER)   {              //se Device type 21
                panel2.add(separator7,   new GridBagConstraints(0, 13, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                panel2.add(widget8,   new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                panel2.add(separator8,   new GridBagConstraints(0, 15, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                panel2.add(widget9,   new GridBagConstraints(0, 16, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                // Read only while rebuilding, so a later change of this byte does not alter the
                // 3-phase layout until configuration changes.
                if(SMDEV.RIELLO.Identif_bytes[1]== 0x34)   {
                    panel2.add(separator9,   new GridBagConstraints(0, 17, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget10,   new GridBagConstraints(0, 18, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                }
            }
        }

        // riempio i vari punti
        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            // These lamps update only with communication up and data ready; otherwise they keep
            // their last state. Example: Status 0x24 leaves widget1 off (0x20 set), widget2 off
            // and widget3 on (4 set), and widget4 off (2 clear). widget2 and widget3 always take
            // opposite states.
            widget1.setLit((SMDEV.UPSShutStatus.Status&0x20)==0);
            widget2.setLit((SMDEV.UPSShutStatus.Status&4)==0);	//riporta il bit 2 di "Status"
            widget3.setLit((SMDEV.UPSShutStatus.Status&4)>0);	//idem
            widget4.setLit((SMDEV.UPSShutStatus.Status&2)>0);
        }

        // if !comm_lost && ReadyStatus>0 Refresh Warnings

        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            // widget5 follows bit 0x08, widget6 bit 0x01 and widget7 bit 0x40 of Status.
            widget5.setLit((SMDEV.UPSShutStatus.Status&8)>0);
            widget6.setLit((SMDEV.UPSShutStatus.Status&1)>0);
            widget7.setLit((SMDEV.UPSShutStatus.Status&0x40)>0);
            // For any type other than DEV_RIELLOSENTRY this sets widget9 false, and for
            // DEV_RIELLOGPSER the branch below then overwrites it, so the GPSER rule wins.
            widget9.setLit(SMDEV.DevType== Constants.DEV_RIELLOSENTRY  &&  SMDEV.RIELLO.OtherAlarm>0);
            if(SMDEV.DevType== Constants.DEV_RIELLOGPSER)	{							//se il device e' di tipo 21
                widget8.setLit((SMDEV.UPSShutStatus.Status&0x100)>0);	//riporta il bit battfault
                // Mask 0x210 takes values 0x10 and 0x200. So Status 0x200 lights widget9 whatever
                // the test_bit check on StatusCode[0] index 2 returns.
                widget9.setLit(((SMDEV.UPSShutStatus.Status&0x210)>0)
                        || MainWindow.test_bit((short)SMDEV.RIELLO.StatusCode[0], 2));
                // Both conditions are needed; with byte 1 not 0x34 the lamp goes off even if
                // 0x1000 is set.
                widget10.setLit(SMDEV.RIELLO.Identif_bytes[1] == 0x34  &&  (SMDEV.UPSShutStatus.Status&0x1000)>0);      //riporta il bit 12
            }
        }
    }

    public void updatePanelOnline(int comm_lost)   {   //function for online panel
        // Reset on every call for the same reason as in the 3-phase method: the offline method may
        // have swapped widget10's icon and caption.
        widget10.setIcon(euro);
        widget10.set(getLocalizedText("44"),0);
        if(configuration!=CONFIGURATION_OL1)   {
            configuration= CONFIGURATION_OL1;
            // Only DEV_RIELLOGPSER re-adds components. Any other type just records OL1, and panel2
            // keeps whatever arrangement it had: the initial 19-component layout, or the one a
            // 3-phase or offline call left.
            switch(SMDEV.DevType)   {
                case Constants.DEV_RIELLOGPSER:
                    panel2.removeAll();
                    panel2.add(widget1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator1,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget2,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator2,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget3,   new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator3,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget4,   new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator4,   new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget5,   new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator5,   new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget6,   new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator6,   new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget7,   new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator7,   new GridBagConstraints(0, 13, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget8,   new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    panel2.add(separator8,   new GridBagConstraints(0, 15, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                    panel2.add(widget9,   new GridBagConstraints(0, 16, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    // The full GPSER layout holds 10 widgets and 9 separators (19 components) with
                    // this byte at 0x34, and 17 without it.
                    if(SMDEV.RIELLO.Identif_bytes[1]== 0x34)   {
                        panel2.add(separator9,   new GridBagConstraints(0, 17, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
                        panel2.add(widget10,   new GridBagConstraints(0, 18, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                    }
                    break;
                default:
                    break;
            }
        }
        else   {
            if(SMDEV.DevType== Constants.DEV_RIELLOGPSER)   {        //se manca widget10, forza la ricostruzione al prossimo giro
                if(SMDEV.RIELLO.Identif_bytes[1]== 0x34)   {
                    // A layout built while byte 1 was not 0x34 has 17 components. Once the byte
                    // reads 0x34, 17 < 19 resets configuration to NOCONF, so the next call
                    // rebuilds with widget10; this call still fills the lamps below.
                    if(panel2.getComponentCount() < 19)   {
                        configuration= CONFIGURATION_NOCONF;
                    }
                }
            }
        }

        // riempio i vari punti
        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            // Same mapping as in the 3-phase method, and the lamps likewise keep their previous
            // state when the guard fails.
            widget1.setLit((SMDEV.UPSShutStatus.Status&0x20)==0);
            widget2.setLit((SMDEV.UPSShutStatus.Status&4)==0);	//riporta il bit 2 di "Status"
            widget3.setLit((SMDEV.UPSShutStatus.Status&4)>0);	//idem
            widget4.setLit((SMDEV.UPSShutStatus.Status&2)>0);
        }

        // if !comm_lost && ReadyStatus>0 Refresh Warnings

        byte pom=0;
        // pom picks widget5's source. For DEV_RIELLOGPSER it is RIELLO.Status & 8; for example,
        // Status 0x0C gives 8 and lights the lamp. For other types pom is 1 only when the test_bit
        // checks on UPS_Status pass for indices 2 and 4 and fail for index 3.
        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            switch(SMDEV.DevType)   {
                case Constants.DEV_RIELLOGPSER: pom=(byte)(SMDEV.RIELLO.Status&8); 
                break;
                default: pom=0;
                if( MainWindow.test_bit(SMDEV.RIELLO.UPS_Status,2)  &&
                        MainWindow.test_bit(SMDEV.RIELLO.UPS_Status,4)  &&
                        !MainWindow.test_bit(SMDEV.RIELLO.UPS_Status,3))   {
                    pom=1;
                }
            }

            widget5.setLit(pom>0);
            widget6.setLit((SMDEV.UPSShutStatus.Status&1)>0);
            widget7.setLit((SMDEV.UPSShutStatus.Status&0x40)>0);
            // Unlike the 3-phase method, widget8 is updated here for every device type.
            widget8.setLit((SMDEV.UPSShutStatus.Status&0x100)>0);	//riporta il bit battfault
            // widget9 and widget10 change only for DEV_RIELLOGPSER; other types keep whatever lit
            // state they last had.
            switch(SMDEV.DevType)   {
                case Constants.DEV_RIELLOGPSER: widget9.setLit(((SMDEV.UPSShutStatus.Status&0x210)>0)
                        || MainWindow.test_bit((short)SMDEV.RIELLO.StatusCode[0], 2));
                widget10.setLit(SMDEV.RIELLO.Identif_bytes[1] == 0x34  &&  (SMDEV.UPSShutStatus.Status&0x1000)>0);      //riporta il bit 12
                break;
                default: break;
            }
        }
    }

    public void updatePanelOffline(int comm_lost)   {   //function for offline system panel
        // widget10's icon is not reset here. It changes only in the refresh block below, so with
        // communication down the euro icon from an online or 3-phase call stays.
        if(configuration!=CONFIGURATION_LI)   {
            configuration= CONFIGURATION_LI;
            // This layout leaves out widget5 and separator5, so rows 8–9 are empty, and it moves
            // widget7 to rows 19–20 below widget10. The result is 17 components, or 15 when
            // widget7 is skipped.
            panel2.removeAll();
            panel2.add(widget1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator1,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget2,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator2,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget3,   new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator3,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget4,   new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator4,   new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));

            panel2.add(widget6,   new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator6,   new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget8,   new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator8,   new GridBagConstraints(0, 15, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget9,   new GridBagConstraints(0, 16, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
            panel2.add(separator9,   new GridBagConstraints(0, 17, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            panel2.add(widget10,   new GridBagConstraints(0, 18, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));

            // Short-circuit evaluation means Version is read only for DEV_RIELLOGPSER.
            // substring(0,6) throws StringIndexOutOfBoundsException if Version yields fewer than
            // six characters. Adding separator7 after widget7 is harmless, because the row
            // numbers, not the add order, set the vertical order.
            if(SMDEV.DevType != Constants.DEV_RIELLOGPSER || new String(SMDEV.RIELLO.Version).substring(0,6).compareTo("SWM008")!=0)   {
                panel2.add(widget7,   new GridBagConstraints(0, 20, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
                panel2.add(separator7,   new GridBagConstraints(0, 19, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
            }
        }


        // riempio i vari punti
        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            widget1.setLit((SMDEV.UPSShutStatus.Status&0x20)==0);
            widget2.setLit((SMDEV.UPSShutStatus.Status&4)==0);	//riporta il bit 2 di "Status"
            widget3.setLit((SMDEV.UPSShutStatus.Status&4)>0);	//idem
            widget4.setLit((SMDEV.UPSShutStatus.Status&2)>0);
        }

        //Riempio la sezione avvisi
        if(comm_lost==0 && SMDEV.ReadyStatus>0)   {
            // widget5 is not part of this layout and is never updated here.
            widget6.setLit((SMDEV.UPSShutStatus.Status&1)>0);
            // The same test as in the rebuild, so widget7 is only updated when it is part of the
            // layout.
            if(SMDEV.DevType != Constants.DEV_RIELLOGPSER || new String(SMDEV.RIELLO.Version).substring(0,6).compareTo("SWM008")!=0)   {
                widget7.setLit((SMDEV.UPSShutStatus.Status&0x40)>0);
            }
            widget8.setLit((SMDEV.UPSShutStatus.Status&0x100)>0);	//riporta il bit battfault
            // 0xc3d7 covers the values 0x01, 0x02, 0x04, 0x10, 0x40, 0x80, 0x100, 0x200, 0x4000
            // and 0x8000. So Status 0x100 lights both widget8 and widget9, while 0x20 or 0x08
            // alone leaves widget9 off.
            widget9.setLit((SMDEV.UPSShutStatus.Status&0xc3d7)>0);
            // Boost is tested first, so when both Boost and Buck are positive the boost icon and
            // caption 40 win. With neither positive, widget10 shows boostbuck with caption 23,
            // unlit.
            if(SMDEV.RIELLO.Boost>0)   {
                widget10.setIcon(boost);
                widget10.set(getLocalizedText("40"),0);
                widget10.setLit(true);
            }
            else if(SMDEV.RIELLO.Buck>0)   {
                widget10.setIcon(buck);
                widget10.set(getLocalizedText("41"),0);
                widget10.setLit(true);
            }
            else   {
                widget10.setIcon(boostbuck);
                widget10.set(getLocalizedText("23"),0);
                widget10.setLit(false);
            }
        }
    }

    /**
     * The screen size must be computed before the window size and the layout, because
     * translateMargins and calculateWindowSize read screenSize and pixelAspectRatio. With both
     * still zero, every margin would come out 0.
     */
    private void initialize() {   //builds the components and the panel layout
        titleText = getLocalizedText("0");
        calculateScreenSize();
        calculateWindowSize();

        createComponents();
        // Must run before layoutComponents: the GridBagConstraints passed to add are handed to the
        // layout in place at that moment, and a default FlowLayout ignores them.
        initComponents();
        layoutComponents();
    }

    /**
     * Creates every widget and separator once; the update methods only rearrange these same
     * instances.
     */
    private void createComponents() {
        panel1= new JPanel();
        panel2= new JPanel();
        widget1= new LedState();
        separator1= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget2= new LedState();
        separator2= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget3= new LedState();
        separator3= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget4= new LedState();
        separator4= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget5= new LedState();
        separator5= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget6= new LedState();
        separator6= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget7= new LedState();
        separator7= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget8= new LedState();
        separator8= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget9= new LedState();
        separator9= new CustomSeparator(SwingConstants.HORIZONTAL);
        widget10= new LedState();
    }

    private void initComponents() {
        panel1.setLayout(new GridBagLayout());
        // Caption key 13 titles the border around the lamp column.
        panel2.setBorder(BorderFactory.createTitledBorder(getLocalizedText("13")));
        panel2.setLayout(new GridBagLayout());
    }


    private void layoutComponents() {
        // The initial arrangement shows all ten widgets (19 components) and lasts until the first
        // update method replaces it.
        panel1.add(panel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget1,   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator1,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget2,   new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator2,   new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget3,   new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator3,   new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget4,   new GridBagConstraints(0, 6, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator4,   new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget5,   new GridBagConstraints(0, 8, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator5,   new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget6,   new GridBagConstraints(0, 10, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator6,   new GridBagConstraints(0, 11, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget7,   new GridBagConstraints(0, 12, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator7,   new GridBagConstraints(0, 13, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget8,   new GridBagConstraints(0, 14, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator8,   new GridBagConstraints(0, 15, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget9,   new GridBagConstraints(0, 16, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
        panel2.add(separator9,   new GridBagConstraints(0, 17, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(2, 2, 2, 2), 0, 0));
        panel2.add(widget10,   new GridBagConstraints(0, 18, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, translateMargins(0, 2, 0, 2), 0, 0));
    }

    private void calculateScreenSize(){
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

        // height*4 is divided by 3 in integer arithmetic. At 1920x1080 this gives min(1440, 1920)
        // = 1440. At 1280x1024 it gives min(1365, 1280) = 1280.
        screenSize = Math.min((screenDim.height*4) / 3, screenDim.width);
        // Correction factor for 1280x1024 resolution
        pixelAspectRatio = 1;
        // Only this exact resolution changes the ratio, to 1280/1200 ≈ 1.0667; every other
        // resolution keeps 1.
        if (screenDim.height == 1024 && screenDim.width == 1280) {
            pixelAspectRatio = (double)1280 / (double)1200;
        }
    }

    /**
     * Margins are given in thousandths of screenSize and rounded to the nearest pixel by the +500
     * before integer division. Vertical values are then multiplied by pixelAspectRatio and
     * horizontal ones divided by it. Example: screenSize 1440 and margin 2 give (2880+500)/1000 =
     * 3 on all sides. At 1280x1024, 2 gives 3, so top is 3×1.0667 ≈ 3.2 → 3 and left is 3/1.0667 ≈
     * 2.81 → 2. A margin of 0 always gives 0.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        int top_t, bottom_t;
        int left_t, right_t;

        // Truncate dimensions
        top_t = (int)(((screenSize * top + 500) / 1000) * pixelAspectRatio);
        bottom_t = (int)(((screenSize * bottom + 500) / 1000) * pixelAspectRatio);
        left_t = (int)(((screenSize * left + 500) / 1000) / pixelAspectRatio);
        right_t = (int)(((screenSize * right + 500) / 1000) / pixelAspectRatio);

        return new Insets(top_t, left_t, bottom_t, right_t);
    }

    private void calculateWindowSize(){
        int width, height;

        // width/height works out to ASPECT_RATIO divided by pixelAspectRatio squared, and
        // width×height to SCREEN_AREA_RATIO×screenSize². With ratio 1, width ≈ 0.363×screenSize
        // and height ≈ 0.481×screenSize, truncated to int.
        width = (int)(screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
        height = (int)(screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
        windowSize = new Dimension(width,height);
    }

    private static final double ASPECT_RATIO = 0.7545126353790613;
    private static final double SCREEN_AREA_RATIO = 0.1744942370756173;

    private String titleText;

    // Dynamic screen size
    private int screenSize;
    /**
     * 1 at every resolution except exactly 1280x1024.
     */
    private double pixelAspectRatio;

    // Panels
    private JPanel panel1;

    // Other components
    private JPanel panel2;
    /**
     * widget1–widget10 sit on rows 0, 2, …, 18 in every layout, except that the offline layout
     * moves widget7 to row 20.
     */
    private LedState widget1;
    private LedState widget2;
    private LedState widget3;
    private LedState widget4;
    private LedState widget5;
    private LedState widget6;
    private LedState widget7;
    private LedState widget8;
    private LedState widget9;
    private LedState widget10;
    /**
     * Each separatorN sits on row 2N−1, between widgetN and widgetN+1, except that the offline
     * layout moves separator7 to row 19.
     */
    private CustomSeparator separator1;
    private CustomSeparator separator2;
    private CustomSeparator separator3;
    private CustomSeparator separator4;
    private CustomSeparator separator5;
    private CustomSeparator separator6;
    private CustomSeparator separator7;
    private CustomSeparator separator8;
    private CustomSeparator separator9;

    private Dimension windowSize;

    /**
     * Wraps a single JSeparator in its own GridBagLayout so the line is centered in the cell
     * panel2 gives it, instead of being pinned to one edge.
     */
    private static class CustomSeparator extends JComponent {
        public CustomSeparator(int orientation) {

            this.setLayout(new GridBagLayout());
            // The fill follows the orientation: a horizontal separator stretches across the width
            // and stays vertically centered, and a vertical one does the reverse.
            int o = (orientation == SwingConstants.HORIZONTAL) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;

            this.add(new JSeparator(orientation), new GridBagConstraints(
                    0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, o, new Insets(0, 0, 0, 0), 0, 0));


        }
    }
}
