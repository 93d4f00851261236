package sollalor;

// global constants definition
//
public class Constants
{
  // SENTRYCS basic constants
  public static final byte MAX_DEV = 16;                           // maximal number of devices

  /**
   * Job limit without sensor threads. It is 8 less than MAX_JOBS.
   */
  public static final byte MAX_JOBS_WOSENS = 22;                   // maximal number of JOBS without SENSOR threads
  public static final byte MAX_JOBS = 30;                  // maximal number of standart JOBS (threads)
  public static final byte MAX_SENSOR = 32;                // maximal number of SENSOR
  public static final byte MAX_GROUPS = 10;                // maximal number of groups
  public static final byte MAX_GROUP_UPS = 8;              // maximal number of infideces in UPS group
  public static final byte MAX_GROUP_EVENTS = 64;          // maximal number of events for group
  public static final byte MAX_GROUPS_AND = 6;             // maximal number of groups for AND

  public static final byte MAX_SCHEDULE = 16;              // maximal number of schedules
  public static final byte MAX_PORTS = 1;                  // maximal number of ports
  public static final byte MAX_USERS = 10;                 // maximal number of users
  public static final byte MAX_EMAIL = 10;                 // maximal number of email accounts
  public static final byte MAX_GSM = 10;                   // maximal number of GSM devices
  public static final byte MAX_LANGUAGES = 32;             // maximal number of Languages

  public static final byte BRAND_RIELLO = 0;                     // brand Riello
  public static final byte BRAND_AROS = 1;                       // brand AROS
  public static final byte BRAND_ERREPI = 2;              // brand ERREPI
  public static final byte BRAND_OEM = 3;			  // brand Good OEM
  public static final byte BRAND_EPI = 4;			  // brand EPI
  public static final byte BRAND_INOVATEC = 5;

  public static final byte DEV_RIELLOSENTRY = 14;             // device Riello SentryCS
  public static final byte DEV_RIELLOGPSER = 21;             // device Riello GPSER
  public static final byte DEV_XTS = 30; // SICON  XTS  code

  public static final byte MAX_DEV_NAME = 20;              // device name length
  public static final byte MAX_IPADDRESS = 20;             // IP Address length
  public static final byte MAX_DEV_CONTACT = 4;            // maximal number of device contacts
  /**
   * Declared as char, so it is an unsigned 16-bit value of 160.
   */
  public static final char MAXALARMSINSM = 160;
  public static final byte MAX_DEV_COMMSTATUSTXT = 30;     // device communication status text length
  public static final byte MAX_DEV_LASTCOMMTIMET = 30;     // device last communication time text length
  public static final byte MAX_DEV_STATUSTXT = 30;         // device status text length
  public static final byte MAX_TELNUMBER = 30;             // GSM telephone number length
  public static final byte MAX_SERIALNUMBER = 16;          // maximal SN length

  public static final byte TSERIAL = (byte) 0;                                      // type COM
  public static final byte TMODEM = (byte) 1;                                      // type MODEM
  public static final byte TSNMP = (byte) 2;                                      // type SNMP
  public static final byte TTCPIP = (byte) 3;                                      // type TCP/IP (REMOTE CONTROL)
  public static final byte TSPARK = (byte) 4;                                      // type SPARK
  public static final byte TAGSNMP = (byte) 5;                                      // type AGENT SNMP (UPS TCP/IP)

  // TCP/IP request
  public static final byte TCPIP_REQUEST = (byte) 0;                // request for remote device
  public static final byte TCPIP_RESPONSE = (byte) 1;               // response from remote device
  /**
   * The (byte) casts on small values leave them unchanged. Each code is still sent as one byte.
   */
  public static final short TCPIP_RESULT = (byte) 0;                // result of operations of remote device
  public static final short TCPIP_GET_IDENTIF = (byte) 1;           // get identification
  public static final short TCPIP_SET_IDENTIF = (byte) 2;           // set identification
  public static final short TCPIP_GET_STATUS = (byte) 3;            // get status
  public static final short TCPIP_GET_DEVDATA = (byte) 4;           // get contact and alarm data
  public static final short TCPIP_SET_RQ = (byte) 5;                // set remote RQ (start remote device)
  public static final short TCPIP_GET_RQ = (byte) 6;                // get remote RQ information (status of last RQ)
  public static final short TCPIP_SET_SHUTDOWN = (byte) 7;          // set remote device shutdown
  public static final short TCPIP_GET_PARAMS = (byte) 8;           // get remote device params
  public static final short TCPIP_SET_PARAMS = (byte) 9;           // set remote device params
  public static final short TCPIP_GET_TIME = (byte) 10;            // get remote device time
  public static final short TCPIP_SET_TIME = (byte) 11;            // set remote device time
  public static final short TCPIP_SET_CTRLUPG = (byte) 12;         // set controlled file upgrade (Ctrl)
  public static final short TCPIP_SET_DATAUPG = (byte) 13;         // set controlled file upgrade (Data)
  /**
   * Packet type for Commands.RielloUPSOFF, which sends a 4-byte payload.
   */
  public static final short TCPIP_SET_UPSSHUTDOWN = (byte) 14;     // set UPS shutdown (for RIELLO UPS)
  /**
   * Packet type for Commands.RielloUPSCommand, which sends a 4-byte payload.
   */
  public static final short TCPIP_SET_UPSCOMMAND = (byte) 15;      // set UPS command (for RIELLO UPS)
  public static final short TCPIP_GET_BROWSEDATA = (byte) 16;      // get browse data (for ETHERNET logger)
  /**
   * 250 in a short. It is not cast to byte, so it stays positive here.
   */
  public static final short TCPIP_ERROR = 0xFA;              // error result of operations of remote device
  public static final byte TCPIP_RQ_OK = (byte) 0;              // result of operations of remote device
  public static final byte TCPIP_RQ_BADDEVNUMBER = (byte) 1;    // bad device number
  public static final byte TCPIP_RQ_BADDEVICE = (byte) 2;       // cannot get device description
  public static final byte TCPIP_RQ_INCOMPATIBLE = (byte) 3;    // device is incompatible
  /**
   * A device answer meaning the supplied password number was refused.
   */
  public static final byte TCPIP_RQ_WRONGPASSWORD = (byte) 4;   // wrong password
  public static final byte TCPIP_RQ_RQLOCK = (byte) 5;          // other RQ is runing - try it later
  public static final byte TCPIP_RQ_BADBLOCK = (byte) 6;        // bad number of block
  public static final byte TCPIP_RQ_BADIPADD = (byte) 7;        // cannot open device with the IP address
  public static final byte TCPIP_RQ_FILEERROR = (byte) 8;       // cannot open file
  public static final byte TCPIP_RQ_UNKNOWERROR = (byte) 99;    // Unknown error

  // bytes for CommThread
  public static final short RQREADY = 0xFF;    // ready WAITING
  /**
   * 0xFE (254) as a short. It would become negative if narrowed to byte.
   */
  public static final short RQPROCESS = 0xFE;  // process is in progress
  //-------------------------------------------------------------------
  // Other definitions
  //
  public static final short RQOK = (byte) 0;
  /**
   * Request results. Commands sets only RQOK or RQNAK, depending on whether the send threw.
   */
  public static final short RQBADDEVICE = (byte) 1;
  public static final short RQBADRQNUMBER = (byte) 2;
  public static final short RQTIMEOUT = (byte) 3;
  public static final short RQBADCRC = (byte) 4;
  public static final short RQNAK = (byte) 5;

  public static final short COMOK = (byte) 0;
  public static final short COMBADCRC = (byte) 1;
  public static final short COMNAK = (byte) 2;
  /**
   * Values from 0x10 upward are stored as shorts, so they stay positive.
   */
  public static final short COMEMPTY = 0x10;
  public static final short COMWAIT = 0x11;
  public static final short COMBADPASSWORD = 0xFB;
  public static final short COMMANYERRORS = 0xFD;
  public static final short COMTIMEOUT = 0xFE;
  public static final short COMDEAF = 0xFF;

  // Riello UPS commands
  public static final short UPSCOMMAND_SHUTDOWN = (byte) 1;
  public static final short UPSCOMMAND_REBOOT = (byte) 2;
  public static final short UPSCOMMAND_UPSTEST = (byte) 3;
  public static final short UPSCOMMAND_BATTTEST = (byte) 4;
  public static final short UPSCOMMAND_PANELTEST = (byte) 5;
  public static final short UPSCOMMAND_CANCELTEST = (byte) 6;
  public static final short UPSCOMMAND_ALARMBEEPENB = (byte) 7;
  public static final short UPSCOMMAND_ALARMBEEPDIS = (byte) 8;
  public static final short UPSCOMMAND_BYPASSENB = (byte) 9;
  public static final short UPSCOMMAND_BYPASSDIS = (byte) 10;
  public static final short UPSCOMMAND_ONBYPASS = (byte) 11;
  public static final short UPSCOMMAND_ONINVERTER = (byte) 12;
  public static final short UPSCOMMAND_ENABLEAUTORESTART = (byte) 14;
  public static final short UPSCOMMAND_DISABLEAUTORESTART = (byte) 15;

  // Sentry shedule constants
  public static final byte SCHED_NONE = (byte) 0;
  /**
   * Repeat kinds for a schedule.
   */
  public static final byte SCHED_ONETIME = (byte) 1;
  public static final byte SCHED_DAILY = (byte) 2;
  public static final byte SCHED_WEEKLY = (byte) 3;
  public static final byte SCHED_MONTHLY = (byte) 4;
  /**
   * Action codes for a schedule. They reuse values 1 to 7, so they must not be mixed with the
   * repeat kinds above.
   */
  public static final byte SCHED_SYSSHUTDOWN = (byte) 1;  //  OS shutdown
  public static final byte SCHED_UPSSHUTDOWN = (byte) 2;  //  UPS shutdown
  public static final byte SCHED_UPSREBOOT = (byte) 3;  //  UPS reboot
  public static final byte SCHED_UPSTEST = (byte) 4;          //  UPS test
  public static final byte SCHED_BATTERYTEST = (byte) 5;          //  UPS battery test
  public static final byte SCHED_PANELTEST = (byte) 6;          //  Panel turn on test
  public static final byte SCHED_OSSHUTDOWN = (byte) 7;          //  UPS OS shutdown
}
