package sollalor.v.setup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import sollalor.INI;
import sollalor.Lang;

/**
 * A dialog for setting the priority of an event.
 */
public class EventPriorityDialog extends JDialog {
   /**
    * Option that stores the spinner value as the priority
    */
   private JRadioButton button2;
   /**
    * Option that stores the spinner value plus 100 as the priority
    */
   private JRadioButton button3;
   /**
    * Option that stores the priority 254
    */
   private JRadioButton button4;
   /**
    * Option that stores the priority 255
    */
   private JRadioButton button5;
   /**
    * The spinner for setting the priority level
    */
   private JSpinner spinner1;
   /**
    * The OK button
    */
   private JButton button1;
   private JPanel panel1;
   private JPanel panel3;
   private JPanel panel11;
   private CustomSeparator separator1;
   private JPanel panel2;
   private JPanel panel7;
   private JPanel panel5;
   private JPanel panel8;
   private JPanel panel9;
   /**
    * Prompt to enter a priority (if applicable)
    */
   private JLabel label1;
   private JPanel panel10;
   private JPanel panel6;
   private JPanel panel4;

   private String titleText;
   /**
    * Width-to-height ratio of the default window. calculateWindowSize divides it by the square of
    * pixelAspectRatio.
    */
   private static final double ASPECT_RATIO = 2.21978021978022;
   private int screenSize;
   private double pixelAspectRatio;
   /**
    * Default window area as a fraction of screenSize squared, e.g. 0.0554 × 1440² ≈ 114,900 square
    * pixels.
    */
   private static final double SCREEN_AREA_RATIO = 0.055404851466049385;
   private Dimension windowSize;

   /**
    * Constructs the dialog.
    *
    * @param owner Parent of the dialog
    * @param event The events data structure
    * @param ga_index_event The row number of the event
    * @param index_event The row number of the possible event
    */
   public EventPriorityDialog(JFrame owner,
                              INI.TGEvent event,
                              int ga_index_event,
                              int index_event ) {
      super(owner);
      this.initialize();

      label1.setText(Lang.getString(175));

      panel3.setVisible(true);
      separator1.setVisible(true);

      // A Type above zero marks a configured event. For an unused row the dialog preselects the
      // plus-100 option with 1, which stores 101.
      if (event.Type[ga_index_event] > 0) {
         // event type already exists
         spinner1.setValue(new Integer(1));
         // Decodes the stored priority into an option and a spinner value. 254 and 255 are fixed
         // options. Other values from 100 up become the plus-100 option with the spinner at the
         // value minus 100 (e.g. 107 → 7). Lower values are shown as they are.
         switch (event.Priority[ga_index_event]) {
            case 254: 
                button4.setSelected(true);
                break;
            case 255:
                button5.setSelected(true);
                break;
            default:
                if (event.Priority[ga_index_event] >= 100) {
                    button3.setSelected(true);
                    spinner1.setValue(
                        new Integer(event.Priority[ga_index_event] - 100));
                } else {
                    button2.setSelected(true);
                    spinner1.setValue(
                        new Integer(event.Priority[ga_index_event]));
                }
        }
      } else {
        button3.setSelected(true);
        spinner1.setValue(new Integer(1));
      }
      // Types above 30 store the spinner value as is, so it is shown as is.
      if (event.Type[ga_index_event] > 30)
        spinner1.setValue(new Integer(event.Priority[ga_index_event]));

      setTitle(Lang.getString(169));

      this.getContentPane().setLayout(new BorderLayout());
      getContentPane().add(panel1, BorderLayout.CENTER);
      button1.addActionListener(
         new ConfirmListener(event, ga_index_event, index_event));

      ((SpinnerNumberModel)spinner1.getModel()).setMinimum(new Integer(0));
   }

   /**
    * Stores the settings of the dialog into the event
    * and closes the dialog.
    */
   class ConfirmListener implements ActionListener {

      /**
       * The events data structure
       */
      private final INI.TGEvent event;
      /**
       * The row number of the event
       */
      private final int ga_index_event;
      /**
       * The row number of the possible event
       */
      private final int index_event;

      /**
       * Creates a ConfirmListener.
       *
       * @param event The events data structure
       * @param ga_index_event The row number of the event
       * @param index_event The row number of the possible event
       */
      ConfirmListener(INI.TGEvent event,
                      int ga_index_event,
                      int index_event) {
         this.event = event;
         this.ga_index_event = ga_index_event;
         this.index_event = index_event;
      }

      /**
       * Stores the information from the dialog box into the event.
       *
       * @param e The action event.
       */
      public void actionPerformed(ActionEvent e) {

         // Any exception while storing, such as a non-Integer spinner value, shows an error and
         // leaves the dialog open.
         try {
            // Checked before any field is written, so a refused value leaves the event untouched
            // and the dialog open.
            if ((Integer)spinner1.getValue() < 1) {
               JOptionPane.showMessageDialog(EventPriorityDialog.this,
                  Lang.getString(252), "",
                  JOptionPane.WARNING_MESSAGE);
               return;
            }

            // nothing warned, so set parameters
            event.Type[ga_index_event] = index_event + 1;

            // Type is stored one above the row index, so zero keeps meaning unused. Row indices 30
            // and up therefore bypass the radio options.
            if (event.Type[ga_index_event] > 30) {
              // for these event types the spinner value is stored as is
              event.Priority[ga_index_event] = (Integer)spinner1.getValue();
            } else {
              // The ButtonGroup keeps at most one option selected, and the constructor always
              // selects one, so exactly one of these assignments runs.
              if (button2.getSelectedObjects() != null) {
                 event.Priority[ga_index_event]
                         = ((Integer)(spinner1.getValue())).intValue();
              }
              if (button3.getSelectedObjects() != null)  {
                 event.Priority[ga_index_event]
                         = ((Integer)(spinner1.getValue())).intValue() + 100;
              }
              if (button4.getSelectedObjects() != null) {
                 event.Priority[ga_index_event] = 254;
              }
              if (button5.getSelectedObjects() != null) {
                 event.Priority[ga_index_event] = 255;
              }
            }

         } catch (Exception exc) {
            JOptionPane.showMessageDialog(EventPriorityDialog.this,
               Lang.getString(333), "", JOptionPane.ERROR_MESSAGE);
            return;
         }

         // Reached only after a successful store, because every failure path returns first.
         EventPriorityDialog.this.dispose();
      }
   }

   /**
    * Shows the dialog.
    */
   public void show() {
      // Packs first so the window is never smaller than its contents. It then grows to at least
      // windowSize and is centred on the screen.
      this.pack();
      this.setSize(new Dimension(
         Math.max(this.getWidth(), this.windowSize.width),
         Math.max(this.getHeight(), this.windowSize.height)));
      this.setLocationRelativeTo(null);
      super.show();
   }

   /**
    * Replaces the numerical keys of this frame with their localized text.
    */
   private String getLocalizedText(String text) {
      // Numeric strings are Lang keys. Any other text, such as "Title", comes back unchanged.
      try {
         // If no exception is thrown, text is an integer
         return Lang.getString(Integer.parseInt(text));
      } catch (NumberFormatException e) { }
      // If an exception is thrown, return the original text
      return text;
   }

   /**
    * Order matters: screenSize must be set before calculateWindowSize and layoutComponents, whose
    * sizes and margins depend on it. The components must also exist before they are initialized.
    */
   private void initialize() {
      this.titleText = getLocalizedText("Title");
      this.calculateScreenSize();
      this.calculateWindowSize();
      this.createComponents();
      this.initComponents();
      this.layoutComponents();
   }

   /**
    * A utility method that constructs the components for this frame.
    */
   private void createComponents() {
      this.panel1 = new JPanel();
      this.panel3 = new JPanel();
      this.button2 = new JRadioButton();
      this.button3 = new JRadioButton();
      this.button4 = new JRadioButton();
      this.button5 = new JRadioButton();
      this.panel11 = new JPanel();
      this.separator1 = new CustomSeparator(SwingConstants.VERTICAL);
      this.panel2 = new JPanel();
      this.panel7 = new JPanel();
      this.panel5 = new JPanel();
      this.panel8 = new JPanel();
      this.panel9 = new JPanel();
      this.label1 = new JLabel();
      this.spinner1 = new JSpinner();
      this.panel10 = new JPanel();
      this.panel6 = new JPanel();
      this.panel4 = new JPanel();
      this.button1 = new JButton();
   }

   /**
    * A utility method that initializes each of the components
    * of this frame.
    */
   private void initComponents() {
      panel1.setLayout(new GridBagLayout());

      panel3.setBorder(
         BorderFactory.createTitledBorder(this.getLocalizedText("170")));
      panel3.setLayout(new GridBagLayout());

      button2.setText(this.getLocalizedText("171"));
      ButtonGroup button2Group = new ButtonGroup();
      button2Group.add(button2); // these buttons are in a group
      button2Group.add(button3);
      button2Group.add(button4);
      button2Group.add(button5);

      button3.setText(this.getLocalizedText("172"));
      button4.setText(this.getLocalizedText("173"));
      button5.setText(this.getLocalizedText("174"));
      // Empty panels with zero preferred size are fillers that take the spare space their weights
      // give them and show nothing.
      panel11.setPreferredSize(new Dimension(0, 0));

      panel2.setLayout(new GridBagLayout());

      panel7.setPreferredSize(new Dimension(0, 0));

      panel5.setPreferredSize(new Dimension(0, 0));

      panel8.setPreferredSize(new Dimension(0, 0));

      panel9.setPreferredSize(new Dimension(0, 0));

      label1.setText(this.getLocalizedText("175"));

      panel10.setPreferredSize(new Dimension(0, 0));

      panel6.setPreferredSize(new Dimension(0, 0));

      panel4.setPreferredSize(new Dimension(0, 0));

      button1.setText(this.getLocalizedText("1"));
   }

   /**
    * Lays out the components of this frame using GridBagLayout.
    */
   private void layoutComponents() {

     // Only panel2 has horizontal weight, so extra width goes to the spinner side while the
     // options column keeps its preferred width.
     panel1.add(panel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel1.add(separator1, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel1.add(panel2, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel3.add(button2, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel3.add(button3, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel3.add(button4, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel3.add(button5, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        translateMargins(2, 2, 2, 2), 0, 0));
     // This filler's vertical weight keeps the radio buttons packed at the top.
     panel3.add(panel11, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     // Rows 0, 1 and 3 are weighted fillers, so the label and spinner row gets twice as much spare
     // height above it as below. Column 0 takes all extra width, which keeps the spinner and OK
     // button at the right edge.
     panel2.add(panel7, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(panel5, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(panel8, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(panel9, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(label1, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel2.add(spinner1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        translateMargins(2, 2, 2, 2), 0, 0));
     panel2.add(panel10, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(panel6, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     panel2.add(panel4, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(0, 0, 0, 0), 0, 0));
     // Row 4 has no vertical weight, so the OK button stays at the bottom right at its preferred
     // height.
     panel2.add(button1, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        translateMargins(2, 2, 2, 2), 0, 0));
   }

   /**
    * Calculates the effective screen size.
    */
   private void calculateScreenSize() {
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      // Width of the largest 4:3 area that fits the screen. For example, 1920×1080 gives min(1440,
      // 1920) = 1440, and 1024×768 gives 1024.
      screenSize = Math.min(4 * screenDim.height / 3, screenDim.width);
      pixelAspectRatio = 1.0;

      // Yikes, the following is ugly....
      if ((screenDim.height == 1024) && (screenDim.width == 1280)) {
         // Only the exact 1280×1024 mode gets non-square pixels. The factor 1280/1200 ≈ 1.067
         // stretches vertical sizes and shrinks horizontal ones.
         pixelAspectRatio = 1280.0 / 1200.0;
      }
   }

   /**
    * Translate the margins to pixels
    */
   private Insets translateMargins(int top,
                                  int left,
                                  int bottom,
                                  int right) {
      // Margins are in thousandths of screenSize, rounded to the nearest pixel by the +500 before
      // the integer division. Aspect scaling is applied after that rounding. For example,
      // screenSize 1440 and margin 2 give (2880 + 500) / 1000 = 3 pixels.
      int topPixels = (int)((screenSize * top + 500)/1000 * pixelAspectRatio);
      int bottomPixels
        = (int)((screenSize * bottom + 500)/1000 * pixelAspectRatio);
      int leftPixels = (int)((screenSize * left + 500)/1000 / pixelAspectRatio);
      int rightPixels
        = (int)((screenSize * right + 500)/1000 / pixelAspectRatio);
      return new Insets(topPixels, leftPixels, bottomPixels, rightPixels);
   }

   /**
    * Calculate the size of the window in pixels.
    */
   private void calculateWindowSize() {
      // Width times height equals SCREEN_AREA_RATIO × screenSize², and width over height equals
      // ASPECT_RATIO / pixelAspectRatio². For screenSize 1440 this gives about 505 × 227 pixels.
      int width = (int)((screenSize * Math.sqrt(SCREEN_AREA_RATIO * ASPECT_RATIO))
                           / pixelAspectRatio);
      int height = (int)((screenSize * Math.sqrt(SCREEN_AREA_RATIO / ASPECT_RATIO))
                            * pixelAspectRatio);
      windowSize = new Dimension(width, height);
   }

 private static class CustomSeparator extends JComponent {
   public CustomSeparator(int orientation) {
      // Wraps the JSeparator so it stretches along its orientation. An orientation other than
      // horizontal or vertical keeps the vertical fill.
      setLayout(new GridBagLayout());
      int fillDir = GridBagConstraints.VERTICAL;
      if (orientation == SwingConstants.VERTICAL) {
        fillDir = GridBagConstraints.VERTICAL;
      }
      if (orientation == SwingConstants.HORIZONTAL) {
        fillDir = GridBagConstraints.HORIZONTAL;
      }

      this.add(new JSeparator(orientation),
               new GridBagConstraints(0, 0, 1, 1, 1, 1,
                                      GridBagConstraints.CENTER,
                                      fillDir,
                                      new Insets(0, 0, 0, 0), 0, 0));
   }
}

}
