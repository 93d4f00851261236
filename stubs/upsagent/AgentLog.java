// Part of the stand-in for the UPS agent / local service (see UpsAgent): writes the event log
// and the data log that the monitor's Log dialogs (sollalor.EventLog, sollalor.DataLog) read.
// Both are files in the working directory (user.dir), one record per line, fields separated by ';':
//   eventlog.txt: TIME;DEVICE;TEXT
//   datalog.txt:  TIME;DEVICE;UIN;UOUT;LOAD;BATCAP;UBAT;TEMP
// TIME is yyyy-MM-dd HH:mm:ss, DEVICE the local UPS number (1..16), TEXT the event (it may itself
// contain ';'), UIN and UOUT in V, LOAD and BATCAP in %, UBAT in V with one decimal, TEMP in C.
package upsagent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import sollalor.INI;

public class AgentLog {
  /** Appends an event record for device (1..16) while INI.EventLog is 1. */
  public static void event(int device, String text) {
    if (INI.EventLog == 1) {
      append("eventlog.txt", device + ";" + text);
    }
  }

  /**
   * Appends a data record for device (1..16) while INI.DataLog is 1. The values are in the
   * protocol's units: ubat in 0.1 V (written in V), the others in V, %, % and C.
   */
  public static void sample(int device, int uin, int uout, int load, int batCap, int ubat, int temp) {
    if (INI.DataLog == 1) {
      append("datalog.txt", device + ";" + uin + ";" + uout + ";" + load + ";" + batCap + ";"
          + ubat / 10 + "." + ubat % 10 + ";" + temp);
    }
  }

  /** Appends TIME;record as one line; a failed write loses only that record. */
  private static synchronized void append(String fileName, String record) {
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    try {
      Files.writeString(Paths.get(System.getProperty("user.dir"), fileName),
          time + ";" + record + System.lineSeparator(),
          StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    } catch (IOException e) {
      System.out.println("AgentLog: " + e);
    }
  }
}
