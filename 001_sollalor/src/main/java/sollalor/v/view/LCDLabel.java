/*
 * Draws a fixed 111 by 54 dark rounded panel with one line of centered text, in a font loaded once
 * at class load from lcd.ttf in the working directory. The font, derived to 30 points, is shared
 * through the static lcdFont, which ChargeStatus also derives from.
 */
package sollalor.v.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.FileInputStream;

import javax.swing.JComponent;

public class LCDLabel extends JComponent {
    String text = "";
    Color color = Color.GREEN;
    public static Font lcdFont;

    static {
        // If the file is missing or unreadable, the stack trace is printed and lcdFont stays null.
        try (FileInputStream in = new FileInputStream("lcd.ttf")) {
            final Font f = Font.createFont(Font.TRUETYPE_FONT, in);
            lcdFont = f.deriveFont(Font.PLAIN, 30);
        } catch(final Exception e) {
            e.printStackTrace();
        }
    }

    public LCDLabel() {
        setPreferredSize(new Dimension(111, 54));
    }

    /**
     * 65535 shows "--:--"; any other value splits into m:ss with only the seconds zero-padded, so
     * 125 shows "2:05".
     */
    public void setShutdownText(final int time) {
        if(time == 65535) {
            setText("--:--");
        } else {
            setText((time / 60) + ":" + ((time % 60 > 9) ? ("" + time % 60) : ("0" + time % 60)));
        }
    }

    public void setText(final String s) {
        text = s;
        setPreferredSize(new Dimension(111, 54));
        repaint();
    }

    public void setColor(final Color c) {
        color = c;
    }

    public void paint(final Graphics g2) {
        final Graphics2D g = (Graphics2D) g2;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, Color.BLACK,
                0, 30, new Color(75, 75, 75),
                false));
        g.fillRoundRect(0, 0, 111, 54, 10, 10);
        g.setFont(lcdFont);
        g.setColor(color);
        final int width = g.getFontMetrics().stringWidth(text);
        g.drawString(text, (111 - width) / 2, 40);
        super.paint(g2);
    }
}
