/*
 * Paints a fixed 111 by 54 panel showing a time as hh:mm, colored by its size, above a 30-bar
 * level gauge with its percentage. set stores the text, colors and level; paint draws from those
 * fields, using the font that LCDLabel loads.
 */
package sollalor.v.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class ChargeStatus extends JComponent {
    int status = 100;
    static Font smallLcd = LCDLabel.lcdFont.deriveFont(Font.PLAIN, 16);
    String text = "--:--";
    Color color = Color.GREEN;
    Color color2 = Color.GREEN;

    ChargeStatus() {
        status = 100;
        setPreferredSize(new Dimension(111, 54));
    }

    /**
     * time is divided by 60 twice: 7380 becomes 123 after the first division, which is green and
     * shows as "02:03". Below 3 after that division the color is yellow, below 1 it is red. For
     * 65534 the text stays ">1092" and 1092 picks green. A level above 10 draws green bars; 10 or
     * less draws red.
     */
    public void set(int time, final int stat) {
        // 65534 marks a runtime beyond the displayable range
        final boolean overRange = time == 65534;
        if(overRange) {
            text = ">1092";
        }
        time = time / 60;
        if(time >= 3) {
            color = Color.green;
        } else if(time >= 1) {
            color = Color.yellow;
        } else {
            color = Color.red;
        }
        if(!overRange) {
            text = "" + ((time / 60) < 10 ? "0" : "") + (time / 60) + ":" + ((time % 60) < 10 ? "0" : "") + time % 60;
        }

        if(stat > 10) {
            color2 = Color.GREEN;
        } else {
            color2 = Color.RED;
        }
        status = stat;
    }

    public void paint(final Graphics g2) {
        final Graphics2D g = (Graphics2D) g2;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, Color.BLACK,
                0, 30, new Color(75, 75, 75),
                false));
        g.fillRoundRect(0, 0, 111, 54, 10, 10);
        g.setColor(color2.darker());
        // 30 bars two pixels apart, each worth 3.33%; bars up to status * 3 / 10 are bright, the
        // rest dark, so 100% lights all 30.
        for(int i = (status * 3 / 10); i < 30; i++) {
            g.drawLine(5 + 2 * i, 30, 5 + 2 * i, 50);
        }
        g.setColor(color2);
        for(int i = 0; i < (status * 3 / 10); i++) {
            g.drawLine(5 + 2 * i, 30, 5 + 2 * i, 50);
        }
        g.setFont(smallLcd);
        g.drawString(status + "%", 72, 45);
        g.setFont(LCDLabel.lcdFont);
        g.setColor(color);
        final int width = g.getFontMetrics().stringWidth(text);
        // Centers the time text across the 111-pixel width, above the bars.
        g.drawString(text, (111 - width) / 2, 25);

        super.paint(g2);
    }
}
