/*
 * Builds a one-row status strip: a text label, a communication label and a second text label split
 * by vertical rules, a 0 to 100 progress bar, a blank gap that takes spare width, and a version
 * label at the right end. The constructor runs initialize, which measures the screen first and
 * then creates, configures and lays out the children in one GridBagLayout panel placed at this
 * panel's center. Cell margins scale with that screen measure. Afterwards the setters change only
 * label text, and getProgressBar hands the bar to callers.
 */
package sollalor.v.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class BottomStatus extends javax.swing.JPanel {
    private JProgressBar progressBar;
    private JPanel mainPanel;
    private JLabel firstLabel;
    private CustomSeparator separator1;
    private JLabel commLabel;
    private CustomSeparator separator2;
    private JLabel secondLabel;
    private CustomSeparator separator4;
    private JPanel spacerPanel;
    private CustomSeparator separator3;
    private JLabel vmVer;

    public BottomStatus() {
        initialize();
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    public void setVMVersion(final String s) {
        vmVer.setText(s);
    }

    public void setCommString(final String s) {
        commLabel.setText(s);
    }

    /**
     * s fills the leftmost label and x the label after the communication cell.
     */
    public void setStrings(final String s, final String x) {
        firstLabel.setText(s);
        secondLabel.setText(x);
    }

    private String getLocalizedText(final String title) {
        return title;
    }

    /**
     * screenSize and pixelAspectRatio must be set before calculateWindowSize and layoutComponents
     * read them, and the child fields stay null until createComponents runs, so this order cannot
     * change.
     */
    private void initialize() {
        titleText = getLocalizedText("Title");
        calculateScreenSize();
        calculateWindowSize();
        createComponents();
        initComponents();
        layoutComponents();
    }

    private void createComponents() {
        mainPanel = new JPanel();
        firstLabel = new JLabel();
        separator1 = new CustomSeparator(SwingConstants.VERTICAL);
        commLabel = new JLabel();
        separator2 = new CustomSeparator(SwingConstants.VERTICAL);
        secondLabel = new JLabel();
        separator4 = new CustomSeparator(SwingConstants.VERTICAL);
        // Orientation 0 is SwingConstants.HORIZONTAL; values run from 0 to 100.
        progressBar = new JProgressBar(0, 0, 100);
        spacerPanel = new JPanel();
        separator3 = new CustomSeparator(SwingConstants.VERTICAL);
        vmVer = new JLabel();
    }

    private void initComponents() {
        mainPanel.setLayout(new GridBagLayout());
        firstLabel.setText(getLocalizedText(""));
        commLabel.setText(getLocalizedText(""));
        secondLabel.setText(getLocalizedText(""));
        spacerPanel.setPreferredSize(new Dimension(0, 0));
        vmVer.setText(getLocalizedText(""));
    }

    /**
     * Cells run left to right in row 0. Only the spacer at gridx 7 has weightx 1, so it alone
     * absorbs spare width and pushes separator3 and vmVer to the right edge; it also has no
     * margin, while every other cell gets 2 units through translateMargins.
     */
    private void layoutComponents() {
        mainPanel.add(firstLabel, new GridBagConstraints(0, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(separator1, new GridBagConstraints(1, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(commLabel, new GridBagConstraints(2, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(separator2, new GridBagConstraints(3, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(secondLabel, new GridBagConstraints(4, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(separator4, new GridBagConstraints(5, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        // Fills only horizontally, so the bar keeps its own height rather than stretching to the
        // row height like its neighbours.
        mainPanel.add(progressBar, new GridBagConstraints(6, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(spacerPanel, new GridBagConstraints(7, 0,
                1,
                1,
                1,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(0, 0, 0, 0),
                0,
                0));
        mainPanel.add(separator3, new GridBagConstraints(8, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
        mainPanel.add(vmVer, new GridBagConstraints(9, 0,
                1,
                1,
                0,
                1,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                translateMargins(2, 2, 2, 2),
                0,
                0));
    }

    /**
     * screenSize is the smaller of the width and four thirds of the height: 1920x1080 gives
     * min(1440, 1920) = 1440, and 1280x1024 gives min(1365, 1280) = 1280. Only a screen of exactly
     * 1280x1024 sets pixelAspectRatio above 1.
     */
    private void calculateScreenSize() {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize = Math.min(screenDim.height * 4 / 3, screenDim.width);
        pixelAspectRatio = 1;
        if(screenDim.height == 1024 && screenDim.width == 1280) {
            pixelAspectRatio = 1.0666666666666667;
        }
    }

    /**
     * Converts thousandths of screenSize to pixels, with the +500 rounding before the integer
     * division by 1000; top and bottom are then multiplied by pixelAspectRatio and left and right
     * divided by it, and the cast truncates. At 1280x1024 a margin of 2 gives (2560 + 500) / 1000
     * = 3, so top and bottom are (int) 3.2 = 3 and left and right are (int) 2.81 = 2.
     */
    private Insets translateMargins(int top, int left, int bottom, int right) {
        top = (int) (((screenSize * top) + 500) / 1000 * pixelAspectRatio);
        bottom = (int) (((screenSize * bottom) + 500) / 1000 * pixelAspectRatio);
        left = (int) (((screenSize * left) + 500) / 1000 / pixelAspectRatio);
        right = (int) (((screenSize * right) + 500) / 1000 / pixelAspectRatio);
        return new Insets(top, left, bottom, right);
    }

    /**
     * The result has an area of screenSize squared times SCREEN_AREA_RATIO and a width-to-height
     * ratio of ASPECT_RATIO divided by pixelAspectRatio squared.
     */
    private void calculateWindowSize() {
        final int width = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO) / pixelAspectRatio);
        final int height = (int) (screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO) * pixelAspectRatio);
        windowSize = new Dimension(width, height);
    }

    /**
     * Wraps one JSeparator in a weight-1 grid cell that fills only along the given orientation, so
     * a vertical rule takes the full height it is given; any orientation but HORIZONTAL fills
     * vertically.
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
    private static final double ASPECT_RATIO = 8.615384615384615;
    private static final double SCREEN_AREA_RATIO = 0.027428144290123458;
    private String titleText;
    private int screenSize;
    private double pixelAspectRatio;
    private Dimension windowSize;
}
