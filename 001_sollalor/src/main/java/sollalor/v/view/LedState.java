/*
 * Shows an indicator row: an icon label on the left and a pill-shaped lamp that carries a short
 * text and lights in one of four colors. Construction measures the screen, builds both children
 * and places them in one GridBagLayout panel centered in this panel, where the lamp takes all
 * spare width. Callers switch the lamp with setLit or setEnabled and give it text and a color code
 * with set; isLit reports the current state.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class LedState extends JPanel {
    private Light light;
    private JPanel panel;
    private JLabel label;

    public boolean isLit() {
        return light.isLit;
    }

    /**
     * Lamp cell: a JLabel whose own text super.paint draws over a lit background; it starts lit.
     */
    static class Light extends JLabel {
        int color;
        boolean isLit;
        private final LedState owner;

        /**
         * Text is drawn plain at 11 points and centered; the stored color code takes effect at the
         * next paint.
         */
        void set(final String text, final int color) {
            setFont(getFont().deriveFont(Font.PLAIN, 11));
            setText(text);
            setHorizontalAlignment(SwingConstants.CENTER);
            this.color = color;
        }

        /**
         * Codes 1, 2 and 3 pick yellow, red and ViewBar.VIOLET_L1, and any other code stays green.
         * When unlit no shape is drawn, so only the text shows. The lit shape is about 74 pixels
         * wide whatever the cell width: a darker outline, a fill running from darker at the top to
         * the full color, then a white-to-transparent sheen over the top 20 pixels.
         */
        public void paint(final Graphics g2) {
            final Graphics2D g = (Graphics2D) g2;
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            Color c = Color.GREEN;
            if(isLit) {
                switch(color) {
                case 1:
                    c = Color.YELLOW;
                    break;
                case 2:
                    c = Color.RED;
                    break;
                case 3:
                    c = ViewBar.VIOLET_L1;
                    break;
                default:
                    break;
                }
            } else {
                g.setColor(new Color(0, 0, 0, 0));
            }
            if(isLit) {
                g2.setColor(c.darker());
                g.drawRoundRect(0, 0, 73, getHeight() - 1, 20, 20);
                GradientPaint gradientPaint = new GradientPaint(0, 0, c.darker(), 0, getHeight(), c);
                g.setPaint(gradientPaint);

                g.fillRoundRect(1, 1, 72, getHeight() - 2, 20, 20);
                gradientPaint = new GradientPaint(0, 0, Color.WHITE, 0, 20, new Color(255, 255, 255, 0));
                g.setPaint(gradientPaint);
                g.fillRoundRect(3, 3, 68, getHeight() - 2, 20, 20);
            }
            // Drawn last so the text lies on top of the lamp.
            super.paint(g2);
        }

        public Light(final LedState o) {
            super();
            owner = o;
            isLit = true;
        }
    }

    public LedState() {
        super();
        initialize();
        light.setMinimumSize(new Dimension(75, 10));
        light.setMaximumSize(new Dimension(75, 10));
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    /**
     * Re-enables the label even when turning the lamp off, unlike setEnabled(false), and keeps the
     * lamp text.
     */
    public void setLit(final boolean b) {
        label.setEnabled(true);
        light.isLit = b;
        light.repaint();
    }

    /**
     * Overrides JPanel.setEnabled without calling it, so only the lamp and label change. Disabling
     * also clears the lamp text; enabling lights the lamp but leaves the text empty until set is
     * called again.
     */
    public void setEnabled(final boolean b) {
        light.isLit = b;
        label.setEnabled(b);
        if(!b) {
            light.setText("");
        }
    }

    public void set(final String text, final int type) {
        light.set(text, type);
    }

    void setIcon(final Icon icon) {
        label.setIcon(icon);
    }

    private String getLocalizedText(final String title) {
        return title;
    }

    private void initialize() {
        titleText = getLocalizedText("Title");
        calculateScreenSize();
        calculateWindowSize();
        createComponents();
        initComponents();
        layoutComponents();
    }

    private void createComponents() {
        panel = new JPanel();
        label = new JLabel();
        light = new Light(this);
    }

    private void initComponents() {
        panel.setLayout(new GridBagLayout());
        label.setText(getLocalizedText(""));
    }

    /**
     * The label gets side margins only and no horizontal weight, while the lamp gets weightx 1, so
     * spare width goes to it. At a screen size of 1440, 2 units come to 3 pixels.
     */
    private void layoutComponents() {
        panel.add(label, new GridBagConstraints(0, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(0, 2, 0, 2),
                0,
                0));
        panel.add(light, new GridBagConstraints(1, 0,
                1,
                1,
                1,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
    }

    /**
     * The smaller of the screen width and four thirds of its height; pixelAspectRatio differs from
     * 1 only at exactly 1280x1024.
     */
    private void calculateScreenSize() {
        final Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);
        pixelAspectRatio = 1;
        if(screenDim.height == 1024 && screenDim.width == 1280) {
            pixelAspectRatio = 1.0666666666666667;
        }
    }

    /**
     * Thousandths of screenSize become pixels, rounded by the +500; vertical margins scale up and
     * horizontal ones down by pixelAspectRatio.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        top = (int) (((screenSize * top) + 500) / 1000 * pixelAspectRatio);
        bottom = (int) (((screenSize * bottom) + 500) / 1000 * pixelAspectRatio);
        left = (int) (((screenSize * left) + 500) / 1000 / pixelAspectRatio);
        right = (int) (((screenSize * right) + 500) / 1000 / pixelAspectRatio);
        return new Insets(top, left, bottom, right);
    }

    /**
     * Area is screenSize squared times SCREEN_AREA_RATIO, and width over height is ASPECT_RATIO
     * divided by pixelAspectRatio squared.
     */
    private void calculateWindowSize() {
        final int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
        final int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
        windowSize = new Dimension(width, height);
    }

    /**
     * One JSeparator filling only along its orientation, with any orientation but HORIZONTAL
     * treated as vertical.
     */
    private static class CustomSeparator extends JComponent {
        public CustomSeparator(final int orientation) {
            setLayout(new GridBagLayout());
            final int fill = (orientation == SwingConstants.HORIZONTAL) ? GridBagConstraints.HORIZONTAL :
                    GridBagConstraints.VERTICAL;
            add(new JSeparator(orientation), new GridBagConstraints(0, 0,
                    1,
                    1,
                    1,
                    1,
                    GridBagConstraints.CENTER,
                    fill,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
        }
    }
    private static final double ASPECT_RATIO = 1.802784222737819;
    private static final double SCREEN_AREA_RATIO = 0.25234420211226855;
    private String titleText;
    private int screenSize;
    private double pixelAspectRatio;
    private Dimension windowSize;
}
