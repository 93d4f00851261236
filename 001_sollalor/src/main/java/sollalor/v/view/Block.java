/*
 * Draws an animated UPS power-flow diagram in a fixed 557×427 area, in one of two layouts chosen
 * by setType. The standby, bypass and battery flags decide which paths get the "on" or "off"
 * colors, which icons are swapped for gray copies, and where the moving flow appears. A daemon
 * TimeTicker thread started in the constructor bumps the shared time counter every 20 ms and asks
 * for a repaint. paint turns that counter into sliding gradients and travelling sine waves. The
 * setters don't repaint, so their effect shows on the next tick.
 */
package sollalor.v.view;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import sollalor.MainFrame;

public class Block extends JPanel implements MouseMotionListener {

    public static final int OL_TYPE = 0;      // on line
    public static final int LI_TYPE = 1;      // line-interactive 
    /**
     * L1 colors fill the front shapes and L2 colors the back ones; the alpha of 150 makes the
     * front layer partly see-through.
     */
    public static final Color COLOR_L1ON = new Color(0, 255, 0, 150);
    public static final Color COLOR_L1OFF = new Color(192, 192, 192, 150);
    public static final Color COLOR_L2ON = COLOR_L1ON.darker();
    public static final Color COLOR_L2OFF = Color.GRAY.brighter();
    Image plug, battery, output, bypass, ac, dc, bypassoff, plugoff, outputoff, acoff, dcoff;
    /**
     * Static, so all Blocks share one counter while each instance runs its own ticker; two live
     * instances make it advance twice per 20 ms. At 50 ticks a second it turns negative after
     * about 497 days, which sin and GradientPaint also accept.
     */
    static int time = 0;
    /**
     * A value other than OL_TYPE or LI_TYPE matches no case in paint, so only the background is
     * drawn.
     */
    int type;
    boolean onbypass, onbattery, standby;
    Thread t;

    class TimeTicker implements Runnable {

        @Override
        public void run() {
            // The loop never ends and an interrupt is ignored, so the thread runs until the JVM
            // exits; being a daemon, it does not keep the JVM alive.
            while (true) {
                time++;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
                // The region runs from y = 80 down 347 pixels to y = 427, the bottom of the area
                // cleared in paint, so the strip above y = 80 is not refreshed by the ticker.
                repaint(0, 80, 557, 347);
            }
        }
    }

    /**
     * The battery gets no gray copy because both layouts always draw it in color.
     */
    Block() {
        plug = new ImageIcon(MainFrame.class.getResource("images/plug.png")).getImage();
        battery = new ImageIcon(MainFrame.class.getResource("images/battery.png")).getImage();
        output = new ImageIcon(MainFrame.class.getResource("images/output.png")).getImage();
        bypass = new ImageIcon(MainFrame.class.getResource("images/bypass.png")).getImage();
        ac = new ImageIcon(MainFrame.class.getResource("images/ac.png")).getImage();
        dc = new ImageIcon(MainFrame.class.getResource("images/dc.png")).getImage();
        bypassoff = GrayFilter.createDisabledImage(bypass);
        plugoff = GrayFilter.createDisabledImage(plug);
        outputoff = GrayFilter.createDisabledImage(output);
        acoff = GrayFilter.createDisabledImage(ac);
        dcoff = GrayFilter.createDisabledImage(dc);
        type = OL_TYPE;
        onbypass = onbattery = standby = false;
        t = new Thread(new TimeTicker());
        t.setDaemon(true);
        addMouseMotionListener(this);
        t.start();
    }

    public void setStandby(boolean f) {
        standby = f;
    }

    public void setOnBypass(boolean f) {
        onbypass = f;
    }

    public void setOnBattery(boolean f) {
        onbattery = f;
    }

    public void setType(int n) {
        type = n;
    }

    @Override
    public void paint(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(getBackground());
        // paint is overridden without calling super, so this fill is the only thing clearing the
        // previous frame under the partly transparent shapes.
        g.fillRect(0, 0, 557, 427);
        g.setStroke(new BasicStroke(1.8f));
        switch (type) {
            case OL_TYPE: {

                /// ***  Стрелки фоновые
                g.setColor(COLOR_L2OFF);
                if (onbypass) {
                    g.setColor(COLOR_L2ON);
                }
                /// bypass
                g.fillRoundRect(5, 95, 80, 50, 10, 10);
                g.fillRect(80, 110, 342, 20);
                g.fillRect(422, 130, 20, 80);

                // если работаем от батарей
                if (onbattery) {
                    g.setColor(COLOR_L2OFF);
                    g.fillRoundRect(5, 195, 80, 50, 10, 10);
                    g.fillRect(80, 210, 70, 20);
                    g.fillRoundRect(155, 195, 80, 50, 10, 10);
                    g.fillRect(235, 210, 80, 20);
                    // The cyclic gradient goes from green at x = time to white at x = 30 + time
                    // and back, so the stripes repeat every 60 px and slide 1 px right per tick.
                    g.setPaint(new GradientPaint(0 + time, 0, COLOR_L2ON, 30 + time, 0, Color.WHITE, true));
                    g.fillArc(265, 210, 40, 40, 90, 90);
                    g.fillRect(285, 210, 30, 20);

                } else { // если не от батарей
                    g.setColor(COLOR_L2ON);
                    // AC,DC
                    g.fillRoundRect(5, 195, 80, 50, 10, 10);
                    g.fillRect(80, 210, 70, 20);
                }

                // батареи
                g.setColor(COLOR_L2ON);
                g.fillRoundRect(240, 295, 80, 50, 10, 10);

                if (onbypass) {    // если включился bypass(вых.ветка)
                    g.setColor(COLOR_L2OFF);
                    // DC,AC
                    g.fillRoundRect(320, 195, 80, 50, 10, 10);
                    g.setColor(COLOR_L2ON);
                    g.fillRect(400, 210, 70, 20);
                    g.fillRoundRect(470, 195, 80, 50, 10, 10);
                } else {
                    if (standby) {
                        g.setColor(COLOR_L2OFF);
                    } else {
                        g.setColor(COLOR_L2ON);
                    }
                    // DC,AC
                    g.fillRoundRect(320, 195, 80, 50, 10, 10);
                    g.fillRect(400, 210, 70, 20);
                    g.fillRoundRect(470, 195, 80, 50, 10, 10);
                }

                /// ***  Стрелки основные
                if (onbattery) {
                    // Using -time makes the vertical stripes move upward along the battery stem.
                    g.setPaint(new GradientPaint(0, 0 - time, COLOR_L2ON, 0, 30 - time, Color.WHITE, true));
                    g.fillRect(265, 230, 20, 65);
                } else {
                    g.setPaint(new GradientPaint(0 + time, 0, COLOR_L2ON, 30 + time, 0, Color.WHITE, true));
                    g.fillRoundRect(155, 195, 80, 50, 10, 10);
                    g.fillRect(235, 210, 80, 20);
                    if (onbypass) {
                        // These come after the gradient so they cover part of it: bypass grays x
                        // 265–315, standby grays x 265–345.
                        g.setPaint(COLOR_L2OFF);
                        g.fillRect(265, 210, 50, 20);
                    }
                    if (standby) {
                        g.setPaint(COLOR_L2OFF);
                        g.fillRect(265, 210, 80, 20);
                    }
                    // +time makes the stripes move downward; drawn after the overrides above, so
                    // the stem to the battery stays animated.
                    g.setPaint(new GradientPaint(0, 0 + time, COLOR_L2ON, 0, 30 + time, Color.WHITE, true));
                    g.fillArc(245, 210, 40, 40, 0, 90);
                    g.fillRect(265, 230, 20, 65);

                }

                ///- *** линии
                g.setColor(COLOR_L1OFF);
                if (onbypass) {
                    g.setColor(COLOR_L1ON);
                }
                g.fillRoundRect(0, 90, 80, 50, 10, 10);
                g.setColor(COLOR_L1ON);
                if (onbattery) {
                    g.setColor(COLOR_L1OFF);
                }

                g.fillRoundRect(0, 190, 80, 50, 10, 10);
                g.fillRoundRect(150, 190, 80, 50, 10, 10);

                g.setColor(COLOR_L1ON);
                g.fillRoundRect(235, 290, 80, 50, 10, 10);
                if (onbypass || standby) {
                    g.setColor(COLOR_L1OFF);
                }
                g.fillRoundRect(315, 190, 80, 50, 10, 10);
                g.setColor(COLOR_L1ON);
                if (standby) {
                    g.setColor(COLOR_L1OFF);
                }
                g.fillRoundRect(465, 190, 80, 50, 10, 10);

                ///*** Анимация на / и \\\
                int y;
                g.setColor(Color.WHITE);
                for (int i = 0; i < 342; i++) {
                    // A wave of amplitude 9 px around y = 220 with a wavelength of 2π·5 ≈ 31 px,
                    // moving 1 px right per tick; each zero-length drawLine sets one pixel. y -
                    // 100 centers the bypass wave on y = 120, the middle of the bar from 110 to
                    // 130.
                    y = (int) (Math.sin((i - time) / 5.0) * 9) + 220;
                    // линий байпасса
                    if (onbypass) {
                        g.drawLine(i + 80, y - 100, i + 80, y - 100);
                    }
                    // The first 70 points also draw the input stub at x 80–150 and the output stub
                    // at x 395–465.
                    if (i < 70) {
                        if (!onbattery) {
                            g.drawLine(i + 80, y, i + 80, y);
                        }
                        if (!standby) {
                            g.drawLine(i + 395, y, i + 395, y);
                        }
                    }
                }

                // byp
                if (onbypass) {
                    for (int i = 0; i < 80; i++) {
                        // A vertical wave around x = 432, the middle of the drop strip 422–442,
                        // from y = 130 to 209.
                        y = (int) (Math.sin((i - time) / 5.0) * 10) + 432;
                        g.drawLine(y, i + 130, y, i + 130);
                    }
                    g.setColor(COLOR_L2OFF);
                    // Grays x 394–442 of the output row, then adds rounded corners joining the
                    // bypass bar, the drop and the row.
                    g.fillRect(394, 210, 48, 20);

                    g.setColor(COLOR_L2ON);
                    g.fillArc(402, 110, 40, 40, 0, 90);
                    g.fillArc(422, 190, 40, 40, 180, 90);

                    g.setColor(Color.WHITE);
                    // подводящ пров-ки
                    g.drawLine(422, (int) (Math.sin((342 - time) / 5.0) * 9) + 120, (int) (Math.sin((-time) / 5.0) * 10) + 432, 130);
                    g.drawLine((int) (Math.sin((80 - time) / 5.0) * 10) + 432, 210, 442, (int) (Math.sin((47 - time) / 5.0) * 9) + 220);
                } else {
                    g.setColor(COLOR_L2OFF);
                    g.fillArc(402, 110, 40, 40, 0, 90);
                }

                // Icons are drawn last so they sit on top of the fills and waves.
                if (onbypass) {
                    g.drawImage(bypass, 25, 100, this);
                } else {
                    g.drawImage(bypassoff, 25, 100, this);
                }

                if (onbattery) {
                    g.drawImage(plugoff, 25, 200, this);
                    g.drawImage(acoff, 155, 190, this);
                    g.drawImage(dcoff, 190, 210, this);
                } else {
                    g.drawImage(ac, 155, 190, this);
                    g.drawImage(dc, 190, 210, this);
                    g.drawImage(plug, 25, 200, this);
                }

                g.drawImage(battery, 260, 300, this);

                if (standby) {
                    g.drawImage(outputoff, 491, 200, this);
                } else {
                    g.drawImage(output, 491, 200, this);
                }
                if (onbypass || standby) {
                    g.drawImage(dcoff, 320, 210, this);
                    g.drawImage(acoff, 355, 190, this);
                } else {
                    g.drawImage(dc, 320, 210, this);
                    g.drawImage(ac, 355, 190, this);
                }
                break;
            }
            case LI_TYPE: {
                // Line-interactive layout: the input box at (5,95) drops to a bar at y 210, a
                // bypass row runs at y 110–130 to the output box at (470,95), and on battery the
                // DC/AC path at x 320–515 lights instead of the input.
                g.setColor(COLOR_L2OFF);
                if (onbattery) {
                    // байпасc
                    g.setColor(COLOR_L2OFF);
                    g.fillRect(85, 110, 380, 20);
                    g.fillRoundRect(5, 95, 80, 50, 10, 10);
                    g.fillRect(35, 145, 20, 70);
                    g.fillArc(35, 190, 40, 40, 180, 90);
                    g.fillRect(55, 210, 95, 20);

                    // если работаем от батарей
                    g.fillRoundRect(155, 195, 80, 50, 10, 10);
                    g.fillRect(185, 245, 20, 60);
                    g.fillArc(185, 285, 40, 40, 180, 90);
                    g.fillRect(205, 305, 30, 20);

                    g.setColor(COLOR_L2ON);
                    // DC,AC
                    g.fillRoundRect(320, 195, 80, 50, 10, 10);
                    g.fillRect(400, 210, 95, 20);
                    g.fillArc(475, 190, 40, 40, 270, 90);
                    g.fillRect(495, 140, 20, 70);
                    g.setPaint(new GradientPaint(0 + time, 0, COLOR_L2ON, 30 + time, 0, Color.WHITE, true));
                    g.fillRoundRect(240, 295, 80, 50, 10, 10);
                    g.fillRect(320, 305, 30, 20);

                } else { // если не от батарей
                    // byp in
                    g.setColor(COLOR_L2ON);
                    g.fillRoundRect(5, 95, 80, 50, 10, 10);
                    g.fillRect(35, 145, 20, 70);
                    g.fillArc(35, 190, 40, 40, 180, 90);
                    g.fillRect(55, 210, 95, 20);
                    g.fillRoundRect(240, 295, 80, 50, 10, 10);
                    g.setColor(COLOR_L2OFF);
                    // DC,AC
                    g.fillRoundRect(320, 195, 80, 50, 10, 10);
                    g.fillRect(400, 210, 95, 20);
                    g.fillArc(475, 190, 40, 40, 270, 90);
                    g.fillRect(495, 140, 20, 70);
                    //  byp
                    if (!standby) {
                        g.setColor(COLOR_L2ON);
                    }
                    g.fillRect(85, 110, 380, 20);
                }

                if (standby) {
                    g.setColor(COLOR_L2OFF);
                } else {
                    g.setColor(COLOR_L2ON);
                }
                g.fillRoundRect(470, 95, 80, 50, 10, 10);

                if (onbattery) {
                    g.setPaint(new GradientPaint(0, 0 - time, COLOR_L2ON, 0, 30 - time, Color.WHITE, true));
                    g.fillArc(330, 285, 40, 40, 270, 90);
                    g.fillRect(350, 245, 20, 60);
                } else {
                    g.setPaint(new GradientPaint(0 + time, 0, COLOR_L2ON, 30 + time, 0, Color.WHITE, true));
                    g.fillArc(185, 285, 40, 40, 180, 90);
                    g.fillRect(205, 305, 30, 20);
                    g.setPaint(new GradientPaint(0, 0 + time, COLOR_L2ON, 0, 30 + time, Color.WHITE, true));
                    g.fillRoundRect(155, 195, 80, 50, 10, 10);
                    g.fillRect(185, 245, 20, 60);
                    g.setColor(COLOR_L2OFF);
                    g.fillRect(320, 305, 30, 20);
                    g.fillArc(330, 285, 40, 40, 270, 90);
                    g.fillRect(350, 245, 20, 60);

                }

                ///- *** линии
                g.setColor(COLOR_L1ON);
                if (onbattery) {
                    g.setColor(COLOR_L1OFF);
                }
                g.fillRoundRect(0, 90, 80, 50, 10, 10);    // bypass in

                g.fillRoundRect(150, 190, 80, 50, 10, 10);

                g.setColor(COLOR_L1ON);
                g.fillRoundRect(235, 290, 80, 50, 10, 10);
                // Unlike the online layout, the DC/AC box here is lit only on battery.
                if (!onbattery) {
                    g.setColor(COLOR_L1OFF);
                }
                g.fillRoundRect(315, 190, 80, 50, 10, 10);
                g.setColor(COLOR_L1ON);
                if (standby) {
                    g.setColor(COLOR_L1OFF);
                }
                g.fillRoundRect(465, 90, 80, 50, 10, 10);

                ///*** Анимация на / и \\\
                int y;
                g.setColor(Color.WHITE);
                // byp
                for (int i = 0; i < 385; i++) {
                    y = (int) (Math.sin((i - time) / 5.0) * 9) + 220;
                    // линий байпасса
                    if (!onbattery && !standby) {
                        g.drawLine(i + 80, y - 100, i + 80, y - 100);
                    }
                    if (i < 98) {
                        if (onbattery) {
                            g.drawLine(i + 395, y, i + 395, y);
                            if (i < 70) {
                                // The vertical waves reuse y as an x. y + 284 centers on x = 504
                                // (strip 495–515) and climbs from y = 210 to 141. y - 175 centers
                                // on x = 45 (strip 35–55) and runs down from y = 140 to 209.
                                g.drawLine(y + 284, 210 - i, y + 284, 210 - i);
                            }
                        } else {
                            g.drawLine(i + 55, y, i + 55, y);
                            if (i < 70) {
                                g.drawLine(y - 175, i + 140, y - 175, i + 140);
                            }
                        }
                    }
                }

                if (onbattery) {
                    // The connector joins the row wave end at i = 98 (x = 493) to the riser's foot
                    // at y = 210, or else the drop's end at i = 70 (y = 210) to the row wave's
                    // start at x = 55.
                    g.drawLine(493, (int) (Math.sin((98 - time) / 5.0) * 9) + 220, (int) (Math.sin((-time) / 5.0) * 9) + 504, 210);
                } else {
                    g.drawLine((int) (Math.sin((70 - time) / 5.0) * 9) + 45, 210, 55, (int) (Math.sin((-time) / 5.0) * 9) + 220);
                }

                if (onbattery) {
                    g.drawImage(plugoff, 25, 100, this);
                    g.drawImage(acoff, 155, 190, this);
                    g.drawImage(dcoff, 190, 210, this);
                } else {
                    g.drawImage(ac, 155, 190, this);
                    g.drawImage(dc, 190, 210, this);
                    g.drawImage(plug, 25, 100, this);
                }

                g.drawImage(battery, 260, 300, this);

                if (standby) {
                    g.drawImage(outputoff, 491, 100, this);
                } else {
                    g.drawImage(output, 491, 100, this);
                }
                if (onbattery) {
                    g.drawImage(dc, 320, 210, this);
                    g.drawImage(ac, 355, 190, this);
                } else {
                    g.drawImage(dcoff, 320, 210, this);
                    g.drawImage(acoff, 355, 190, this);
                }
                break;
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Gives "In" for points over the top-left box, x under 90 and y between 80 and 150, e.g. (40,
     * 100); every other point gives "x".
     */
    private String getTtip(int x, int y) {
        if (x < 90 && y > 80 && y < 150) {
            return "In";
        }
        return "x";
    }
}
