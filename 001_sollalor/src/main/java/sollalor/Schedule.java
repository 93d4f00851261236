/*
 * Converts each slot of the shared INI.ScheduleParam table between its numeric fields and a packed
 * hex string in its Data field. EncodeSchedules packs active slots into eighteen uppercase hex
 * digits and clears inactive ones. DecodeSchedules reads that same layout back. Both copy a slot
 * into the scratch record INI.ShedAction1, change it there and copy it back. set_hex and get_hex
 * handle one byte each.
 */
package sollalor;

public class Schedule {
  public Schedule() {
  }
  // ******************************************

  public static int EncodeSchedules() {
    int index;
    for (index = 0; index < Constants.MAX_SCHEDULE; index++) {
      // Only slots with a positive action_type are packed; all others are cleared in the else
      // branch.
      if (INI.ScheduleParam[index].action_type > 0) {
        // This is a correct action-event. Create a Data-string
        // Put the param-data into the temporary buffer
        copy(INI.ShedAction1, INI.ScheduleParam[index]);
          long s1=0;
          int i;
          INI.ShedAction1.Data = "";
          // Bytes are written most significant first: 0-3 time (divisors 2^24, 2^16, 2^8), 4-5
          // ups_index, 6 action_type, 7 time_type, 8 time_param. For example, time 0x12345678, ups
          // 3, action 1, type 2, param 5 gives 123456780003010205.
          for (i = 0; i <= 8; i++) {
            switch (i) {
              case 0:  s1 = (INI.ShedAction1.time / 16777216);
                       break;
              case 1:  s1 = (INI.ShedAction1.time % 16777216) / 65536;
                       break;
              case 2:  s1 = (INI.ShedAction1.time % 65536) / 256;
                       break;
              case 3:  s1 = (INI.ShedAction1.time % 65536) % 256;
                       break;
              case 4:  s1 = (INI.ShedAction1.ups_index / 256);
                       break;
              case 5:  s1 = (INI.ShedAction1.ups_index % 256);
                       break;
              case 6:  s1 = INI.ShedAction1.action_type;
                       break;
              case 7:  s1 = INI.ShedAction1.time_type;
                       break;
              case 8:  s1 = INI.ShedAction1.time_param;
                       break;
            }
      // set_hex pads values 0..255 to two digits, which keeps every field at the fixed offset
      // DecodeSchedules reads.
      INI.ShedAction1.Data = INI.ShedAction1.Data+set_hex(s1);
    }
        copy(INI.ScheduleParam[index], INI.ShedAction1);
      } else { // no action event. create an empty Data-string
        // An empty Data makes DecodeSchedules skip this slot.
        INI.ScheduleParam[index].Data = "";
        INI.ScheduleParam[index].time = 0;
        INI.ScheduleParam[index].ups_index = 0;
        INI.ScheduleParam[index].action_type = 0;
        INI.ScheduleParam[index].time_type = 0;
        INI.ScheduleParam[index].time_param = 0;
        INI.ScheduleParam[index].Reserved = 0;
        INI.ScheduleParam[index].last_activated = 0;
      }
    }
    return 0;
  }

  public static int DecodeSchedules() {
    int index;
    for (index = 0; index < Constants.MAX_SCHEDULE; index++) {
      if (INI.ScheduleParam[index].Data.length() > 0) { 
        copy(INI.ShedAction1, INI.ScheduleParam[index]);

        // The index advances two characters per byte, over offsets 0 to 16.
        int intIndex = 0;
        // The L factors turn this into long arithmetic, so a top byte of 0x80 gives 2147483648
        // without int overflow.
        INI.ShedAction1.time = get_hex(INI.ScheduleParam[index].Data, intIndex) * 256L * 256L * 256L;
        intIndex = intIndex + 2;
        INI.ShedAction1.time = INI.ShedAction1.time + get_hex(INI.ScheduleParam[index].Data, intIndex) * 256L * 256L;
        intIndex = intIndex + 2;
        INI.ShedAction1.time = INI.ShedAction1.time + get_hex(INI.ScheduleParam[index].Data, intIndex) * 256L;
        intIndex = intIndex + 2;
        INI.ShedAction1.time = INI.ShedAction1.time + (long) get_hex(INI.ScheduleParam[index].Data, intIndex);
        intIndex = intIndex + 2;
        INI.ShedAction1.ups_index = get_hex(INI.ScheduleParam[index].Data, intIndex) * 256;
        intIndex = intIndex + 2;

        INI.ShedAction1.ups_index = INI.ShedAction1.ups_index + get_hex(INI.ScheduleParam[index].Data, intIndex);
        intIndex = intIndex + 2;
        INI.ShedAction1.action_type = get_hex(INI.ScheduleParam[index].Data, intIndex);
        intIndex = intIndex + 2;
        INI.ShedAction1.time_type = get_hex(INI.ScheduleParam[index].Data, intIndex);
        intIndex = intIndex + 2;
        INI.ShedAction1.time_param = get_hex(INI.ScheduleParam[index].Data, intIndex);

        copy(INI.ScheduleParam[index], INI.ShedAction1);
      }
    }
    return 0;

  }
      
    /**
     * Parses the two characters at index and index+1. A-F and a-f are remapped to the characters
     * just after '9', so subtracting '0' yields 10..15; for example, "3F" gives 3*16+15 = 63.
     */
    static int get_hex(String p, int index) {
      //
      // Erwartet zwei Ziffern in 0..9, A..F
      //
      char digits[] = new char[3];
      int get_hex = 0;

      try {
        digits[0] = p.charAt(index);
        digits[1] = p.charAt(index+1);
        digits[2] = 0;
      } catch (IndexOutOfBoundsException e) {
      }

      if ((digits[0] >= 'A') && (digits[0] <= 'F')) digits[0] = (char) ('0' + 10 + (digits[0] - 'A'));
      if ((digits[1] >= 'A') && (digits[1] <= 'F')) digits[1] = (char) ('0' + 10 + (digits[1] - 'A'));
      if ((digits[0] >= 'a') && (digits[0] <= 'f')) digits[0] = (char) ('0' + 10 + (digits[0] - 'a'));
      if ((digits[1] >= 'a') && (digits[1] <= 'f')) digits[1] = (char) ('0' + 10 + (digits[1] - 'a'));
      get_hex = (digits[0] - '0') * 16 + (digits[1] - '0');

      return get_hex;
    }

    /**
     * Formats a byte as uppercase hex with a leading 0 below 16, so 10 becomes 0A and 255 becomes
     * FF.
     */
    static String set_hex(long num1) {
      //
      // Erwartet eine Zahl zwischen 0 und 255
      // setzt niedrigen und hohen Teil zusammen und wandelt in
      // hexadezimale  ASCII-Ziffern 0 bis 9 und A bis F um
      //
      String set_hex = "";

      if (num1 < 16) set_hex = "0";
      set_hex = set_hex+Long.toHexString(num1).toUpperCase();
      return set_hex;
    }

    /**
     * Copies every field from param1 into param; the first argument is the destination.
     */
    public static void copy(INI.TScheduleParam param, INI.TScheduleParam param1) {
      param.Data = param1.Data;
      param.time = param1.time;
      param.ups_index = param1.ups_index;
      param.action_type = param1.action_type;
      param.time_type = param1.time_type;
      param.time_param = param1.time_param;
      param.Reserved = param1.Reserved;
      param.last_activated = param1.last_activated;
    }
  }
