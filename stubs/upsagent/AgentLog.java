// Part of the stand-in for the UPS agent / local service (see UpsAgent): writes the event log
// and the data log that the monitor's Log dialogs read (first form).
package upsagent;

public class AgentLog {
  /** Appends an event record for device (1..16) while INI.EventLog is 1. */
  public static void event(int device, String text) {
  }

  /** Appends a data record for device (1..16) while INI.DataLog is 1. */
  public static void sample(int device, int uin, int uout, int load, int batCap, int ubat, int temp) {
  }
}
