// Data log: the file datalog.txt in the working directory (user.dir), written by the local
// service (stand-in: upsagent.AgentLog), one record per line, fields separated by ';':
//   TIME;DEVICE;UIN;UOUT;LOAD;BATCAP;UBAT;TEMP
// TIME is yyyy-MM-dd HH:mm:ss, DEVICE the local UPS number (1..16), UIN and UOUT in V, LOAD and
// BATCAP in %, UBAT in V with one decimal, TEMP in C.
package sollalor;

import java.awt.Frame;

/** Data log dialog: the samples of the selected local UPS in a table, as EventLog shows events. */
public class DataLog extends EventLog {
  /**
   * Seven columns make split keep eight fields, all of TIME;DEVICE;UIN;UOUT;LOAD;BATCAP;UBAT;TEMP,
   * and the row drops DEVICE: time then six values.
   */
  public DataLog(Frame owner, String title) {
    super(owner, title, "datalog.txt", new String[] {"Time", "Input V", "Output V", "Load %",
        "Battery %", "Battery V", "Temp. C"});
  }
}
