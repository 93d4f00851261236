/*
 * Shows a modal dialog listing the scheduled actions due in the next 100 days, capped at 100 rows.
 * jbInit builds the table, then steps a time value minute by minute from now and calls
 * TestSchedules for each step. TestSchedules compares every active INI.ScheduleParam slot with
 * that minute. On a match it copies the slot into INI.ShedAction, and updateEntry formats a row
 * into data. The row count ends up in real_lines, and the table model reads real_lines, data and
 * names directly. The single button disposes the dialog.
 */
package sollalor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class Schedule2 extends JDialog {
  /**
   * data gets its size from MAX_SHOWACTIONS through MAX_LINES, so changing that limit also changes
   * the table's capacity.
   */
  final int MAX_SHOWDAYS = 100;    // max day range showed
  final int MAX_SHOWACTIONS = 100;  // max actions range showed
  int MAX_LINES = MAX_SHOWACTIONS; // lines in service menu
  /**
   * These are placeholder headers; jbInit replaces them with localized strings before building the
   * table.
   */
  final String[] names = {"Event", "Name", "Action"};
  String[][] data = new String[MAX_LINES][3]; // data, to show in Service menu
  /**
   * This is set only after the scan in jbInit and serves as the model's row count.
   */
  int real_lines; // lines which are really set , with informations
  JButton button = new JButton();
  JTable tableView;
  JScrollPane scrollpane;
  JRootPane jPanelB = new JRootPane();
  XYLayout xYLayout1 = new XYLayout();
  /**
   * The field is static, so all instances share it. It counts rows during a scan, and jbInit
   * resets it before scanning.
   */
  static int iItem = 0;

  public Schedule2(Frame frame, String title) {
    super(frame, title, true);
    try {
      getContentPane().setLayout(new XYLayout());
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    pack();
  }


  private void jbInit() throws Exception {
    jPanelB.setLayout(xYLayout1);
    getContentPane().add(jPanelB, new XYConstraints(0, 0, -1, -1));
    setResizable(false);
    jPanelB.setPreferredSize(new Dimension(440,340));
    button.setText(Lang.getString(236));
    button.addActionListener(new ButtonListener());

    // These must be set before the JTable exists: the columns take their identifiers from
    // getColumnName, and getColumn below looks them up by the same localized strings.
    names[0] = Lang.getString(209);
    names[1] = Lang.getString(68);
    names[2] = Lang.getString(69);

    TableModel dataModel = new TableDataModel(this);
    tableView = new JTable(dataModel);
    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    tableView.setBorder(new BevelBorder(BevelBorder.LOWERED));
    tableView.setRowSelectionAllowed(true);
    tableView.setColumnSelectionAllowed(false);
    tableView.setShowHorizontalLines(false);
    tableView.setShowVerticalLines(false);
    tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    tableView.setShowGrid(true);
    byte scale = 5;
    TableColumn column1 = tableView.getColumn(Lang.getString(209));
    column1.setPreferredWidth(20*scale);
    TableColumn column2 = tableView.getColumn(Lang.getString(68));
    column2.setPreferredWidth(20*scale);
    TableColumn column3 = tableView.getColumn(Lang.getString(69));
    column3.setPreferredWidth(50*scale);


    scrollpane = new JScrollPane(tableView);
    scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));

    // List the scheduled events that will fire within the shown range
    iItem = 0;
    // Times are whole seconds since the epoch, the same unit as the stored schedule times, which
    // TestSchedules multiplies by 1000.
    long actual_timer = System.currentTimeMillis() / 1000;
    long max_timer;

    // Max timer is 100 days later
    max_timer = actual_timer +  (60 * 60 * 24 * MAX_SHOWDAYS);

    // The range is 60*60*24*100 = 8,640,000 seconds. This guard leaves the loop empty if the sum
    // wraps negative.
    if (max_timer < actual_timer) max_timer = actual_timer;

    iItem = 0;
    // The loop makes 144,000 one-minute steps, and each step checks every slot. The start time
    // keeps its seconds, which TestSchedules truncates.
    for (long l=actual_timer; l<max_timer; l = l + 60) TestSchedules(l);
    real_lines = iItem;
    Upsetup.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

    jPanelB.add(button, new XYConstraints(170, 300, 100, 30));
    jPanelB.add(scrollpane, new XYConstraints(10, 10, 420, 280));

    Upsetup.frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }

  class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      button_actionPerformed(e);
    }
  }

  /**
   * The model is static and reads the owner's arrays live, so the rows filled during jbInit are
   * what the table shows.
   */
  static class TableDataModel extends AbstractTableModel {
    /** The owning instance. */
    private final Schedule2 owner;

    /**
     * Creates a new table model instance.
     * @param theOwner
     */
    TableDataModel(final Schedule2 theOwner) {
      super();
      owner = theOwner;
    }

    /** Get number of columns in the model. */
    public int getColumnCount() {
      return 3;
    }

    /** Get number of rows in the model. */
    public int getRowCount() {
      return owner.real_lines;
    }

    /**
     * Get requested table entry.
     * @param theRow    Row.
     * @param theColumn Column.
     */
    public Object getValueAt(final int theRow, final int theColumn) {
      // theRow stays below real_lines, which cannot exceed data.length because updateEntry adds no
      // row at that index.
      return owner.data[theRow][theColumn];
    }
    /** Get name of a column. */
    public String getColumnName(final int theColumn) {
      return owner.names[theColumn];
    }
  }

  /**
   * time is truncated to the start of its minute (1,000,000,059 becomes 1,000,000,020). c2 holds
   * that minute in the default time zone, and c holds each slot's stored time.
   */
  void TestSchedules(long time) {
    //
    // Check each minute for triggered actions
    //
    long sched_time;
    long exact_time=time;
    int j;
    int test;

    GregorianCalendar c = new GregorianCalendar();
    GregorianCalendar c2 = new GregorianCalendar();

    test = 0;
    time = time / 60;
    time = time *60;
    // Hier wird nachgesehen, ob es eine Alarmzeit gibt in dieser Minute
    c2.setTime( new Date(time*(long)1000));

    for (j = 0; j < Constants.MAX_SCHEDULE; j++) {
      if (INI.ScheduleParam[j].action_type > 0) {
        sched_time=INI.ScheduleParam[j].time;
        c.setTime( new Date(sched_time*1000));

        test = 0;

        switch (INI.ScheduleParam[j].time_type) {
          // A one-time entry matches only on its exact date, hour and minute.
          case Constants.SCHED_ONETIME: if ((c2.get(Calendar.DAY_OF_MONTH) == c.get(Calendar.DAY_OF_MONTH)) &&
                      (c2.get(Calendar.MONTH) == c.get(Calendar.MONTH)) &&
                      (c2.get(Calendar.YEAR) == c.get(Calendar.YEAR)) &&
                      (c2.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) &&
                      (c2.get(Calendar.MINUTE) == c.get(Calendar.MINUTE))) test=1;
                  break;
          // A daily entry matches every day at the stored hour and minute, ignoring the stored
          // date.
          case Constants.SCHED_DAILY: if ((c2.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) &&
                      (c2.get(Calendar.MINUTE) == c.get(Calendar.MINUTE))) test=1;
                  break;
          // Calendar.DAY_OF_WEEK counts from 1 for Sunday, hence the +1 on time_param.
          case Constants.SCHED_WEEKLY: // Sunday... [0=Sunday]
                  //           [1=Monday]
                  //           [4=Thursday]
                  //           [6=Saturday]
                  if ((c2.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) &&
                      (c2.get(Calendar.MINUTE) == c.get(Calendar.MINUTE)) &&
                      (c2.get(Calendar.DAY_OF_WEEK) == INI.ScheduleParam[j].time_param + 1)) test=1;
                  break;
          // time_param is the day of month here, so a value of 31 never matches in a 30-day month.
          case Constants.SCHED_MONTHLY: if ((c2.get(Calendar.HOUR_OF_DAY) == c.get(Calendar.HOUR_OF_DAY)) &&
                      (c2.get(Calendar.MINUTE) == c.get(Calendar.MINUTE)) &&
                      (c2.get(Calendar.DAY_OF_MONTH) == INI.ScheduleParam[j].time_param)) test=1;
                  break;
        } // Time Type

        if (test > 0) {
          // Integer division by 60 compares whole minutes, so a slot already activated at any
          // second of this minute is not listed.
          if ((INI.ScheduleParam[j].last_activated / (long)60) == (time / (long)60)) test = 0; // Alarm was displayed = do nothing
        } //

        if (test > 0) {
          // INI Variable von der Schedule1 wird auf INI.ScheduleParam-Werte gesetzt
          Schedule.copy(INI.ShedAction, INI.ScheduleParam[j]);

          // updateEntry reads the UPS index and action type from INI.ShedAction, so the copy above
          // must come first. exact_time falls in the same minute as the truncated time.
          iItem = updateEntry(exact_time, iItem);
          // Checking stops once 100 rows exist; later calls from the jbInit loop add nothing
          // because updateEntry rejects full indexes.
          if (iItem >= MAX_SHOWACTIONS) return;
        }
      } // Action_Type > 0
    }
  } // TestSchedules

  /**
   * Fills row iItem as DD.MM.YYYY HH:MM, UPS name and action label, then returns the next free
   * index. The parameter shadows the static field.
   */
  private int updateEntry(long time, int iItem) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(new Date(time*1000));
    // this is the max visible action events
    if (iItem >= data.length) return iItem;

	data[iItem][0] = "";
    if (calendar.get(Calendar.DAY_OF_MONTH) < 10) data[iItem][0] += "0";
    data[iItem][0] += calendar.get(Calendar.DAY_OF_MONTH) + ".";

    if (calendar.get(Calendar.MONTH)+1 < 10) data[iItem][0] += "0";
    // Calendar.MONTH is zero-based, and the int addition runs before the concatenation, so month
    // index 2 prints as 03.
    data[iItem][0] += calendar.get(Calendar.MONTH)+1 + ".";

    if (calendar.get(Calendar.YEAR) < 10) data[iItem][0] += "0";
    data[iItem][0] += calendar.get(Calendar.YEAR) + " ";

    if (calendar.get(Calendar.HOUR_OF_DAY) < 10) data[iItem][0] += "0";
    data[iItem][0] += calendar.get(Calendar.HOUR_OF_DAY) + ":";

    if (calendar.get(Calendar.MINUTE) < 10) data[iItem][0] += "0";
    data[iItem][0] += calendar.get(Calendar.MINUTE);
    // ups_index must be a valid index into INI.UPSParam.
    data[iItem][1] = INI.UPSParam[INI.ShedAction.ups_index].UPSName;

    switch(INI.ShedAction.action_type) {
      case Constants.SCHED_SYSSHUTDOWN:  data[iItem][2] = Lang.getString(273); break;
      case Constants.SCHED_UPSSHUTDOWN:  data[iItem][2] = Lang.getString(274); break;
      case Constants.SCHED_UPSREBOOT:  data[iItem][2] = Lang.getString(142); break;
      case Constants.SCHED_UPSTEST:  data[iItem][2] = Lang.getString(275); break;
      case Constants.SCHED_BATTERYTEST:  data[iItem][2] = Lang.getString(276); break;
      case Constants.SCHED_PANELTEST:  data[iItem][2] = Lang.getString(277); break;
      case Constants.SCHED_OSSHUTDOWN:  data[iItem][2] = Lang.getString(72); break;
      // Unknown action types still get a row, with a generic label.
      default: data[iItem][2] = Lang.getString(278);
    } 
	return ++iItem;
  }

  void button_actionPerformed(ActionEvent e) {
    // Because the dialog is modal, disposing it also releases a caller blocked in setVisible.
    dispose();
  }

}
