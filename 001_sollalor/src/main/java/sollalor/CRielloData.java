/*
 * Holds the state of one device link in static fields and decodes a binary reply buffer into the
 * nested CRiello record. fillFromBuffer walks the buffer from offset 16 with one running offset,
 * reading each field in a fixed order and multi-byte numbers as unsigned little-endian through
 * BYTE. clear resets the outer fields and every CRiello field to zero. Because nearly all data,
 * including the RIELLO, UPSShutStatus and Remote holders, is static, all instances share it, and
 * constructing a new instance wipes whatever an earlier fill stored. stringToArray and
 * arrayToString convert between Java strings and zero-terminated char arrays.
 */
package sollalor;

public class CRielloData {
    /**
     * String forms kept beside the fixed-size char arrays; clear sets both to empty strings rather
     * than null.
     */
    static String   SName;
    static String   SIPAddress;
    /**
     * Fixed-size char arrays whose lengths come from Constants; fillFromBuffer writes the
     * same-named fields inside RIELLO, not these, so only clear and outside code change them.
     */
    static char[]   Name = new char[Constants.MAX_DEV_NAME];
    static byte     Address;
    static byte     Node;
    /**
     * Public and static, so one array is shared by every instance and by any code reading
     * CRielloData.IPAddress directly.
     */
    public static char[]   IPAddress = new char[Constants.MAX_IPADDRESS];
    static char[]   TelNumber = new char[Constants.MAX_TELNUMBER];
    public static short    DevType;
    public static byte     CommType;
    static int MapStatus;
    public static char[]   SerialNumber = new char[Constants.MAX_SERIALNUMBER];
    public static int      DeviceNo;
    static int Type;
    public static char[]   TypeTxt = new char[20];
    static int TimeToShutdown;
    public static byte     ReadyStatus;
    static short CommStatus;
    static short Status;
    static char[] CommStatusTxt = new char[Constants.MAX_DEV_COMMSTATUSTXT];
    /**
     * The outer timestamp, separate from RIELLO.LastCommTime, which is the one fillFromBuffer
     * decodes; clear sets this one to 0.
     */
    static long LastCommTime;
    static char[] LastCommTimeT = new char[Constants.MAX_DEV_LASTCOMMTIMET];
    static char[] StatusTxt = new char[Constants.MAX_DEV_STATUSTXT];
    static byte DataChanged;
    static int ErrorPacket;
    public static int Password;
    static short    RQStatus;
    
    /**
     * Single record filled by fillFromBuffer, created once when the class loads, so every instance
     * and caller sees the same object; clear zeroes it in place except for Onewire, which it
     * replaces.
     */
    public static CRiello RIELLO = new CRiello();
    /**
     * Neither fillFromBuffer nor clear writes this holder, so its values survive a clear and a new
     * instance.
     */
    public static CUPSShutStatus UPSShutStatus = new CUPSShutStatus();
    
    /**
     * Like UPSShutStatus, untouched by fillFromBuffer and clear.
     */
    public static CRemote Remote = new CRemote();

    public CRielloData() {
        // clear resets static state, so creating any instance erases data decoded earlier through
        // another instance.
        clear();
    }
    
    // Reads the little-endian device fields that follow the first 16 bytes of the buffer
    int fillFromBuffer(byte[] in_buffer, int len) {
        // Fields are consumed in a fixed order from offset 16 with the running offset k, and each
        // array field consumes exactly its length, so the array sizes in CRiello define the
        // layout: CommStatus at 16, Status at 17, CommStatusTxt 18 to 47, LastCommTime 48 to 51,
        // LastCommTimeT 52 to 81, StatusTxt 82 to 111, BinarySentry 112 to 217, Name 218 to 231,
        // Model at 232 and 233. A buffer too short for every field throws
        // ArrayIndexOutOfBoundsException partway, leaving earlier fields updated and later ones
        // holding old values.
        int k = 16;
        RIELLO.CommStatus = BYTE(in_buffer[k++]);
        RIELLO.Status = BYTE(in_buffer[k++]);
        // Each char receives the byte as 0..255, so a byte of 0x80 or above becomes 0x80..0xFF.
        for (int i = 0; i < RIELLO.CommStatusTxt.length; i++) RIELLO.CommStatusTxt[i] = (char)BYTE(in_buffer[k++]);
        // Four bytes, lowest first, summed in int arithmetic and then widened to long; for example
        // bytes 0x10, 0x27, 0x00, 0x00 give 16 + 256*39 = 10000.
        RIELLO.LastCommTime = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]) + 65536*BYTE(in_buffer[k + 2])
                + 16777216*in_buffer[k + 3];
        // k is advanced here because the expression above indexes k to k+3 without incrementing
        // it.
        k += 4;
        for (int i = 0; i < RIELLO.LastCommTimeT.length; i++) RIELLO.LastCommTimeT[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.StatusTxt.length; i++) RIELLO.StatusTxt[i] = (char)BYTE(in_buffer[k++]);
        // BinarySentry receives raw signed bytes with no BYTE conversion, 106 of them.
        for (int i = 0; i < RIELLO.BinarySentry.length; i++) RIELLO.BinarySentry[i] = in_buffer[k++];
        for (int i = 0; i < RIELLO.Name.length; i++) RIELLO.Name[i] = (char)BYTE(in_buffer[k++]);
        // Each two-byte field takes the low byte first, both through BYTE, so the result is 0 to
        // 65535 and never negative; bytes 0xE8, 0x03 give 232 + 256*3 = 1000, and 0xFF, 0xFF give
        // 65535.
        RIELLO.Model = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        // Every pair read must be followed by k += 2; dropping one would shift every later field
        // by two bytes.
        k += 2;

        for (int i = 0; i < RIELLO.Model1phase.length; i++) RIELLO.Model1phase[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.Model3phase.length; i++) RIELLO.Model3phase[i] = (char)BYTE(in_buffer[k++]);
        RIELLO.SWversion = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.Panelmenucode = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        // Three input voltages, three input currents and the input frequency follow as seven
        // consecutive pairs, occupying 14 bytes.
        RIELLO.Uinp1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Uinp2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Uinp3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iinp1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iinp2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iinp3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Finp = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        // Output voltages, currents and powers follow the same pair pattern, each one advancing k
        // by two.
        RIELLO.Uout1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Uout2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Uout3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iout1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iout2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Iout3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.Pout1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Pout2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Pout3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ipout1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ipout2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ipout3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.Fout = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.BatTime = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.BatCap = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ubat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ibat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.BatStat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NumRecord = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        // DateTime is copied as 6 raw bytes and DateTimeT as 20 unsigned chars, in that order.
        for (int i = 0; i < RIELLO.DateTime.length; i++) RIELLO.DateTime[i] = in_buffer[k++];
        for (int i = 0; i < RIELLO.DateTimeT.length; i++) RIELLO.DateTimeT[i] = (char)BYTE(in_buffer[k++]);
        
        RIELLO.AlarmInternalCode = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.Tsystem = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Trectifier = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Tinverter = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NomBatCap = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        RIELLO.BatType = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.LowBatAlarm = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.AutoOffOutput = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.BypassUrange = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.BypassFrange = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.ModemControlNumber = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.ElapsedOnInverter = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.ElapsedOnBattery = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NumberOfBlackout = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NumberOfDischarded = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        // DTFirstAct takes 8 raw bytes, then DTFirstActT 20 chars, matching the array sizes in
        // CRiello.
        for (int i = 0; i < RIELLO.DTFirstAct.length; i++) RIELLO.DTFirstAct[i] = in_buffer[k++];
        for (int i = 0; i < RIELLO.DTFirstActT.length; i++) RIELLO.DTFirstActT[i] = (char)BYTE(in_buffer[k++]);
        
        RIELLO.DailyTimerOFF = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.DailyTimerON = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ubypass1 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ubypass2 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Ubypass3 = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Fbypass = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.MainAlarmCode = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        
        // AlarmCode and StatusCode are copied as raw bytes; AlarmCodeT is converted to 0 to 255
        // chars.
        for (int i = 0; i < RIELLO.AlarmCode.length; i++) RIELLO.AlarmCode[i] = in_buffer[k++];
        for (int i = 0; i < RIELLO.AlarmCodeT.length; i++) RIELLO.AlarmCodeT[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.StatusCode.length; i++) RIELLO.StatusCode[i] = in_buffer[k++];
        // StatusCodeT is declared as byte[], so its 42 bytes are stored signed, unlike the char
        // text fields around it.
        for (int i = 0; i < RIELLO.StatusCodeT.length; i++) RIELLO.StatusCodeT[i] = in_buffer[k++];
        // Single-byte flags are stored as signed bytes, so a byte from 0x80 to 0xFF reads as -128
        // to -1.
        RIELLO.DisturOnBypass = in_buffer[k++];
        RIELLO.ManualBypass = in_buffer[k++];
        RIELLO.BypassFail = in_buffer[k++];
        RIELLO.MainLineFail = in_buffer[k++];
        RIELLO.LowBattery = in_buffer[k++];
        RIELLO.LowInput = in_buffer[k++];
        RIELLO.LowCharge = in_buffer[k++];
        RIELLO.Overload = in_buffer[k++];
        RIELLO.OtherAlarm = in_buffer[k++];
        RIELLO.OtherStatus = in_buffer[k++];
        for (int i = 0; i < RIELLO.UPS_Status.length; i++) RIELLO.UPS_Status[i] = in_buffer[k++];
        for (int i = 0; i < RIELLO.Identification.length; i++) RIELLO.Identification[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.ModelStr.length; i++) RIELLO.ModelStr[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.Version.length; i++) RIELLO.Version[i] = (char)BYTE(in_buffer[k++]);
        RIELLO.Standby = in_buffer[k++];
        RIELLO.InverterStatus = in_buffer[k++];
        RIELLO.Fan2 = in_buffer[k++];
        RIELLO.Fan3 = in_buffer[k++];
        RIELLO.LockUPS = in_buffer[k++];
        RIELLO.AnomalyUPS = in_buffer[k++];
        RIELLO.BatState = in_buffer[k++];
        RIELLO.VirtualLowBattery = in_buffer[k++];
        // Pair reading resumes after the eight single-byte status flags above.
        RIELLO.Autoconsumption = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NomPowerKVA = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NomPowerKW = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NomUbat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NumBat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        // CountDownEnabled and CountDown are one signed byte each, so a countdown byte of 0xC8 is
        // held as -56.
        RIELLO.CountDownEnabled = in_buffer[k++];
        RIELLO.CountDown = in_buffer[k++];
        RIELLO.UPSCommandDelay = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.UPSCommand = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.SynchronismOK = in_buffer[k++];
        RIELLO.MainsOK = in_buffer[k++];
        RIELLO.OutputPowerPresent = in_buffer[k++];
        RIELLO.InputFrequencyis60 = in_buffer[k++];
        RIELLO.BatteryFault = in_buffer[k++];
        RIELLO.BatteryTestInProgress = in_buffer[k++];
        RIELLO.UPSPower = in_buffer[k++];
        RIELLO.AlarmActivated = in_buffer[k++];
        RIELLO.LoadOFFOrShutdown = in_buffer[k++];
        RIELLO.Reserved1 = in_buffer[k++];
        RIELLO.NominalAutonomyTime = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.UbatPositive = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.UbatNegative = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        for (int i = 0; i < RIELLO.ProgramRevision.length; i++) RIELLO.ProgramRevision[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.ManufacturedDate.length; i++) RIELLO.ManufacturedDate[i] = (char)BYTE(in_buffer[k++]);
        for (int i = 0; i < RIELLO.BatteryInstallDate.length; i++) RIELLO.BatteryInstallDate[i] = (char)BYTE(in_buffer[k++]);
        RIELLO.UbatPerc = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.NominalUout = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        // Copies 24 bytes into whatever array Onewire currently refers to; since clear replaces
        // Onewire, a reference taken before clear will not see these bytes. Fewer than 24
        // remaining bytes make arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(in_buffer, k, RIELLO.Onewire, 0, 24);
        k += 24;
        RIELLO.Boost = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Buck = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.AutoTest = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.UPSShutdownDelay = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.UPSRestartDelay = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        // Identif_bytes receives 12 raw bytes before the last two pairs.
        for (int i = 0; i < RIELLO.Identif_bytes.length; i++) RIELLO.Identif_bytes[i] = in_buffer[k++];
        RIELLO.NomFout = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;
        RIELLO.Tbat = BYTE(in_buffer[k]) + 256*BYTE(in_buffer[k + 1]);
        k += 2;

        // Returns 0 on every path that completes; a short buffer surfaces as an exception rather
        // than as a return code.
        return 0;
    }
    
    /**
     * Copies str into buffer and writes a 0 after it; with a 5-slot buffer, "abc" gives a, b, c, 0
     * and leaves slot 4 as it was. If str is exactly the buffer length, the terminator write
     * throws and is caught, leaving no terminator; if longer, the first buffer.length chars are
     * copied and the rest dropped silently, e.g. "abcdefg" leaves a to e. A null str throws
     * NullPointerException, which is not caught.
     */
    static void stringToArray(char[] buffer, String str) {
        try {
            char[] b = new char[str.length()];
            b = str.toCharArray();
            int i;
            for (i = 0; i < b.length; i++) {
                buffer[i] = b[i];
            }
            // After the loop i equals the string length, so the terminator lands just past the
            // copied text.
            buffer[i] = 0;
        } catch (java.lang.IndexOutOfBoundsException exc) {
        }
    }

    /**
     * Returns the chars before the first 0, or the whole array when it has no 0; {'a','b',0,'z'}
     * gives "ab" and an array starting with 0 gives "". Text after a zero in a decoded field is
     * therefore ignored.
     */
    static String arrayToString(char[] buffer) {
        String str = "";
        int i, len = 0;
        for (i = 0; i < buffer.length; i++) {
            if (buffer[i] != 0) {
                len++;
            } else {
                break;
            }
        }
        str = new String(buffer, 0, len);
        return str;
    }

    /**
     * Plain holder with no methods; nothing in this class writes it.
     */
    public static class CUPSShutStatus {
        public int Status;
        long StartBattery;
        public int Battime;
        public int BatCapacity;
        int TimeOnBattery;
        int NumberOfACFail;
    }

    /**
     * The array lengths here fix how many bytes fillFromBuffer consumes for each field, so
     * changing one shifts the offsets of every field read after it.
     */
    public static class CRiello {
        /**
         * Short fields holding one byte decoded through BYTE, so 0 to 255.
         */
        short CommStatus;
        public short Status;
        char[] CommStatusTxt = new char[30];
        /**
         * Filled from four buffer bytes by fillFromBuffer.
         */
        long LastCommTime;
        char[] LastCommTimeT = new char[30];
        public char[] StatusTxt = new char[30];
        /**
         * Holds 106 raw signed bytes, copied without conversion.
         */
        byte[] BinarySentry = new byte[106];
        
        public char[] Name = new char[14];
        public int     Model;
        char[] Model1phase = new char[14];
        char[] Model3phase = new char[14];
        int            SWversion;
        int            Panelmenucode;
        /**
         * Two-byte values decoded unsigned, 0 to 65535, stored in int.
         */
        public int            Uinp1;
        public int            Uinp2;
        public int            Uinp3;
        public int            Iinp1;
        public int            Iinp2;
        public int            Iinp3;
        public int            Finp;
        public int            Uout1;
        public int            Uout2;
        public int            Uout3;
        public int            Iout1;
        public int            Iout2;
        public int            Iout3;
        public int            Pout1;
        public int            Pout2;
        public int            Pout3;
        int            Ipout1;
        int            Ipout2;
        int            Ipout3;
        public int            Fout;
        int            BatTime;
        public int            BatCap;
        public int            Ubat;
        public int            Ibat;
        int            BatStat;
        int            NumRecord;
        /**
         * Raw date bytes and their text form are filled back to back in this order.
         */
        byte[]         DateTime = new byte[6];
        char[]         DateTimeT = new char[20];
        int            AlarmInternalCode;
        public int            Tsystem;
        int            Trectifier;
        int            Tinverter;
        public int            NomBatCap;
        int            BatType;
        int            LowBatAlarm;
        int            AutoOffOutput;
        int            BypassUrange;
        int            BypassFrange;
        int            ModemControlNumber;
        public int            ElapsedOnInverter;
        public int            ElapsedOnBattery;
        public int            NumberOfBlackout;
        public int            NumberOfDischarded;
        byte[]         DTFirstAct = new byte[8];
        char[]         DTFirstActT = new char[20];
        int            DailyTimerOFF;
        int            DailyTimerON;
        public int            Ubypass1;
        public int            Ubypass2;
        public int            Ubypass3;
        public int            Fbypass;
        public int MainAlarmCode;
        public byte[] AlarmCode = new byte[4];
        char[] AlarmCodeT = new char[12];
        public byte[] StatusCode = new byte[12];
        public byte[] StatusCodeT = new byte[42];
        /**
         * Single signed bytes copied directly from the buffer.
         */
        byte DisturOnBypass;
        byte ManualBypass;
        byte BypassFail;
        byte MainLineFail;
        byte LowBattery;
        byte LowInput;
        byte LowCharge;
        byte Overload;
        public byte OtherAlarm;
        byte OtherStatus;
        public byte[] UPS_Status = new byte[8];
        public char[] Identification = new char[18];
        public char[] ModelStr = new char[18];
        public char[] Version = new char[14];
        byte Standby;
        byte InverterStatus;
        byte Fan2;
        byte Fan3;
        public byte LockUPS;
        byte AnomalyUPS;
        byte BatState;
        byte VirtualLowBattery;
        int Autoconsumption;
        public int NomPowerKVA;
        public int NomPowerKW;
        public int NomUbat;
        public int NumBat;
        byte CountDownEnabled;
        byte CountDown;
        int UPSCommandDelay;
        int UPSCommand;
        byte SynchronismOK;
        byte MainsOK;
        byte OutputPowerPresent;
        byte InputFrequencyis60;
        byte BatteryFault;
        byte BatteryTestInProgress;
        byte UPSPower;
        byte AlarmActivated;
        byte LoadOFFOrShutdown;
        byte Reserved1;
        int NominalAutonomyTime;
        int UbatPositive;
        int UbatNegative;
        char[] ProgramRevision = new char[18];
        char[] ManufacturedDate = new char[12];
        char[] BatteryInstallDate = new char[12];
        int UbatPerc;
        int NominalUout;
        /**
         * Public array that clear replaces rather than zeroes, so outside references can end up
         * pointing at a stale copy.
         */
        public byte[] Onewire = new byte[24];
        public int Boost;
        public int Buck;
        int AutoTest;
        int UPSShutdownDelay;
        int UPSRestartDelay;
        public byte[] Identif_bytes = new byte[12];
        int NomFout;
        int Tbat;
     }

    /**
     * Mirrors the outer device fields; neither fillFromBuffer nor clear writes it, so its values
     * persist.
     */
    public static class CRemote {
        char[] Name = new char[Constants.MAX_DEV_NAME];
        byte     Address;
        byte     Node;
        char[] IPAddress = new char[Constants.MAX_IPADDRESS];
        char[] TelNumber = new char[Constants.MAX_TELNUMBER];
        short    DevType;
        byte     CommType;
        int MapStatus;
        char[] SerialNumber = new char[Constants.MAX_SERIALNUMBER];
        int      DeviceNo;
        int Type;
        char[] TypeTxt = new char[20];
        public int TimeToShutdown;
     }

    /**
     * Zeroes the outer statics and every RIELLO field in place, so arrays keep their identity and
     * references held elsewhere see the zeros; UPSShutStatus and Remote are left as they are.
     */
    void clear() {
        int i;
        SName = "";
        SIPAddress = "";
        for (i = 0; i < Name.length; i++) Name[i] = 0;
        Address = 0;
        Node = 0;
        for (i = 0; i < IPAddress.length; i++) IPAddress[i] = 0;
        for (i = 0; i < TelNumber.length; i++) TelNumber[i] = 0;
        DevType = 0;
        CommType = 0;
        MapStatus = 0;
        for (i = 0; i < SerialNumber.length; i++) SerialNumber[i] = 0;
        DeviceNo = 0;
        Type = 0;
        for (i = 0; i < TypeTxt.length; i++) TypeTxt[i] = 0;
        TimeToShutdown = 0;
        ReadyStatus = 0;
        CommStatus = 0;
        Status = 0;
        for (i = 0; i < CommStatusTxt.length; i++) CommStatusTxt[i] = 0;
        LastCommTime = 0;
        for (i = 0; i < LastCommTimeT.length; i++) LastCommTimeT[i] = 0;
        for (i = 0; i < StatusTxt.length; i++) StatusTxt[i] = 0;
        DataChanged = 0;
        ErrorPacket = 0;
        Password = 0;
        RIELLO.CommStatus = 0;
        RIELLO.Status = 0;
        for (i = 0; i < RIELLO.CommStatusTxt.length; i++) RIELLO.CommStatusTxt[i] = 0;
        RIELLO.LastCommTime = 0;
        for (i = 0; i < RIELLO.LastCommTimeT.length; i++) RIELLO.LastCommTimeT[i] = 0;
        for (i = 0; i < RIELLO.StatusTxt.length; i++) RIELLO.StatusTxt[i] = 0;
        for (i = 0; i < RIELLO.BinarySentry.length; i++) RIELLO.BinarySentry[i] = 0;
        for (i = 0; i < RIELLO.Name.length; i++) RIELLO.Name[i] = 0;
        RIELLO.Model = 0;
        for (i = 0; i < RIELLO.Model1phase.length; i++) RIELLO.Model1phase[i] = 0;
        for (i = 0; i < RIELLO.Model3phase.length; i++) RIELLO.Model3phase[i] = 0;
        RIELLO.SWversion = 0;
        RIELLO.Panelmenucode = 0;
        RIELLO.Uinp1 = 0;
        RIELLO.Uinp2 = 0;
        RIELLO.Uinp3 = 0;
        RIELLO.Iinp1 = 0;
        RIELLO.Iinp2 = 0;
        RIELLO.Iinp3 = 0;
        RIELLO.Finp = 0;
        RIELLO.Uout1 = 0;
        RIELLO.Uout2 = 0;
        RIELLO.Uout3 = 0;
        RIELLO.Iout1 = 0;
        RIELLO.Iout2 = 0;
        RIELLO.Iout3 = 0;
        RIELLO.Pout1 = 0;
        RIELLO.Pout2 = 0;
        RIELLO.Pout3 = 0;
        RIELLO.Ipout1 = 0;
        RIELLO.Ipout2 = 0;
        RIELLO.Ipout3 = 0;
        RIELLO.Fout = 0;
        RIELLO.BatTime = 0;
        RIELLO.BatCap = 0;
        RIELLO.Ubat = 0;
        RIELLO.Ibat = 0;
        RIELLO.BatStat = 0;
        RIELLO.NumRecord = 0;
        for (i = 0; i < RIELLO.DateTime.length; i++) RIELLO.DateTime[i] = 0;
        for (i = 0; i < RIELLO.DateTimeT.length; i++) RIELLO.DateTimeT[i] = 0;
        RIELLO.AlarmInternalCode = 0;
        RIELLO.Tsystem = 0;
        RIELLO.Trectifier = 0;
        RIELLO.Tinverter = 0;
        RIELLO.NomBatCap = 0;
        RIELLO.BatType = 0;
        RIELLO.LowBatAlarm = 0;
        RIELLO.AutoOffOutput = 0;
        RIELLO.BypassUrange = 0;
        RIELLO.BypassFrange = 0;
        RIELLO.ModemControlNumber = 0;
        RIELLO.ElapsedOnInverter = 0;
        RIELLO.ElapsedOnBattery = 0;
        RIELLO.NumberOfBlackout = 0;
        RIELLO.NumberOfDischarded = 0;
        for (i = 0; i < RIELLO.DTFirstAct.length; i++) RIELLO.DTFirstAct[i] = 0;
        for (i = 0; i < RIELLO.DTFirstActT.length; i++) RIELLO.DTFirstActT[i] = 0;
        RIELLO.DailyTimerOFF = 0;
        RIELLO.DailyTimerON = 0;
        RIELLO.Ubypass1 = 0;
        RIELLO.Ubypass2 = 0;
        RIELLO.Ubypass3 = 0;
        RIELLO.Fbypass = 0;
        RIELLO.MainAlarmCode = 0;
        for (i = 0; i < RIELLO.AlarmCode.length; i++) RIELLO.AlarmCode[i] = 0;
        for (i = 0; i < RIELLO.AlarmCodeT.length; i++) RIELLO.AlarmCodeT[i] = 0;
        for (i = 0; i < RIELLO.StatusCode.length; i++) RIELLO.StatusCode[i] = 0;
        for (i = 0; i < RIELLO.StatusCodeT.length; i++) RIELLO.StatusCodeT[i] = 0;
        RIELLO.DisturOnBypass = 0;
        RIELLO.ManualBypass = 0;
        RIELLO.BypassFail = 0;
        RIELLO.MainLineFail = 0;
        RIELLO.LowBattery = 0;
        RIELLO.LowInput = 0;
        RIELLO.LowCharge = 0;
        RIELLO.Overload = 0;
        RIELLO.OtherAlarm = 0;
        RIELLO.OtherStatus = 0;
        for (i = 0; i < RIELLO.UPS_Status.length; i++) RIELLO.UPS_Status[i] = 0;
        for (i = 0; i < RIELLO.Identification.length; i++) RIELLO.Identification[i] = 0;
        for (i = 0; i < RIELLO.ModelStr.length; i++) RIELLO.ModelStr[i] = 0;
        for (i = 0; i < RIELLO.Version.length; i++) RIELLO.Version[i] = 0;
        RIELLO.Standby = 0;
        RIELLO.InverterStatus = 0;
        RIELLO.Fan2 = 0;
        RIELLO.Fan3 = 0;
        RIELLO.LockUPS = 0;
        RIELLO.AnomalyUPS = 0;
        RIELLO.BatState = 0;
        RIELLO.VirtualLowBattery = 0;
        RIELLO.Autoconsumption = 0;
        RIELLO.NomPowerKVA = 0;
        RIELLO.NomPowerKW = 0;
        RIELLO.NomUbat = 0;
        RIELLO.NumBat = 0;
        RIELLO.CountDownEnabled = 0;
        RIELLO.CountDown = 0;
        RIELLO.UPSCommandDelay = 0;
        RIELLO.UPSCommand = 0;
        RIELLO.SynchronismOK = 0;
        RIELLO.MainsOK = 0;
        RIELLO.OutputPowerPresent = 0;
        RIELLO.InputFrequencyis60 = 0;
        RIELLO.BatteryFault = 0;
        RIELLO.BatteryTestInProgress = 0;
        RIELLO.UPSPower = 0;
        RIELLO.AlarmActivated = 0; 
        RIELLO.LoadOFFOrShutdown = 0;
        RIELLO.Reserved1 = 0;
        RIELLO.NominalAutonomyTime = 0;
        RIELLO.UbatPositive = 0;
        RIELLO.UbatNegative = 0;
        for (i = 0; i < RIELLO.ProgramRevision.length; i++) RIELLO.ProgramRevision[i] = 0;
        for (i = 0; i < RIELLO.ManufacturedDate.length; i++) RIELLO.ManufacturedDate[i] = 0;
        for (i = 0; i < RIELLO.BatteryInstallDate.length; i++) RIELLO.BatteryInstallDate[i] = 0;
        RIELLO.UbatPerc = 0;
        RIELLO.NominalUout = 0;
        // A fresh array here, unlike the in-place loops elsewhere, so code holding the old Onewire
        // array keeps its old bytes.
        RIELLO.Onewire = new byte[24];
        RIELLO.Boost = 0;
        RIELLO.Buck = 0;
        RIELLO.AutoTest = 0;
        RIELLO.UPSShutdownDelay = 0;
        RIELLO.UPSRestartDelay = 0;
        for (i = 0; i < RIELLO.Identif_bytes.length; i++) RIELLO.Identif_bytes[i] = 0;
        RIELLO.NomFout = 0;
        RIELLO.Tbat = 0;
    }

    /**
     * Unsigned value of a byte as a short, 0 to 255; (byte)0xC8, which is -56, becomes 200.
     */
    public static short BYTE(byte b) {
        return (short) BYTE1(b);
    }
    
    /**
     * Adds 256 to negative bytes and returns others unchanged: -1 gives 255, -128 gives 128, and
     * 127 stays 127.
     */
    static int BYTE1(byte b) {
        if (b < 0) {
            return 256 + b;
        } else {
            return b;
        }
    }
}
