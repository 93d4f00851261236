// Stand-in for a UPS device, part of the stand-in for the UPS agent / local service (see
// UpsAgent). One simulated UPS per [UPS_NN] entry of sollalor.ini: its state changes with the
// commands the monitor sends and with a once-a-second tick, and every reply the agent sends is
// built here from that state, in the layouts CommThread and CRielloData.fillFromBuffer read.
package upsagent;

import sollalor.INI;

class SimUps {
  static final int NONE = 65535;        // no count-down, no restart
  static final int TEST_SECONDS = 30;   // length of a battery test
  static final int LOW_BATTERY = 30;    // % below which the battery is low
  static final int RUNTIME = 20;        // minutes at full charge

  final int device;                     // NN+1
  final String name, type, serial;
  final int devType;                    // 0x0E, 0x15 or 0x1E
  final int password;                   // INI.calculatePassword hash, 0 = none
  final boolean haveSensor;
  final int[] sensorType = new int[6];  // -1 = no sensor in that slot

  boolean testRunning, bypass, outputOff, autoRestart = true;
  int batCap = 100;
  int shutdownIn = NONE, restartIn = NONE, restartDelay = NONE;
  int seconds, testStart, secondsOnBattery, discharges;

  /** sensorIndex: position of this UPS among those with a sensor (sensor.ini IndexUPS). */
  SimUps(int nn, int sensorIndex) {
    INI.TUPSParam p = INI.UPSParam[nn];
    device = nn + 1;
    name = p.UPSName;
    type = p.Type;
    serial = p.Serial.length() > 0 ? p.Serial : "SIM" + device;
    devType = type.startsWith("SENTR") ? 0x0E : type.startsWith("GPSER3") ? 0x1E : 0x15;
    password = p.Password;
    haveSensor = p.haveSensor == 1;
    java.util.Arrays.fill(sensorType, -1);
    for (INI.SensorParam s : INI.sensorParam) {
      if (haveSensor && s.name.length() > 0 && s.indexUPS == sensorIndex && s.indexSensor >= 1 && s.indexSensor <= 6)
        sensorType[s.indexSensor - 1] = s.sensorType;   // sensor number 1..6 in slot 0..5
    }
  }

  // ---- state ----------------------------------------------------------------------------------

  boolean onBattery() { return testRunning; }
  boolean lowBattery() { return onBattery() && batCap < LOW_BATTERY; }
  boolean onBypass() { return bypass && !outputOff; }
  int load() { return outputOff ? 0 : 35 + seconds / 3 % 5; }
  int batTime() { return RUNTIME * batCap / 100; }
  int timeToShutdown() { return shutdownIn; }

  private int flags() {
    return (onBattery() ? 1 : 0) | (lowBattery() ? 2 : 0) | (onBypass() ? 4 : 0) | (outputOff ? 8 : 0);
  }

  private void logChanges(int before) {
    int now = flags();
    if (((before ^ now) & 1) != 0) AgentLog.event(device, onBattery() ? "On battery" : "Back on mains");
    if (((before ^ now) & 2) != 0) AgentLog.event(device, lowBattery() ? "Low battery" : "Battery no longer low");
    if (((before ^ now) & 4) != 0) AgentLog.event(device, onBypass() ? "On bypass" : "Off bypass");
    if (((before ^ now) & 8) != 0) AgentLog.event(device, outputOff ? "Output off" : "Output on");
  }

  /** One second of simulated time: count-downs, battery test discharge, recharge. */
  void tick() {
    int before = flags();
    seconds++;
    if (shutdownIn != NONE && --shutdownIn <= 0) {
      shutdownIn = NONE;
      outputOff = true;
      testRunning = false;
      restartIn = autoRestart ? restartDelay : NONE;
    } else if (restartIn != NONE && --restartIn <= 0) {
      restartIn = NONE;
      outputOff = false;
    }
    if (testRunning) {
      secondsOnBattery++;
      batCap = Math.max(0, batCap - 2);
      if (seconds - testStart >= TEST_SECONDS || batCap <= 10) testRunning = false;
    } else if (batCap < 100) {
      batCap++;
    }
    logChanges(before);
  }

  /** SET_UPSSHUTDOWN (14): delay in seconds, then restart after restart seconds (65535 never). */
  void shutdown(int delay, int restart) {
    AgentLog.event(device, "Command received: UPS shutdown in " + delay + " s"
        + (restart == NONE ? ", no restart" : ", restart after " + restart + " s"));
    shutdownIn = Math.max(1, delay);
    restartDelay = restart;
    restartIn = NONE;
  }

  /** SET_UPSCOMMAND (15). */
  void command(int code) {
    int before = flags();
    switch (code) {
      case 4:
        AgentLog.event(device, "Command received: battery test");
        if (!outputOff && !bypass && !testRunning) {
          testRunning = true;
          testStart = seconds;
          discharges++;
        }
        break;
      case 6: AgentLog.event(device, "Command received: cancel test"); testRunning = false; break;
      case 11: AgentLog.event(device, "Command received: UPS on bypass"); bypass = true; break;
      case 12: AgentLog.event(device, "Command received: UPS on inverter"); bypass = false; break;
      case 14: AgentLog.event(device, "Command received: enable autorestart"); autoRestart = true; break;
      case 15: AgentLog.event(device, "Command received: disable autorestart"); autoRestart = false; break;
      default: AgentLog.event(device, "Command received: unknown code " + code); break;
    }
    logChanges(before);
  }

  void sample() {
    AgentLog.sample(device, 231, uout(), load(), batCap, ubatTenths(), 28 + load() / 10);
  }

  // ---- measures -------------------------------------------------------------------------------

  int uout() { return outputOff ? 0 : bypass ? 228 : 230; }
  int blocks() { return devType == 0x0E ? 32 : 6; }
  /** Battery voltage in 0.1 V, as AgentLog.sample takes it. */
  int ubatTenths() { return blocks() * (onBattery() ? 105 + 24 * batCap / 100 : 136); }
  /** 0.1 V for 0x15, V for the others, as the views read it. */
  int ubat() { return devType == 0x15 ? ubatTenths() : ubatTenths() / 10; }
  String statusText() {
    return outputOff ? "Output off" : testRunning ? "Battery test" : onBypass() ? "On bypass" : "On line";
  }

  // ---- replies --------------------------------------------------------------------------------

  /** GET_IDENTIF (1): 143 bytes, DeviceNo on 2 bytes. */
  byte[] identif(String ip) {
    byte[] b = header(1, 143, password);
    text(b, 16, name, 20);
    text(b, 36, ip, 20);
    word(b, 56, device);
    b[89] = (byte) devType;
    b[90] = 3;                                   // TCP/IP
    int k = devType == 0x1E ? 93 : 107;          // 0x0E/0x15 have 14 more bytes before it
    word(b, k, timeToShutdown());
    text(b, k + 16, type, 20);
    return b;
  }

  /** GET_STATUS (3): header only. */
  byte[] status() {
    return header(3, 16, password);
  }

  /** GET_DEVDATA (4): 690 bytes, offsets as CRielloData.fillFromBuffer reads them. */
  byte[] devdata() {
    byte[] b = header(4, 690, password);
    int status = (lowBattery() ? 0x02 : 0) | (onBattery() ? 0x04 : 0) | (onBypass() ? 0x08 : 0) | (outputOff ? 0x20 : 0);
    int load = load();
    int kva = devType == 0x0E ? 10 : 3;
    int amps = devType == 0x15 ? 10 : 1;         // Iinp, Iout: 0.1 A for 0x15, A for the others
    b[16] = 0;                                   // CommStatus: data valid
    b[17] = (byte) status;
    text(b, 18, "OK", 30);
    text(b, 82, statusText(), 30);
    text(b, 218, name, 14);
    word(b, 232, devType == 0x0E ? 3000 + kva * 10 : 0);   // Model: 3000 + 10 x kVA = three phase
    for (int i = 0; i < 3; i++) {
      word(b, 266 + 2 * i, 231 - i);                       // Uinp1..3 V
      word(b, 272 + 2 * i, (load + 5) * kva * amps / 23);   // Iinp
      word(b, 280 + 2 * i, uout());                         // Uout1..3 V
      word(b, 286 + 2 * i, load * kva * amps / 23);         // Iout
      word(b, 292 + 2 * i, load);                           // Pout %
      word(b, 406 + 2 * i, 228);                            // Ubypass1..3 V
    }
    word(b, 278, 500);                                      // Finp 0.1 Hz
    word(b, 304, outputOff ? 0 : 500);                      // Fout
    word(b, 306, batTime());
    word(b, 308, batCap);
    word(b, 310, ubat());
    word(b, 312, onBattery() ? load * kva * 10 / blocks() / 12 : 0);    // Ibat A
    word(b, 346, 28 + load / 10);                           // Tsystem C
    word(b, 352, 9);                                        // NomBatCap Ah
    word(b, 366, seconds / 3600);                           // ElapsedOnInverter
    word(b, 368, secondsOnBattery / 60);                    // ElapsedOnBattery
    word(b, 370, 0);                                        // NumberOfBlackout
    word(b, 372, discharges);                               // NumberOfDischarged
    word(b, 412, 500);                                      // Fbypass
    if (devType == 0x0E)                                    // read in place of Status for 0x0E
      word(b, 414, (onBattery() ? 0x08 : 0) | (lowBattery() ? 0x14 : 0) | (outputOff ? 0x80 : 0));
    if (onBypass()) b[432 + 25 / 8] |= 1 << (25 % 8);           // StatusCode bit 25: bypass
    if (devType == 0x1E) {          // XTS states in XTSView's mapping: sources 1 and 2 present,
      // source 1 preferred, and while the output is on, C active and switch i1 closed
      for (int i : outputOff ? new int[] {0, 1, 12} : new int[] {0, 1, 4, 12, 36}) {
        int bit = 8 * (i / 4) + i % 4;
        b[432 + bit / 8] |= 1 << (bit % 8);
      }
    }
    text(b, 504, serial, 18);                               // Identification
    text(b, 522, type, 18);                                 // ModelStr
    text(b, 540, devType == 0x15 ? "SWM020" : "SIM100", 14); // Version (no command-disabling prefix)
    b[554] = (byte) (outputOff ? 1 : 0);                    // Standby
    word(b, 564, devType == 0x15 ? kva * 1000 : kva);       // NomPowerKVA
    word(b, 566, devType == 0x15 ? kva * 900 : kva * 8 / 10); // NomPowerKW
    word(b, 568, blocks() * 12);                            // NomUbat V
    word(b, 570, blocks());                                 // NumBat
    b[579] = 1;                                             // MainsOK
    b[580] = (byte) (outputOff ? 0 : 1);                    // OutputPowerPresent
    b[583] = (byte) (testRunning ? 1 : 0);                  // BatteryTestInProgress
    word(b, 588, RUNTIME);                                  // NominalAutonomyTime
    word(b, 638, 230);                                      // NominalUout
    for (int i = 0; i < 6; i++) {                           // Onewire: type, status, temp (BE)
      if (sensorType[i] < 0) continue;
      int t = 220 + 10 * i + seconds / 10 % 5;
      b[640 + 4 * i] = (byte) sensorType[i];
      b[641 + 4 * i] = (byte) (sensorType[i] == 1 ? 45 + seconds / 5 % 3 : sensorType[i] == 2 ? 1 : 0);
      b[642 + 4 * i] = (byte) (t >> 8);
      b[643 + 4 * i] = (byte) t;
    }
    word(b, 670, shutdownIn);                               // UPSShutdownDelay
    word(b, 672, restartDelay);                             // UPSRestartDelay
    String id = devType == 0x0E ? "43" : "13";              // [0] phases, [1] '3' online layout
    b[674] = (byte) id.charAt(0);
    b[675] = (byte) id.charAt(1);
    b[680] = '1';                                           // [6] battery type
    b[681] = '0';                                           // [7] external batteries
    word(b, 686, 500);                                      // NomFout
    word(b, 688, 25);                                       // Tbat
    return b;
  }

  /** GET_BROWSEDATA (16): 264 bytes. The header carries no hash, only the flag at 262. */
  byte[] browse(String ip) {
    byte[] b = header(16, 264, 0);
    text(b, 16, "UPS agent stand-in", 32);
    text(b, 48, System.getProperty("os.name"), 72);
    text(b, 120, ip, 20);
    text(b, 140, name, 20);
    b[160] = (byte) devType;
    b[161] = 3;
    text(b, 162, serial, 16);
    word(b, 178, device);
    text(b, 180, type, 20);
    text(b, 200, "OK", 30);
    text(b, 230, statusText(), 30);
    word(b, 260, timeToShutdown());
    b[262] = (byte) (password != 0 ? 1 : 0);
    b[263] = (byte) (haveSensor ? 122 : 0);
    return b;
  }

  byte[] header(int id, int length, int hash) {
    byte[] b = new byte[length];
    word(b, 0, id);
    word(b, 2, device);
    word(b, 12, hash);
    word(b, 14, 1);                                         // response
    return b;
  }

  static void word(byte[] b, int at, int v) {
    b[at] = (byte) v;
    b[at + 1] = (byte) (v >> 8);
  }

  static void text(byte[] b, int at, String s, int size) {
    for (int i = 0; i < s.length() && i < size; i++) b[at + i] = (byte) s.charAt(i);
  }
}
