/*
 * Keeps the program's whole configuration in static fields of INI and moves it between memory and
 * INI-style text files in the working directory: sollalor.ini, jobs.ini, jobsSTS.ini, sensor.ini
 * and one group_NN.ini per group slot. An INI object must be constructed first, because its
 * constructor fills every static slot array with fresh inner-class objects that the readers and
 * writers then index without null checks. load runs five readers in a fixed order; each goes
 * through ReadINIFile, which turns header and key text into positions in the SectionNames and
 * LineNames tables and hands them to FillVar to store the value. save writes the same files back
 * in matching key order, and compare writes temporary .in$ copies, compares them with the .ini
 * files and reports a difference through is_changed rather than its return value. The class also
 * decodes twelve-character model names, picks a brand logo from the key code and checks a licence
 * number against the serial number.
 */
package sollalor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;

/**
 * All configuration lives in static fields, so one loaded set is shared by every caller; an
 * instance is needed only as the enclosing object of the inner classes declared below, which are
 * not static and so cannot be created from the static methods.
 */
public class INI {

    /**
     * Puts a new object, holding empty strings and zero numbers, into every entry of the static
     * slot arrays and every single-object setting. load and save need this first: the arrays start
     * with null entries, and FillVar and the writers dereference them directly. The objects must
     * be made here because the inner classes need an enclosing instance. Constructing INI again
     * after a load replaces every object, so all loaded values are lost.
     */
    public INI() {
        SMTPParam = new TSMTPParam();
        SMSModemParam = new TSMSModemParam();
        ModemParam = new TModemParam();
        ShedAction = new TScheduleParam();
        ShedAction1 = new TScheduleParam();
        MessParam = new TMessParam();
        VoiceParam = new TVoiceParam();
        WapParam = new TWapParam();
        FaxParam = new TFaxParam();
        UpsviewModemParam = new TUpsviewModemParam();

        int i;
        // Each of these loops runs to the same Constants value that sizes its static array, so
        // every array is filled exactly to its length.
        for (i = 0; i < Constants.MAX_PORTS; i++) {
            PortParam[i] = new TPortParam();
        }

        for (i = 0; i < Constants.MAX_EMAIL; i++) {
            EmailParam[i] = new TEmailParam();
        }

        // SMS entries and MessParam1 use a fixed 10, matching the sizes of their arrays and the
        // SMS_00..SMS_09 and Mess_00..Mess_09 section names.
        for (i = 0; i < 10; i++) {
            MessParam1[i] = new TMessParam1();
        }

        for (i = 0; i < 10; i++) {
            SMSParam[i] = new TSMSParam();
        }

        for (i = 0; i < Constants.MAX_SCHEDULE; i++) {
            ScheduleParam[i] = new TScheduleParam();
        }

        for (i = 0; i < Constants.MAX_DEV; i++) {
            UPSParam[i] = new TUPSParam();
        }

        for (i = 0; i < Constants.MAX_JOBS; i++) {
            JobParam[i] = new TJobsParam();
        }

        for (i = 0; i < Constants.MAX_JOBS; i++) {
            JobParamSTS[i] = new TJobsParam();
        }

        for (i = 0; i < Constants.MAX_SENSOR; i++) {
            sensorParam[i] = new SensorParam();
        }

        int j;
        // Each group gets a zeroed Ups list, where 0 marks an empty slot that saveGroups skips. It
        // also gets a full set of events, each with its own TJobsParam, so FillVar can store
        // Event_NN keys into any event slot without creating objects.
        for (i = 0; i < Constants.MAX_GROUPS; i++) {
            GroupParam[i] = new TGroupsParam();
            for (j = 0; j < Constants.MAX_GROUP_UPS; j++) {
                GroupParam[i].Ups[j] = 0;
            }
            GroupParam[i].Events = new TGEvents();
            for (j = 0; j < Constants.MAX_GROUP_EVENTS; j++) {
                GroupParam[i].Events.Event[j] = new TGEvent();
                GroupParam[i].Events.Event[j].Jobs = new TJobsParam();
            }


        }
        // G_GroupParam and INI_G_GroupParam are built the same way as GroupParam, but no loader or
        // writer in this class reads or writes them; here they only receive default objects.
        for (i = 0; i < Constants.MAX_GROUPS; i++) {
            G_GroupParam[i] = new TGroupsParam();
            for (j = 0; j < Constants.MAX_GROUP_UPS; j++) {
                G_GroupParam[i].Ups[j] = 0;
            }
            G_GroupParam[i].Events = new TGEvents();
            for (j = 0; j < Constants.MAX_GROUP_EVENTS; j++) {
                G_GroupParam[i].Events.Event[j] = new TGEvent();
                G_GroupParam[i].Events.Event[j].Jobs = new TJobsParam();
            }
        }

        INI_G_GroupParam = new TGroupsParam();
        for (j = 0; j < Constants.MAX_GROUP_UPS; j++) {
            INI_G_GroupParam.Ups[j] = 0;
        }
        INI_G_GroupParam.Events = new TGEvents();
        for (j = 0; j < Constants.MAX_GROUP_EVENTS; j++) {
            INI_G_GroupParam.Events.Event[j] = new TGEvent();
            INI_G_GroupParam.Events.Event[j].Jobs = new TJobsParam();
        }


    }

    /**
     * Reads sollalor.ini, jobs.ini, jobsSTS.ini, sensor.ini and the group files, in that order.
     * Each reader overwrites only the fields whose keys it finds, so fields absent from the files
     * keep their current values. A positive reader result sets the return value to 1, but the next
     * reader still runs. An exception, such as a NumberFormatException from a non-numeric value,
     * prints a stack trace and returns 1 at once, skipping the later readers and DecodeSchedules.
     * DebugMode here holds the value from before this load.
     */
    public static int load() {
        if (INI.DebugMode > 0) {
            System.out.println();
        }
        int res = 0;
        int result;
        try {
            result = loadINI(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        try {
            result = loadJobs(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        try {
            result = loadJobsXTS(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        try {
            result = loadSensor(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        try {
            result = loadGroups(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
        // Runs last, and is skipped whenever a reader throws.
        Schedule.DecodeSchedules();
        return res;
    }

    /**
     * Checks whether the configuration in memory differs from the files on disk. It writes every
     * file under its temporary .in$ name, then compares each with its .ini counterpart through
     * compare_files, which raises is_changed. The return value only reports writer trouble, so
     * callers must read is_changed for the answer. Example: if only SystemName changed, all
     * writers return 0 and sollalor.in$ differs from sollalor.ini, so the call returns 0 with
     * is_changed true.
     */
    public static int compare() {
        if (INI.DebugMode > 0) {
            System.out.println();
        }
        // Cleared first so the flag reflects only this run; after this point only the writer-error
        // check and compare_files set it.
        INI.is_changed = false;
        int res = 0;
        // Called before the writers, as in save, so the temporary files come from the same state a
        // real save would write.
        Schedule.EncodeSchedules();
        int result;

        try {
            // true makes each writer use its .in$ name, so the real .ini files are not touched
            // during a comparison.
            result = saveINI(true);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveJobs(true);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveJobsXTS(true);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveSensor(true);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }



        try {
            result = saveGroups(true);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }




        // A writer error counts as a change. It also skips the comparisons below, so the .in$
        // files from this run stay on disk.
        if (res > 0) {
            INI.is_changed = true;
        }


        // Entered only when the writers succeeded. Once inside, every pair is compared even after
        // an earlier pair differed, so each .in$ copy is removed unless its own comparison throws.
        if (INI.is_changed == false) {
            String filename1 = "sollalor.in$";
            String filename2 = "sollalor.ini";
            compare_files(filename1, filename2);

            filename1 = "jobs.in$";
            filename2 = "jobs.ini";
            compare_files(filename1, filename2);

            filename1 = "jobsSTS.in$";
            filename2 = "jobsSTS.ini";
            compare_files(filename1, filename2);

            filename1 = "sensor.in$";
            filename2 = "sensor.ini";
            compare_files(filename1, filename2);


            // Group files are compared for every slot, named or not. For an unnamed group
            // saveGroups left no .in$ file, so a leftover non-empty group_NN.ini counts as a
            // change, while having neither file counts as none.
            for (int i_g = 0; i_g < Constants.MAX_GROUPS; i_g++) {
                String name = "group_";
                if (i_g < 10) {
                    name = name + "0";
                }
                name = name + i_g;
                filename1 = name + ".in$";
                filename2 = name + ".ini";
                compare_files(filename1, filename2);
            }


            return res;
        }

        return res;
    }


    /**
     * Sets is_changed when the temporary file1 differs from file2, both resolved in the working
     * directory, and then deletes file1. It never clears the flag, so one difference among several
     * calls keeps it set. File.length() gives 0 for a missing file, so a missing file is treated
     * like an empty one.
     */
    public static void compare_files(String filename1, String filename2) {
        try {
            String aktDir = System.getProperty("user.dir");
            File file1 = new File(aktDir, filename1);
            File file2 = new File(aktDir, filename2);

            // The temporary file is empty or missing while the .ini has content, so the saved
            // state would lose that content and this counts as a change.
            if ((file1.length() == 0) && (file2.length() != 0)) {
                if (INI.DebugMode > 0) {
                    System.out.println("\nCompare " + filename1 + "-" + filename2 + " : file 1 is empty ");
                }
                INI.is_changed = true;
            } else if ((file1.length() == 0) && (file2.length() == 0)) {
                if (INI.DebugMode > 0) {
                }
            } else if (file1.length() == file2.length()) {
                FileReader fileReader1 = new FileReader(file1);
                BufferedReader reader1 = new BufferedReader(fileReader1);
                FileReader fileReader2 = new FileReader(file2);
                BufferedReader reader2 = new BufferedReader(fileReader2);

                // lineNo counts newlines in file1 and is used only for the debug message. It goes
                // up before the comparison, so a difference in a newline character itself is
                // reported with the following line number.
                int lineNo = 1;
                int ch1, ch2;
                // The loop does not stop at the first difference. It keeps reading and prints one
                // debug line per differing character; only the flag matters to callers.
                while ((ch1 = reader1.read()) >= 0) {

                    if ((ch2 = reader2.read()) >= 0) {
                        if (ch1 == '\n') {
                            lineNo++;
                        }

                        if (ch1 != ch2) {
                            if (INI.DebugMode > 0) {
                                System.out.println("\nCompare " + filename1 + "-" + filename2 + " : difference at line " + lineNo + " -> " + ch1 + "-" + ch2);
                            }
                            INI.is_changed = true;
                        }

                    } else {
                        // file2 ran out first although the byte sizes matched, which can happen
                        // when the same byte count decodes to a different number of characters;
                        // this is treated as a change.
                        if (INI.DebugMode > 0) {
                            System.out.println("\nCompare " + filename1 + "-" + filename2 + " : read error -> " + ch1);
                        }
                        INI.is_changed = true;
                        break;
                    }

                }


                reader1.close();
                reader2.close();


            } else {
                if (INI.DebugMode > 0) {
                    System.out.println("\nCompare " + filename1 + "-" + filename2 + " : filesizes is different ");
                }
                INI.is_changed = true;
            }
            // Only the temporary copy is removed, and only on this path; an exception skips the
            // delete and leaves file1 behind.
            file1.delete();

        } catch (Exception e) {
            // Any I/O failure counts as a change.
            INI.is_changed = true;
            e.printStackTrace();
        }
    }

    /**
     * Writes all configuration files under their .ini names, with the same writer order and error
     * handling as compare, but leaves is_changed alone. An exception from one writer returns 1 and
     * the later files are not rewritten, so the set on disk can then mix new and old files.
     */
    public static int save() {
        if (INI.DebugMode > 0) {
            System.out.println();
        }
        int res = 0;
        // Runs before saveINI writes the Schedule_NN sections from ScheduleParam.
        Schedule.EncodeSchedules();
        int result;

        try {
            result = saveINI(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveJobs(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveJobsXTS(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        try {
            result = saveSensor(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }



        try {
            result = saveGroups(false);
            if (result > 0) {
                if (INI.DebugMode > 0) {
                    System.out.println("  !!! Error: " + result);
                }
                res = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }




        return res;
    }

    /**
     * Reads sollalor.ini as file kind 0, whose SectionNames and LineNames rows hold the system,
     * serial port, network, email, SMS, modem, schedule, message, UPS, WAP, fax and voice
     * sections.
     */
    public static int loadINI(boolean compare) throws IOException {
        String FileName = "sollalor.ini";
        int result = ReadINIFile(0, FileName, compare);
        return result;

    }

    /**
     * Reads one INI file into the static fields. The file is resolved against the working
     * directory, and "fileKind" picks the SectionNames and LineNames rows. Only a "[" line changes
     * actual_section; it is not reset on entry, so keys before the first header go to whatever
     * section the previous file ended in. Keys under an unknown header are dropped. Always returns
     * 0; a missing or empty file only sets is_changed.
     */
    public static int ReadINIFile(int fileKind, String filename, boolean compare) throws IOException {
        // Files are looked up relative to the user.dir system property, the working directory, as
        // in every reader and writer here.
        String aktDir = System.getProperty("user.dir");
        File inifile;
        inifile = new File(aktDir, filename);

        // Set by any line, even a blank one, so only a missing file or a file with no lines counts
        // as unread at the end.
        int was_readed = 0;

        // A missing file is not an error: the fields keep their current values, and only the
        // unread check below reacts.
        if (inifile.exists()) {
            FileReader fileReader = new FileReader(inifile);
            BufferedReader reader = new BufferedReader(fileReader);

            if (INI.DebugMode > 0) {
                System.out.print(" INI file: " + inifile.getName());
            }
            int find_difference = 0;
            String s;
            int index, result, ind1, ind2;

            // readLine strips the line terminator, so no value contains the CR LF that the writers
            // add.
            while ((s = reader.readLine()) != null) {
                was_readed = 1;
                if (!(compare) || find_difference <= 0) {
                    // Blank lines are skipped before charAt(0), which would throw on an empty
                    // string.
                    if (s.length() == 0) {
                        continue;
                    }
                    // The first character decides the line type. Lines starting with NUL, LF, CR,
                    // a space or ';' are ignored, so comments are skipped and so is any key
                    // indented with a space. '[' starts a header, and anything else is taken as a
                    // key line.
                    switch (s.charAt(0)) {
                        case 0:
                        case 10:
                        case 13:
                        case ' ':
                        case ';':
                            break;

                        case '[':
                            // A header without ']' leaves actual_section unchanged, so its keys go
                            // to the previous section.
                            index = s.indexOf(']');
                            if (index >= 0) {
                                String section_name = s.substring(1, index);
                                int i;
                                // The lookup scans up to MAX_SECTION_NAMES entries, which is more
                                // than any row holds. An unknown name runs past the end of its
                                // row, the ArrayIndexOutOfBoundsException lands in the catch, and
                                // actual_section becomes 255. Example: [UPS_16] in sollalor.ini
                                // matches none of the 84 names, so it sets 255 and its keys are
                                // dropped.
                                for (i = 0; i < MAX_SECTION_NAMES; i++) {
                                    try {
                                        // The match is exact and case-sensitive on the text
                                        // between the brackets, so [system] or [ System ] does not
                                        // match System. Empty table entries are passed over.
                                        if ((SectionNames[fileKind][i].length() > 0) && (section_name.compareTo(SectionNames[fileKind][i]) == 0)) {
                                            actual_section = i;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        actual_section = 255;
                                        break;
                                    }
                                }
                            }
                            break;

                        default:
                            // Keys are taken only inside a known section; 255 is the no-section
                            // marker.
                            if (actual_section < 255) {
                                String line_value_pom = "";
                                // The line is split at the first '=', so a value may itself
                                // contain '=' but a key may not. A line without '=' is ignored.
                                index = s.indexOf('=');
                                if (index >= 0) {
                                    try {
                                        line_name = s.substring(0, index);
                                        line_value_pom = s.substring(index + 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        continue;
                                    }
                                    // Each key position is tried in turn, and the row to look in
                                    // is chosen anew from fileKind and actual_section on every
                                    // pass. LineNames rows are shorter than MAX_LINE_NAMES, so
                                    // positions past a row's end throw and count as no match. An
                                    // unknown key name is therefore dropped without error.
                                    for (int i = 0; i < MAX_LINE_NAMES; i++) {
                                        switch (fileKind) {
                                            case 0:
                                                // Maps the sollalor.ini section number to its
                                                // LineNames row. For example, sections 63..78
                                                // (UPS_00..UPS_15) all use row 10, the UPS keys.
                                                // Keep these ranges in step with the SectionNames
                                                // order and the ranges in FillVar.
                                                switch (actual_section) {
                                                    case 0:
                                                        index = 0;
                                                        break;
                                                    case 1:
                                                    case 2:
                                                    case 3:
                                                    case 4:
                                                    case 5:
                                                    case 6:
                                                    case 7:
                                                    case 8:
                                                        index = 1;
                                                        break;
                                                    case 9:
                                                        index = 2;
                                                        break;
                                                    case 10:
                                                        index = 3;
                                                        break;
                                                    case 11:
                                                        index = 4;
                                                        break;
                                                    case 12:
                                                        index = 5;
                                                        break;
                                                    case 13:
                                                    case 14:
                                                    case 15:
                                                    case 16:
                                                    case 17:
                                                    case 18:
                                                    case 19:
                                                    case 20:
                                                    case 21:
                                                    case 22:
                                                        index = 6;
                                                        break;
                                                    case 23:
                                                    case 24:
                                                    case 25:
                                                    case 26:
                                                    case 27:
                                                    case 28:
                                                    case 29:
                                                    case 30:
                                                    case 31:
                                                    case 32:
                                                        index = 7;
                                                        break;

                                                    case 33:
                                                    case 34:
                                                    case 35:
                                                    case 36:
                                                    case 37:
                                                    case 38:
                                                    case 39:
                                                    case 40:
                                                    case 41:
                                                    case 42:
                                                    case 43:
                                                    case 44:
                                                    case 45:
                                                    case 46:
                                                    case 47:
                                                    case 48:
                                                    case 49:
                                                    case 50:
                                                    case 51:
                                                    case 52:
                                                        index = 8;
                                                        break;

                                                    case 53:
                                                    case 54:
                                                    case 55:
                                                    case 56:
                                                    case 57:
                                                    case 58:
                                                    case 59:
                                                    case 60:
                                                    case 61:
                                                    case 62:
                                                        index = 9;
                                                        break;

                                                    case 63:
                                                    case 64:
                                                    case 65:
                                                    case 66:
                                                    case 67:
                                                    case 68:
                                                    case 69:
                                                    case 70:
                                                    case 71:
                                                    case 72:
                                                    case 73:
                                                    case 74:
                                                    case 75:
                                                    case 76:
                                                    case 77:
                                                    case 78:
                                                        index = 10;
                                                        break;

                                                    case 79:
                                                        index = 11;
                                                        break;
                                                    case 80:
                                                        index = 12;
                                                        break;
                                                    case 81:
                                                        index = 13;
                                                        break;
                                                    case 82:
                                                        index = 14;
                                                        break;
                                                    case 83:
                                                        index = 15;
                                                        break;

                                                }
                                                break;
                                            // jobs.ini has a single key row, shared by every
                                            // Job_NN section.
                                            case 1:
                                                index = 0;
                                                break;
                                            // In group files, [Common] uses row 0, [UPS] uses row
                                            // 1 and every Event_NN section uses row 2.
                                            case 2:
                                                switch (actual_section) {
                                                    case 0:
                                                        index = 0;
                                                        break;
                                                    case 1:
                                                        index = 1;
                                                        break;
                                                    default:
                                                        index = 2;
                                                        break;
                                                }
                                                break;
                                            // sensor.ini and jobsSTS.ini each have a single key
                                            // row.
                                            case 3:
                                            case 4:
                                                index = 0;
                                                break;
                                        }
                                        // Key names must match exactly, including case and spaces,
                                        // so a key written as "Name " before the '=' does not
                                        // match Name. The catch turns a position past the row's
                                        // end into a mismatch.
                                        try {
                                            result = line_name.compareTo(LineNames[fileKind][index][i]);
                                        } catch (Exception e) {
                                            result = 1;
                                        }
                                        if (result == 0) {
                                            ind1 = 0;
                                            ind2 = line_value_pom.length();
                                            // The value starts after one leading quote, if there
                                            // is one, and ends at the next quote or at the end of
                                            // the line. Examples: "My UPS" gives My UPS, 25 gives
                                            // 25, "" gives an empty string, and an unquoted ab"c
                                            // gives ab.
                                            if (line_value_pom.length() > 0 && line_value_pom.charAt(0) == '"') {
                                                ind1++;
                                            }
                                            index = line_value_pom.indexOf('"', ind1);
                                            if (index > 0) {
                                                ind2 = index;
                                            } else {
                                                index = line_value_pom.indexOf(10, ind1);
                                                if (index > 0) {
                                                    ind2 = index;
                                                }
                                            }
                                            try {
                                                line_value = line_value_pom.substring(ind1, ind2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                continue;
                                            }
                                            // FillVar reads the value from the static line_value
                                            // set just above, so this order must be kept. Its
                                            // exceptions are not caught here, so they leave
                                            // ReadINIFile and end the whole read.
                                            FillVar(fileKind, actual_section, i);
                                            // The first matching position ends the key loop. A key
                                            // repeated on a later line is stored again, so the
                                            // last occurrence in the file wins.
                                            break;
                                        }
                                    }
                                }
                            }


                    }
                } else {
                    INI.is_changed = true;
                    break;
                }
            }
            reader.close();
            if (INI.DebugMode > 0) {
                if (compare) {
                    System.out.println("  compared");
                } else {
                    System.out.println("  loaded");
                }
            }
        }
        // A missing file or one without lines marks the configuration as changed. For group and
        // sensor files (kinds 2 and 3) this happens only when GroupParam[g_index] has a name, so a
        // missing group_NN.ini for an unused group slot is not a change.
        if (was_readed == 0) {
            if ((fileKind == 2) || (fileKind == 3)) {
                if (INI.GroupParam[g_index].Name.length() > 0) {
                    INI.is_changed = true;
                }
            } else {
                INI.is_changed = true;
            }
        }
        return 0;
    }

    /**
     * Stores the value of key "line" in section "section" of file kind "fileKind" into the matching
     * static field. Numeric keys go through Integer.valueOf, so a non-numeric value throws
     * NumberFormatException up through the loader. Byte fields keep only the low 8 bits: 300 is
     * stored as 44. Section and line numbers follow the positions in SectionNames and LineNames.
     */
    static int FillVar(int fileKind, int section, int line) {
        int index;
        String value = line_value;
         switch (fileKind) {
             case 0:
                 switch (section) {
                     case 0:
                         switch (line) {
                             case 0:  SystemName     = value; break;
                             case 1:  SystemLocation = value; break;
                             case 2:  SystemContact  = value; break;
                             case 3:  INI.Language      = (byte) Integer.valueOf( value ).intValue(); break;
                             case 4:  INI.EventLog      = (byte) Integer.valueOf( value ).intValue(); break;
                             case 5:  INI.DataLog       = Integer.valueOf( value ); break;
                             case 6:  INI.DataLogRate   = Integer.valueOf( value ); break;
                             case 7:  INI.DataLogMin    = Integer.valueOf( value ); break;
                             case 8:  INI.DataLogMax    = Integer.valueOf( value ); break;
                             case 9:  INI.SaveFiles     = (byte) Integer.valueOf( value ).intValue(); break;
                             // Storing the key code also chooses the logo. getBrand reads
                             // characters 10 and 11 of the code; brands 0, 1, 2, 4 and 5 have
                             // their own image, and brand 3 or 255 falls back to log2_02.png, the
                             // same image as brand 2. Brand 3 means an unrecognised pair and 255 a
                             // code shorter than 12 characters. Example: a code with RU at
                             // positions 10-11 gives brand 0 and log2_00.png.
                             case 10: KeyCode        = value; 
                              switch (getBrand(value)) {
                                              case 0:
                                                  Upsetup.logo= 
                                                          new ImageIcon( Upsetup.class.getResource("images/log2_00.png"));
                                                  break;
                                              case 1:
                                                  Upsetup.logo= 
                                                          new ImageIcon( Upsetup.class.getResource("images/log2_01.png"));
                                                  break;
                                              case 2:
                                                  Upsetup.logo= 
                                                          new ImageIcon( Upsetup.class.getResource("images/log2_02.png"));
                                                  break;
                                              case 4:
                                                  Upsetup.logo= 
                                                          new ImageIcon( Upsetup.class.getResource("images/log2_04.png"));
                                                  break;
                                              case 5:
                                                  Upsetup.logo= 
                                                          new ImageIcon( Upsetup.class.getResource("images/log2_05.png"));
                                                  break;
                                              default:
                                                  Upsetup.logo= 
                                                          new ImageIcon(  Upsetup.class.getResource("images/log2_02.png"));
                                                  break;
                                          }
                              break; 
                              case 11: SerialNumber         = value; break;
                             case 12: LicenceNumber             = value; break;
                             case 13: EnabledGroups          = (byte) Integer.valueOf( value ).intValue(); break;
                             case 14: DisabledDeviceActions         = (byte) Integer.valueOf( value ).intValue(); break;
                             case 15: LostCommRaiseAlarm= (byte) Integer.valueOf( value ).intValue(); break;
                             case 16: DisableShutdownForSingleUPS  = (byte) Integer.valueOf( value ).intValue(); break;
                             case 17: AutoClose  = (byte) Integer.valueOf( value ).intValue(); break;
                             case 18: DisableJobs = (byte) Integer.valueOf( value ).intValue(); break;
                             case 19: IgnoreRemoteUPSCommands    = (byte) Integer.valueOf( value ).intValue(); break;
                             case 20: OEMMode               = (byte) Integer.valueOf( value ).intValue(); break;
                             case 21: DebugMode              = (byte) Integer.valueOf( value ).intValue(); break;
                             case 22: PasswordProtection  = Integer.valueOf( value ); break;
                             case 23: INI.ShutdownType = (byte) Integer.valueOf( value ).intValue(); break;
                             case 24: HibernateSupport = (byte) Integer.valueOf( value ).intValue(); break;
                             case 25: debugLog  = (byte) Integer.valueOf( value ).intValue(); break;
                             case 26: delayOfAlarms  = Integer.valueOf( value ); break;
                             // Position 27, DelayApplication, has no case, so its value is read
                             // and dropped; saveINI writes 0 for it.
                             case 28: NOdemon  = (byte) Integer.valueOf( value ).intValue(); break;
                             
                         }
                            break;                            
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // Serial_00..Serial_07 are sections 1..8, so subtracting 1 gives the
                            // PortParam slot: [Serial_05] is section 6 and fills PortParam[5].
                            index = (byte) (section - 1);
                             switch (line) {
                            case 0: PortParam[index].PortName       = value; break;
                            case 1: PortParam[index].Baudrate       = Integer.valueOf( value ); break;
                            case 2: PortParam[index].Bits           = (byte) Integer.valueOf( value ).intValue(); break;
                            case 3: PortParam[index].Stop           = (byte) Integer.valueOf( value ).intValue(); break;
                            case 4: PortParam[index].Parity         = (byte) Integer.valueOf( value ).intValue(); break;
                            case 5: PortParam[index].CheckRate      = (byte) Integer.valueOf( value ).intValue(); break;
                             }
                            break;
                            
                        case 9:
                            switch (line) {
                            case 0: CheckRate         = (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: ServerAllowed       = (byte) Integer.valueOf( value ).intValue(); break;
                            case 2: UDPPort      =  Integer.valueOf( value ); break;
                            case 3: SNMPAllowed   = (byte) Integer.valueOf( value ).intValue(); break;
                            case 4: HTTPAllowed       = (byte) Integer.valueOf( value ).intValue(); break;
                            case 5: HTTPPath            = value; break;
                            case 6: RemoteIPAddress     =  value; break;
                            case 7: RemoteDevice        = Integer.valueOf( value); break;
                            case 8: RemoteConnection    = Integer.valueOf( value); break;
                            case 9: RemoteAutoStart        = Integer.valueOf( value); break;
                            case 10: BrowseIPAddress    = value; break;
                            }
                            break;
                            
                        case 10:
                            switch (line) {
                            case 0: SMTPParam. allowed   = (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: SMTPParam. server    = value; break;
                            case 2: SMTPParam. domain    = value; break;
                            case 3: SMTPParam. port      = Integer.valueOf( value ); break;
                            case 4: SMTPParam. name      = value; break;
                            case 5: SMTPParam. address   = value; break;
                            case 6: SMTPParam. timeout   = (byte) Integer.valueOf( value ).intValue(); break;
                            case 7: SMTPParam. subject   = value; break;
                            }
                        break;
                        
                        case 11:
                            switch (line) {
                            case 0: SMSModemParam.Allowed       = (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: SMSModemParam.PortName      = value;  break;
                            case 2: SMSModemParam.Number1       = value;  break;

                            case 3: SMSModemParam.Type          = (byte) Integer.valueOf( value ).intValue(); break;
                            }
                            break;
                            
                        case 12:
                            switch (line) {
                            case 0: ModemParam.Allowed       = (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: ModemParam.PortName     = value; break;
                            case 2: ModemParam.Number1      = value; break;
                            case 3: ModemParam.Number2      = value; break;
                            case 4: ModemParam.Repeat       = (byte) Integer.valueOf( value ).intValue(); break;
                            case 5: ModemParam.Delay        = (byte) Integer.valueOf( value ).intValue(); break;
                            case 6: ModemParam.InitString   = value; break;
                            case 7: ModemParam.DialString   = value; break;
                            case 8: ModemParam.Accept_incomming_calls       = (byte) Integer.valueOf( value ).intValue(); break;
                            }
                            break;
                            
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                            // Email_00..Email_09 are sections 13..22; subtracting 13 gives the
                            // EmailParam slot, so [Email_04] fills EmailParam[4].
                            index = (byte) (section - 13);
                            switch (line) {
                            case 0: EmailParam[index]. Name             = value; break;
                            case 1: EmailParam[index]. EmailAddress     = value; break;
                            }
                            break;
                        
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                            // SMS_00..SMS_09 are sections 23..32 and map to SMSParam[0..9].
                            index = (byte) (section - 23);
                            switch (line) {
                            case 0: SMSParam[index]. Name             = value; break;
                            case 1: SMSParam[index]. TelNumber        = value; break;
                            }
                            break;
                            
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                            // Schedule_00..Schedule_19 are sections 33..52. Only the raw Data
                            // string is stored here.
                            index = (byte) (section - 33);
                            switch (line) {
                            case 0: ScheduleParam[index].Data             = value; break;
                            }
                            break;
                            
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                        case 59:
                        case 60:
                        case 61:
                        case 62:
                            // Mess_00..Mess_09 are sections 53..62 and fill MessParam1[0..9].
                            index = (byte) (section - 53);
                            switch (line) {
                            case 0: MessParam1[index].Name = value; break;
                            }
                            break;
                            
                        case 63:
                        case 64:
                        case 65:
                        case 66:
                        case 67:
                        case 68:
                        case 69:
                        case 70:
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 77:
                        case 78:
                            // UPS_00..UPS_15 are sections 63..78; subtracting 63 gives the
                            // UPSParam slot, so [UPS_04] (section 67) fills UPSParam[4].
                            index = (byte) (section - 63);
                            // numUPSLocali becomes one more than the highest UPS slot with any
                            // recognised key, gaps included: a file with UPS_00 and UPS_04 leaves
                            // it at 5. It is only raised in this class, so after a reload with
                            // fewer UPS sections it keeps the earlier, higher value.
                            numUPSLocali = Math.max(numUPSLocali, index+1);
                            switch (line) {
                                case 0:     UPSParam[index].UPSName = value; break;
                                case 1:     UPSParam[index].Type = value; break;
                                case 2:     UPSParam[index].Serial = value; break;
                                case 3:     UPSParam[index].Connection = Integer.valueOf( value ); break;
                                case 4:     UPSParam[index].Port = value; break;
                                case 5:     UPSParam[index].Address = (byte) Integer.valueOf( value ).intValue(); break;
                                case 6:     UPSParam[index].IPAddress = value; break;
                                case 7:     UPSParam[index].Device = Integer.valueOf( value ); break;
                                case 8:     UPSParam[index].MessageAllowed = (byte) Integer.valueOf( value ).intValue(); break;
                                case 9:     UPSParam[index].MessageDelay = (byte) Integer.valueOf( value ).intValue(); break;
                                case 10:    UPSParam[index].MessageRate = Integer.valueOf( value ); break;
                                case 11:    UPSParam[index].MessageType = (byte) Integer.valueOf( value ).intValue(); break;
                                case 12:    UPSParam[index].SystemShutdown = (byte) Integer.valueOf( value ).intValue(); break;
                                case 13:    UPSParam[index].SystemShutDelayAllow = (byte) Integer.valueOf( value ).intValue(); break;
                                case 14:    UPSParam[index].SystemShutLeadAllow = (byte) Integer.valueOf( value ).intValue(); break;
                                case 15:    UPSParam[index].SystemShutdownDelay = Integer.valueOf( value ); break;
                                case 16:    UPSParam[index].SystemShutdownLead = Integer.valueOf( value ); break;
                                case 17:    UPSParam[index].UPSShutdown = (byte) Integer.valueOf( value ).intValue(); break;
                                case 18:    UPSParam[index].UPSShutdownDelay = Integer.valueOf( value ); break;
                                case 19:    UPSParam[index].UPSReboot = (byte) Integer.valueOf( value ).intValue(); break;
                                case 20:    UPSParam[index].Password = Integer.valueOf( value ); break;
                                // HaveSensor uses Byte.valueOf, so unlike the other byte fields a
                                // value outside -128..127, such as 200, throws
                                // NumberFormatException instead of wrapping.
                                case 21:    UPSParam[index].haveSensor = Byte.valueOf( value ); break;
                                case 22:    UPSParam[index].rtgConn = Integer.valueOf( value ); break;
                                case 23:    UPSParam[index].rtgTimeout = Integer.valueOf( value ); break;
                                case 24:    UPSParam[index].snmpGetComm = value; break;
                                case 25:    UPSParam[index].snmpSetComm = value; break;
                            }
                            break;
                            
                        case 79:
                            switch (line) {
                                case 0: MessParam.Type = (byte) Integer.valueOf( value ).intValue(); break;                         
                            }
                            break;
                            
                        case 80:
                            switch (line) {
                            case 0: UpsviewModemParam.PortName = value; break;
                            case 1: UpsviewModemParam.Number   = value; break;
                            case 2: UpsviewModemParam.DeviceNo = Integer.valueOf( value ); break;
                            case 3: UpsviewModemParam.InitString    = value; break;
                            case 4: UpsviewModemParam.DialString    = value; break;
                            }
                            break;
                            
                        case 81:
                            switch (line) {
                            case 0: WapParam.Allowed= (byte) Integer.valueOf( value ).intValue(); break;
                            // A port of 0 is replaced by 9200 here and again in saveINI, so a
                            // stored 0 does not survive a load or a save.
                            case 1: WapParam.Port   = Integer.valueOf( value ); 
                              if ( WapParam.Port == 0) WapParam.Port = 9200;
                              break;
                            }
                            break;
                            
                        case 82:
                            switch (line) {
                            case 0: FaxParam.Allowed= (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: FaxParam.LocalRemote= (byte) Integer.valueOf( value ).intValue(); break;
                            case 2: FaxParam.Fax   = value; break;
                            case 3: FaxParam.Name   = value; break;
                            case 4: FaxParam.Company   = value; break;
                            case 5: FaxParam.Number   = value; break;
                            }
                            break;
                            
                        case 83:
                            switch (line) {
                            case 0: VoiceParam.Allowed= (byte) Integer.valueOf( value ).intValue(); break;
                            case 1: VoiceParam.ModemID= (byte) Integer.valueOf( value ).intValue(); break;
                            case 2: VoiceParam.Delay= (byte) Integer.valueOf( value ).intValue(); break;
                            case 3: VoiceParam.Retry= (byte) Integer.valueOf( value ).intValue(); break;
                            case 4: VoiceParam.Number= value; break;
                            }
                            break;
                             
                }
                break;
                
            case 1: 
                switch (section) {
                    default:
                        // Every jobs.ini section maps straight to JobParam[section], so Job_07
                        // fills JobParam[7].
                        index = (byte) section;
                        switch (line) {
                            case 0: JobParam[index].log = Integer.valueOf( value ); break;
                            case 1: JobParam[index].log_delay = Integer.valueOf( value ); break;
                            case 2: JobParam[index].execute = Integer.valueOf( value ); break;
                            case 3: JobParam[index].execute_delay = Integer.valueOf( value ); break;
                            case 4: JobParam[index].execute_interval = Integer.valueOf( value ); break;
                            case 5: JobParam[index].file = value; break;
                            case 6: JobParam[index].local = Integer.valueOf( value ); break;
                            case 7: JobParam[index].local_delay = Integer.valueOf( value ); break;
                            case 8: JobParam[index].local_interval = Integer.valueOf( value ); break;
                            case 9: JobParam[index].broadcast = Integer.valueOf( value ); break;
                            case 10: JobParam[index].broadcast_delay = Integer.valueOf( value ); break;
                            case 11: JobParam[index].broadcast_interval = Integer.valueOf( value ); break;
                            case 12: 
                                // The shutdown action is kept only for even job slots other than 2
                                // and 4. Example: Job_03 with Shutdown=1 is stored as 0, while
                                // Job_06 with Shutdown=1 stays 1.
                                JobParam[index].shutdown = Integer.valueOf( value ); 
                                if (index%2 != 0) JobParam[index].shutdown = 0;
                                else
                                switch (index) {
                                    case 2: JobParam[index].shutdown = 0; break;
                                    case 4: JobParam[index].shutdown = 0; break;
                                }
                                break;
                            case 13: JobParam[index].shutdown_delay = Integer.valueOf( value ); break;
                            case 14: JobParam[index].email = Integer.valueOf( value ); break;
                            case 15: JobParam[index].email_delay = Integer.valueOf( value ); break;
                            case 16: JobParam[index].sms = Integer.valueOf( value ); break;
                            case 17: JobParam[index].sms_delay = Integer.valueOf( value ); break;
                            case 18: JobParam[index].call = Integer.valueOf( value ); break;
                            case 19: JobParam[index].call_delay = Integer.valueOf( value ); break;
                            case 20: JobParam[index].fax = Integer.valueOf( value ); break;
                            case 21: JobParam[index].fax_delay = Integer.valueOf( value ); break;
                            case 22: JobParam[index].voice = Integer.valueOf( value ); break;
                            case 23: JobParam[index].voice_delay = Integer.valueOf( value ); break;
                            case 24: JobParam[index].message = value; break;
                        }
                        break;
                }
                break;
      case 2: 
                switch (section) {
                    case 0:
                            switch (line) {
                                // Group keys go to GroupParam[g_index], the slot that loadGroups
                                // set for the file being read; the file itself carries no group
                                // number.
                                case 0: GroupParam[g_index].Name             = value; break;
                                case 1: GroupParam[g_index].AllowedBatteryShutdown     = (byte) Integer.valueOf( value ).intValue(); break;
                                case 2: GroupParam[g_index].AllowedSystemShutdown      = (byte) Integer.valueOf( value ).intValue(); break;
                                case 3: GroupParam[g_index].AllowedUPSShutdown         = (byte) Integer.valueOf( value ).intValue(); break;
                                // Position 4, AllowedUPSReboot, has no case and is dropped;
                                // saveGroups always writes it as 1.
                                case 5: GroupParam[g_index].BatteryRuntimeShutdown     = Integer.valueOf( value ); break;
                                case 6: GroupParam[g_index].SystemShutdownDelay        = Integer.valueOf( value ); break;
                                case 7: GroupParam[g_index].UPSShutdownDelay           = Integer.valueOf( value ); break;
                                case 8: GroupParam[g_index].redundancyLevel            = (byte) Integer.valueOf( value ).intValue(); break;
                            }
                            break;
                    case 1:
                                        // The keys UPS_00..UPS_07 in [UPS] store straight into
                                        // Ups[0..7] by their position in the row.
                                        GroupParam[g_index].Ups[line] = Integer.valueOf( value );
                        break;
                    default:
                        // Event sections start at position 2 in the group row, so Event_00 fills
                        // Event[0] and Event_12 fills Event[12].
                        index = (byte) (section - 2);
                        switch (line) {
                            // Positions 0..5 are Type1..Type6 and positions 6..11 are
                            // Priority1..Priority6, in the order of the event row in LineNames.
                            case 0: GroupParam[g_index].Events.Event[index].Type[0] = Integer.valueOf( value ); break;
                            case 1: GroupParam[g_index].Events.Event[index].Type[1] = Integer.valueOf( value ); break;
                            case 2: GroupParam[g_index].Events.Event[index].Type[2] = Integer.valueOf( value ); break;
                            case 3: GroupParam[g_index].Events.Event[index].Type[3] = Integer.valueOf( value ); break;
                            case 4: GroupParam[g_index].Events.Event[index].Type[4] = Integer.valueOf( value ); break;
                            case 5: GroupParam[g_index].Events.Event[index].Type[5] = Integer.valueOf( value ); break;

                            case 6: GroupParam[g_index].Events.Event[index].Priority[0] = Integer.valueOf( value ); break;
                            case 7: GroupParam[g_index].Events.Event[index].Priority[1] = Integer.valueOf( value ); break;
                            case 8: GroupParam[g_index].Events.Event[index].Priority[2] = Integer.valueOf( value ); break;
                            case 9: GroupParam[g_index].Events.Event[index].Priority[3] = Integer.valueOf( value ); break;
                            case 10: GroupParam[g_index].Events.Event[index].Priority[4] = Integer.valueOf( value ); break;
                            case 11: GroupParam[g_index].Events.Event[index].Priority[5] = Integer.valueOf( value ); break;

                            // From position 12 the event row repeats the job keys, so each case
                            // number here is the jobs.ini case number plus 12: Log is 0 in
                            // jobs.ini and 12 here. Group event jobs get no shutdown mask.
                            case 12: GroupParam[g_index].Events.Event[index].Jobs.log = Integer.valueOf( value ); break;
                            case 13: GroupParam[g_index].Events.Event[index].Jobs.log_delay = Integer.valueOf( value ); break;
                            case 14: GroupParam[g_index].Events.Event[index].Jobs.execute = Integer.valueOf( value ); break;
                            case 15: GroupParam[g_index].Events.Event[index].Jobs.execute_delay = Integer.valueOf( value ); break;
                            case 16: GroupParam[g_index].Events.Event[index].Jobs.execute_interval = Integer.valueOf( value ); break;
                            case 17: GroupParam[g_index].Events.Event[index].Jobs.file = value; break;
                            case 18: GroupParam[g_index].Events.Event[index].Jobs.local = Integer.valueOf( value ); break;
                            case 19: GroupParam[g_index].Events.Event[index].Jobs.local_delay = Integer.valueOf( value ); break;
                            case 20: GroupParam[g_index].Events.Event[index].Jobs.local_interval = Integer.valueOf( value ); break;
                            case 21: GroupParam[g_index].Events.Event[index].Jobs.broadcast = Integer.valueOf( value ); break;
                            case 22: GroupParam[g_index].Events.Event[index].Jobs.broadcast_delay = Integer.valueOf( value ); break;
                            case 23: GroupParam[g_index].Events.Event[index].Jobs.broadcast_interval = Integer.valueOf( value ); break;
                            case 24: GroupParam[g_index].Events.Event[index].Jobs.shutdown = Integer.valueOf( value ); break;
                            case 25: GroupParam[g_index].Events.Event[index].Jobs.shutdown_delay = Integer.valueOf( value ); break;
                            case 26: GroupParam[g_index].Events.Event[index].Jobs.email = Integer.valueOf( value ); break;
                            case 27: GroupParam[g_index].Events.Event[index].Jobs.email_delay = Integer.valueOf( value ); break;
                            case 28: GroupParam[g_index].Events.Event[index].Jobs.sms = Integer.valueOf( value ); break;
                            case 29: GroupParam[g_index].Events.Event[index].Jobs.sms_delay = Integer.valueOf( value ); break;
                            case 30: GroupParam[g_index].Events.Event[index].Jobs.call = Integer.valueOf( value ); break;
                            case 31: GroupParam[g_index].Events.Event[index].Jobs.call_delay = Integer.valueOf( value ); break;
                            case 32: GroupParam[g_index].Events.Event[index].Jobs.fax = Integer.valueOf( value ); break;
                            case 33: GroupParam[g_index].Events.Event[index].Jobs.fax_delay = Integer.valueOf( value ); break;
                            case 34: GroupParam[g_index].Events.Event[index].Jobs.voice = Integer.valueOf( value ); break;
                            case 35: GroupParam[g_index].Events.Event[index].Jobs.voice_delay = Integer.valueOf( value ); break;
                            case 36: GroupParam[g_index].Events.Event[index].Jobs.message = value; break;
                        }
                        break;
                }
                break;                
         case 3: 
                switch (section) {
                    case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                            // Sensor_00..Sensor_31 are sections 0..31 and map straight to the
                            // sensorParam slots.
                            index = (byte) (section);
                            switch (line) {
                            case 0: sensorParam[index].name = value; break;
                            case 1: sensorParam[index].sensorType = Integer.valueOf( value ); break;
                            case 2: sensorParam[index].indexUPS = Integer.valueOf( value ); break;
                            case 3: sensorParam[index].indexSensor = Integer.valueOf( value ); break;
                            case 4: sensorParam[index].humThrUp = Integer.valueOf( value ); break;
                            case 5: sensorParam[index].humThrDown = Integer.valueOf( value ); break;
                            case 6: sensorParam[index].tempThrUp = Integer.valueOf( value ); break;
                            case 7: sensorParam[index].tempThrDown = Integer.valueOf( value ); break;
                            case 8: sensorParam[index].dgInputNormalOpen = Integer.valueOf( value ); break;
                            case 9: sensorParam[index].dgOutputEnableUps = Integer.valueOf( value ); break;
                            case 10: sensorParam[index].dgOutputUps = Integer.valueOf( value ); break;
                            case 11: sensorParam[index].dgOutputEnableSensor = Integer.valueOf( value ); break;
                            case 12: sensorParam[index].dgOutputSensor = Integer.valueOf( value ); break;
                            }
                            break;
                }
            break;
        case 4:
            switch (section) {
                    default:
                        // jobsSTS.ini uses the same key positions as jobs.ini and fills
                        // JobParamSTS. The same mask applies: shutdown is kept only for even slots
                        // other than 2 and 4.
                        index = (byte) section;
                        switch (line) {
                            case 0: JobParamSTS[index].log = Integer.valueOf( value ); break;
                            case 1: JobParamSTS[index].log_delay = Integer.valueOf( value ); break;
                            case 2: JobParamSTS[index].execute = Integer.valueOf( value ); break;
                            case 3: JobParamSTS[index].execute_delay = Integer.valueOf( value ); break;
                            case 4: JobParamSTS[index].execute_interval = Integer.valueOf( value ); break;
                            case 5: JobParamSTS[index].file = value; break;
                            case 6: JobParamSTS[index].local = Integer.valueOf( value ); break;
                            case 7: JobParamSTS[index].local_delay = Integer.valueOf( value ); break;
                            case 8: JobParamSTS[index].local_interval = Integer.valueOf( value ); break;
                            case 9: JobParamSTS[index].broadcast = Integer.valueOf( value ); break;
                            case 10: JobParamSTS[index].broadcast_delay = Integer.valueOf( value ); break;
                            case 11: JobParamSTS[index].broadcast_interval = Integer.valueOf( value ); break;
                            case 12:
                                JobParamSTS[index].shutdown = Integer.valueOf( value ); 
                                if (index%2 != 0) JobParamSTS[index].shutdown = 0;
                                else
                                switch (index) {
                                    case 2: JobParamSTS[index].shutdown = 0; break;
                                    case 4: JobParamSTS[index].shutdown = 0; break;
                                }
                                break;
                            case 13: JobParamSTS[index].shutdown_delay = Integer.valueOf( value ); break;
                            case 14: JobParamSTS[index].email = Integer.valueOf( value ); break;
                            case 15: JobParamSTS[index].email_delay = Integer.valueOf( value ); break;
                            case 16: JobParamSTS[index].sms = Integer.valueOf( value ); break;
                            case 17: JobParamSTS[index].sms_delay = Integer.valueOf( value ); break;
                            case 18: JobParamSTS[index].call = Integer.valueOf( value ); break;
                            case 19: JobParamSTS[index].call_delay = Integer.valueOf( value ); break;
                            case 20: JobParamSTS[index].fax = Integer.valueOf( value ); break;
                            case 21: JobParamSTS[index].fax_delay = Integer.valueOf( value ); break;
                            case 22: JobParamSTS[index].voice = Integer.valueOf( value ); break;
                            case 23: JobParamSTS[index].voice_delay = Integer.valueOf( value ); break;
                            case 24: JobParamSTS[index].message = value; break;
                        }    
                        break;
                }
            break;                    

         
         }
      return 0;
    }
  
  /**
   * Reads jobs.ini as file kind 1 into JobParam.
   */
  public static int loadJobs(boolean compare ) throws IOException {
    String FileName = "jobs.ini";
    int result = ReadINIFile(1, FileName, compare);
    
    return result;
    
  }

  /**
   * Reads jobsSTS.ini as file kind 4 into JobParamSTS.
   */
  public static int loadJobsXTS(boolean compare ) throws IOException {
    String FileName = "jobsSTS.ini";
    int result = ReadINIFile(4, FileName, compare);
    
    return result;
    
  }

  /**
   * Reads sensor.ini as file kind 3 into sensorParam.
   */
  public static int loadSensor(boolean compare ) throws IOException {
    String FileName = "sensor.ini";
    int result = ReadINIFile(3, FileName, compare);
    
    
    return result;
  }

  /**
   * Loads group_00.ini..group_09.ini into GroupParam[0..9]. g_index must be set before each call,
   * because FillVar and the empty-file check in ReadINIFile use it to pick the group. Returns
   * the last file's result only.
   */
  public static int loadGroups(boolean compare ) throws IOException {
  int result=0;  
    for (int i = 0; i < Constants.MAX_GROUPS; i++) {
        String FileName = "group_";
        // Slot numbers below 10 get a leading zero, matching the names that saveGroups writes and
        // compare checks: slot 3 reads group_03.ini and slot 12 would read group_12.ini.
        if (i < 10)  FileName = FileName + "0";
        FileName = FileName + i +".ini";

        g_index= i;
        result = ReadINIFile(2, FileName, compare);
  
    }
    return result;
  }
    
    
    /**
     * Writes sollalor.ini, or sollalor.in$ when temp is true, overwriting any existing file. String
     * values are written inside double quotes, and numbers are written bare. The reader strips one
     * leading quote and stops at the next one, so a value that itself contains a quote is cut
     * short on reload. Lines end in CR LF.
     */
    public static int saveINI(boolean temp) throws IOException {
        String filename;
          
        String aktDir = System.getProperty("user.dir");
        if (temp) filename = "sollalor.in$";
        else      filename = "sollalor.ini";
        
        File inifile;
        inifile = new File(aktDir, filename);

        // FileWriter truncates or creates the target before anything is written, so a failure part
        // way through leaves it incomplete.
        FileWriter fileWriter = new FileWriter(inifile);
        BufferedWriter writer = new BufferedWriter(fileWriter);

        if (INI.DebugMode > 0) {
            System.out.print(" INI file: " + inifile.getName());
        }
        // The header lines begin with ';', which ReadINIFile skips.
        writer.write( "; This is file with configuration parameters for SOLLALOR \r\n" );
        writer.write( "; Do not change any line !\r\n" );
        writer.write( "\r\n" );

        writer.write( "[System]\r\n" );
        // i walks the LineNames row in step with the writes: the n-th write in a section takes the
        // n-th key name, and the reader maps that name back to the same FillVar case. Adding or
        // moving a write without the same change in the row puts values under other keys. Example:
        // the fourth write here gets Language, and on load its value returns to INI.Language.
        int i = 0;
        writer.write( LineNames[0][0][i++] +"=\"" + SystemName + "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=\"" + SystemLocation + "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=\"" + SystemContact + "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.Language ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.EventLog ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DataLog ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DataLogRate ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DataLogMin ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DataLogMax ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.SaveFiles ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=\"" +KeyCode+ "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=\"" +SerialNumber+ "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=\"" +LicenceNumber+ "\"\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.EnabledGroups ) + "\r\n" );
        writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DisabledDeviceActions ) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.LostCommRaiseAlarm) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DisableShutdownForSingleUPS) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.AutoClose) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DisableJobs) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.IgnoreRemoteUPSCommands) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.OEMMode) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.DebugMode) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.PasswordProtection) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.ShutdownType) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.HibernateSupport) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.debugLog) + "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.delayOfAlarms) + "\r\n" );
            // DelayApplication has no backing field and is written as a fixed 0.
            writer.write( LineNames[0][0][i++] +"="+"0"+ "\r\n" );
            writer.write( LineNames[0][0][i++] +"=" + String.valueOf(INI.NOdemon) + "\r\n" );
        writer.write( "\r\n" );

        int index;
        // Only ports with a non-empty PortName get a section. A skipped slot is absent from the
        // file, so on the next load it is not cleared and keeps whatever value memory holds then.
        for (index=0; index<Constants.MAX_PORTS; index++) {
          if (PortParam[index].PortName.length() > 0) {
            writer.write( "[Serial_" );
            // Indexes below 10 get a leading zero so the header matches SectionNames entries such
            // as Serial_03.
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][1][i++] +"=\"" +PortParam[index].PortName+ "\"\r\n" );
            writer.write( LineNames[0][1][i++] +"=" + String.valueOf(PortParam[index].Baudrate) + "\r\n" );
            writer.write( LineNames[0][1][i++] +"=" + String.valueOf(PortParam[index].Bits) + "\r\n" );
            writer.write( LineNames[0][1][i++] +"=" + String.valueOf(PortParam[index].Stop) + "\r\n" );
            writer.write( LineNames[0][1][i++] +"=" + String.valueOf(PortParam[index].Parity) + "\r\n" );
            writer.write( LineNames[0][1][i++] +"=" + String.valueOf(PortParam[index].CheckRate) + "\r\n" );
            writer.write( "\r\n" );
          }
        }
        // Network, EmailConfig, SMSConfig and ModemConfig, like the config sections at the end,
        // are written whether or not they are in use.
        writer.write( "[Network]\r\n" );
        i = 0;
                    
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(CheckRate) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(ServerAllowed) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(INI.UDPPort) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(INI.SNMPAllowed) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(INI.HTTPAllowed) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=\"" + HTTPPath + "\"\r\n" );                  
        writer.write( LineNames[0][2][i++] +"=\"" + RemoteIPAddress + "\"\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(RemoteDevice) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(RemoteConnection) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=" + String.valueOf(RemoteAutoStart) + "\r\n" );
        writer.write( LineNames[0][2][i++] +"=\"" + BrowseIPAddress + "\"\r\n" );
        writer.write( "\r\n" );

        writer.write( "[EmailConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][3][i++] +"=" + String.valueOf(SMTPParam. allowed ) + "\r\n" );
        writer.write( LineNames[0][3][i++] +"=\"" +SMTPParam. server+ "\"\r\n" );
        writer.write( LineNames[0][3][i++] +"=\"" +SMTPParam. domain+ "\"\r\n" );
        // A port of 0 becomes 25 and a timeout of 0 becomes 5. These defaults are written back
        // into SMTPParam as well as into the file, so a save or compare changes the values in
        // memory.
        if (SMTPParam. port == 0) SMTPParam. port = 25;
        writer.write( LineNames[0][3][i++] +"=" + String.valueOf(SMTPParam. port ) + "\r\n" );
        writer.write( LineNames[0][3][i++] +"=\"" +SMTPParam. name+ "\"\r\n" );
        writer.write( LineNames[0][3][i++] +"=\"" +SMTPParam. address+ "\"\r\n" );
        if (SMTPParam. timeout == 0) SMTPParam. timeout = 5;
        writer.write( LineNames[0][3][i++] +"=" + String.valueOf(SMTPParam. timeout) + "\r\n" );
        writer.write( LineNames[0][3][i++] +"=\"" +String.valueOf(SMTPParam. subject)+ "\"\r\n" );
        writer.write( "\r\n" );

        writer.write( "[SMSConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][4][i++] +"=" + String.valueOf(SMSModemParam.Allowed ) + "\r\n" );
        writer.write( LineNames[0][4][i++] +"=\"" +SMSModemParam.PortName+ "\"\r\n" );
        writer.write( LineNames[0][4][i++] +"=\"" +SMSModemParam.Number1+ "\"\r\n" );
        writer.write( LineNames[0][4][i++] +"=" + String.valueOf(SMSModemParam.Type ) + "\r\n" );

        writer.write( "\r\n" );

        writer.write( "[ModemConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][5][i++] +"=" + String.valueOf(ModemParam.Allowed ) + "\r\n" );
        writer.write( LineNames[0][5][i++] +"=\"" +ModemParam. PortName+ "\"\r\n" );
        writer.write( LineNames[0][5][i++] +"=\"" +ModemParam. Number1+ "\"\r\n" );
        writer.write( LineNames[0][5][i++] +"=\"" +ModemParam. Number2+ "\"\r\n" );
      writer.write( LineNames[0][5][i++] +"=" + String.valueOf(ModemParam. Repeat ) + "\r\n" );
        writer.write( LineNames[0][5][i++] +"=" + String.valueOf(ModemParam. Delay ) + "\r\n" );
        writer.write( LineNames[0][5][i++] +"=\"" +ModemParam. InitString+ "\"\r\n" );
        writer.write( LineNames[0][5][i++] +"=\"" +ModemParam. DialString+ "\"\r\n" );
        writer.write( LineNames[0][5][i++] +"=" + String.valueOf(ModemParam. Accept_incomming_calls ) + "\r\n" );
        writer.write( "\r\n" );

        // Email, SMS, schedule, message and UPS slots follow the same rule as ports: a section is
        // written only when the slot's key string (Name, Data or UPSName) is non-empty.
        for (index=0; index<Constants.MAX_EMAIL; index++ ) {
          if ( EmailParam[index]. Name.length() > 0) {
            writer.write( "[Email_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][6][i++] +"=\"" +EmailParam[index]. Name+ "\"\r\n" );
            writer.write( LineNames[0][6][i++] +"=\"" +EmailParam[index]. EmailAddress+ "\"\r\n" );
            writer.write( "\r\n" );
          }
        }

        for (index=0; index<10; index++ ) {
          if (SMSParam[index]. Name.length() > 0) {
            writer.write( "[SMS_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][7][i++] +"=\"" +SMSParam[index].Name+ "\"\r\n" );
            writer.write( LineNames[0][7][i++] +"=\"" +SMSParam[index].TelNumber+ "\"\r\n" );
            writer.write( "\r\n" );
          }
        }

        // Schedules are saved only as the Data string; the other TScheduleParam fields are not
        // written.
        for (index=0; index<Constants.MAX_SCHEDULE; index++ ) {
          if (ScheduleParam[index].Data.length() > 0) {
            writer.write( "[Schedule_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][8][i++] +"=\"" +ScheduleParam[index].Data+ "\"\r\n" );
            writer.write( "\r\n" );
          }
        }

        for (index=0; index<10; index++ ) {
          if (MessParam1[index].Name.length() > 0) {
            writer.write( "[Mess_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][9][i++] +"=\"" +MessParam1[index].Name+ "\"\r\n" );
            writer.write( "\r\n" );
          }
        }

        // A UPS slot with an empty UPSName is not written, even if its other fields are set.
        for (index=0; index<Constants.MAX_DEV; index++ ) {
          if ( INI.UPSParam[index].UPSName.length() > 0) {
            writer.write( "[UPS_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            i = 0;
            writer.write( LineNames[0][10][i++] +"=\"" +INI.UPSParam[index].UPSName+ "\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +INI.UPSParam[index].Type+ "\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +INI.UPSParam[index].Serial+ "\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].Connection) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +INI.UPSParam[index].Port+ "\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].Address) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +INI.UPSParam[index].IPAddress+ "\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].Device) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].MessageAllowed ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].MessageDelay ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].MessageRate ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].MessageType) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].SystemShutdown ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].SystemShutDelayAllow ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].SystemShutLeadAllow ) + "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].SystemShutdownDelay )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].SystemShutdownLead )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].UPSShutdown )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].UPSShutdownDelay )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].UPSReboot )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].Password )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].haveSensor)+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].rtgConn )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=" + String.valueOf(INI.UPSParam[index].rtgTimeout )+ "\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +String.valueOf(INI.UPSParam[index].snmpGetComm)+"\"\r\n" );
            writer.write( LineNames[0][10][i++] +"=\"" +String.valueOf(INI.UPSParam[index].snmpSetComm)+"\"\r\n" );
            writer.write( "\r\n" );
          }
        }

        writer.write( "[MessConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][11][i++] +"=" + String.valueOf(MessParam. Type ) + "\r\n" );
        writer.write( "\r\n" );

        writer.write( "[UpsviewModemConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][12][i++] +"=\"" +UpsviewModemParam.PortName+ "\"\r\n" );
        writer.write( LineNames[0][12][i++] +"=\"" +UpsviewModemParam.Number+ "\"\r\n" );
        writer.write( LineNames[0][12][i++] +"=" + String.valueOf(UpsviewModemParam.DeviceNo) + "\r\n" );
        writer.write( LineNames[0][12][i++] +"=\"" +UpsviewModemParam.InitString+ "\"\r\n" );
        writer.write( LineNames[0][12][i++] +"=\"" +UpsviewModemParam.DialString+ "\"\r\n" );
        writer.write( "\r\n" );

        writer.write( "[WapConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][13][i++] +"=" + String.valueOf(WapParam.Allowed) + "\r\n" );
        // Same 9200 default as in FillVar, written back into WapParam before the port is saved.
        if ( WapParam.Port == 0) WapParam.Port = 9200;
        writer.write( LineNames[0][13][i++] +"=" + String.valueOf(WapParam.Port) + "\r\n" );
        writer.write( "\r\n" );

        writer.write( "[FaxConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][14][i++] +"=" + String.valueOf(FaxParam.Allowed) + "\r\n" );
        writer.write( LineNames[0][14][i++] +"=" + String.valueOf(FaxParam.LocalRemote) + "\r\n" );
        writer.write( LineNames[0][14][i++] +"=\"" +FaxParam.Fax+ "\"\r\n" );
        writer.write( LineNames[0][14][i++] +"=\"" +FaxParam.Name+ "\"\r\n" );
        writer.write( LineNames[0][14][i++] +"=\"" +FaxParam.Company+ "\"\r\n" );
        writer.write( LineNames[0][14][i++] +"=\"" +FaxParam.Number+ "\"\r\n" );
        writer.write( "\r\n" );

        writer.write( "[VoiceConfig]\r\n" );
        i = 0;
        writer.write( LineNames[0][15][i++] +"=" + String.valueOf(VoiceParam.Allowed) + "\r\n" );
        writer.write( LineNames[0][15][i++] +"=" + String.valueOf(VoiceParam.ModemID) + "\r\n" );
        writer.write( LineNames[0][15][i++] +"=" + String.valueOf(VoiceParam.Delay) + "\r\n" );
        writer.write( LineNames[0][15][i++] +"=" + String.valueOf(VoiceParam.Retry) + "\r\n" );
        writer.write( LineNames[0][15][i++] +"=\"" +VoiceParam.Number+ "\"\r\n" );
        writer.write( "\r\n" );

        // Closing flushes the buffered text; until then the file on disk may be incomplete.
        writer.close();
        if (DebugMode > 0) {
            System.out.println("  saved");
        }

        return 0;
   }
    /**
     * Writes every job slot, used or not, so jobs.ini gets MAX_JOBS sections from Job_00 on. Key
     * names come from LineNames[1][0] in the same order as FillVar's kind-1 cases.
     */
    public static int saveJobs(boolean temp) throws IOException {
        String filename;
        
        String aktDir = System.getProperty("user.dir");
        if (temp) filename = "jobs.in$";
        else      filename = "jobs.ini";
        
        File inifile;
        inifile = new File(aktDir, filename);

        FileWriter fileWriter = new FileWriter(inifile);
        BufferedWriter writer = new BufferedWriter(fileWriter);

        if (INI.DebugMode > 0) {
            System.out.print(" INI file: " + inifile.getName());
        }
        writer.write( "; This is file with configuration parameters for SOLLALOR \r\n" );
        writer.write( "; Do not change any line !\r\n" );
        writer.write( "\r\n" );
        int index;
        for (index=0; index<Constants.MAX_JOBS; index++) {

            writer.write( "[Job_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            int i = 0;


            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].log) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].log_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].execute) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].execute_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].execute_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=\"" +INI.JobParam[index].file+ "\"\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].local) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].local_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].local_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].broadcast) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].broadcast_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].broadcast_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].shutdown) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].shutdown_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].email) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].email_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].sms) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].sms_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].call) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].call_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].fax) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].fax_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].voice) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParam[index].voice_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=\"" +INI.JobParam[index].message+ "\"\r\n" );                  
            writer.write( "\r\n" );

            
        }
        writer.close();
        if (DebugMode > 0) {
            System.out.println("  saved");
        }

        return 0;
   }     
   
   /**
    * Writes JobParamSTS in the same layout as jobs.ini. It takes key names from LineNames[1][0],
    * the jobs.ini row, which holds the same names in the same order as LineNames[4][0] used by the
    * reader, so the two rows must change together.
    */
   public static int saveJobsXTS(boolean temp) throws IOException {
        String filename;
        
        String aktDir = System.getProperty("user.dir");
        if (temp) filename = "jobsSTS.in$";
        else      filename = "jobsSTS.ini";
        
        File inifile;
        inifile = new File(aktDir, filename);

        FileWriter fileWriter = new FileWriter(inifile);
        BufferedWriter writer = new BufferedWriter(fileWriter);

        if (INI.DebugMode > 0) {
            System.out.print(" INI file: " + inifile.getName());
        }
        writer.write( "; This is file with configuration parameters for SOLLALOR \r\n" );
        writer.write( "; Do not change any line !\r\n" );
        writer.write( "\r\n" );
        int index;
        for (index=0; index<Constants.MAX_JOBS; index++) {

            writer.write( "[Job_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            int i = 0;


            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].log) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].log_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].execute) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].execute_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].execute_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=\"" +INI.JobParamSTS[index].file+ "\"\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].local) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].local_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].local_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].broadcast) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].broadcast_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].broadcast_interval) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].shutdown) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].shutdown_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].email) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].email_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].sms) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].sms_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].call) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].call_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].fax) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].fax_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].voice) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=" + String.valueOf(INI.JobParamSTS[index].voice_delay) + "\r\n" );
            writer.write( LineNames[1][0][i++] +"=\"" +INI.JobParamSTS[index].message+ "\"\r\n" );                  
            writer.write( "\r\n" );

            
        }
        writer.close();
        if (DebugMode > 0) {
            System.out.println("  saved");
        }

        return 0;
   }

   
   
   
   /**
    * Writes every sensor slot, named or not, with key names from LineNames[3][0] in FillVar's
    * kind-3 order.
    */
   public static int saveSensor(boolean temp) throws IOException {
        String filename;
        
        String aktDir = System.getProperty("user.dir");
        if (temp) filename = "sensor.in$";
        else      filename = "sensor.ini";
        
        File inifile;
        inifile = new File(aktDir, filename);

        FileWriter fileWriter = new FileWriter(inifile);
        BufferedWriter writer = new BufferedWriter(fileWriter);

        if (INI.DebugMode > 0) {
            System.out.print(" INI file: " + inifile.getName());
        }
        writer.write( "; This is file with configuration parameters for SOLLALOR \r\n" );
        writer.write( "; Do not change any line !\r\n" );
        writer.write( "\r\n" );

        int index;
        for (index=0; index<Constants.MAX_SENSOR; index++) {

            writer.write( "[Sensor_" );
            if ( index < 10) writer.write( "0" );
            writer.write( ("" + index) + "]\r\n" );
            int i = 0;


            writer.write( LineNames[3][0][i++] +"=\"" +INI.sensorParam[index].name+ "\"\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].sensorType) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].indexUPS) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].indexSensor) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].humThrUp) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].humThrDown) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].tempThrUp) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].tempThrDown) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].dgInputNormalOpen) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].dgOutputEnableUps) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].dgOutputUps) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].dgOutputEnableSensor) + "\r\n" );
            writer.write( LineNames[3][0][i++] +"=" + String.valueOf(INI.sensorParam[index].dgOutputSensor) + "\r\n" );
            writer.write( "\r\n" );

            
        }
        writer.close();
        if (DebugMode > 0) {
            System.out.println("  saved");
        }

        return 0;
   }
   
   /**
    * Writes one file per group slot. A group with a name gets a file. For a group without one, no
    * file is written and any existing file of that name (.in$ when temp, .ini otherwise) is
    * deleted, so clearing a group's name removes its file on the next save.
    */
   public static int saveGroups(boolean temp) throws IOException {
        String filename;
        
        String aktDir = System.getProperty("user.dir");
        // Names are built as in loadGroups and compare, so all three agree on each group_NN name.
        for (int i_g = 0; i_g < Constants.MAX_GROUPS; i_g++) {

            filename = "group_";
            if (i_g < 10) filename = filename + "0";
            filename = filename + i_g;
            if (temp) filename = filename + ".in$";
            else      filename = filename + ".ini";
            File inifile = new File(aktDir, filename);

            if (GroupParam[i_g].Name.length() > 0) {
                if (INI.DebugMode > 0) {
                    System.out.print(" INI file: " + inifile.getName());
                }

                FileWriter fileWriter = new FileWriter(inifile);
                BufferedWriter writer = new BufferedWriter(fileWriter);
                writer.write( "; This is file with configuration parameters for SOLLALOR \r\n" );
                writer.write( "; Do not change any line !\r\n" );
                writer.write( "\r\n" );

                writer.write( "[Common]\r\n" );
                int i = 0;

                                   writer.write( LineNames[2][0][i++] +"=\"" +GroupParam[i_g].Name+ "\"\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].AllowedBatteryShutdown) + "\r\n"  );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].AllowedSystemShutdown) + "\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].AllowedUPSShutdown) + "\r\n" );
                // AllowedUPSReboot has no field in TGroupsParam and is always written as 1;
                // FillVar ignores it on load.
                writer.write( LineNames[2][0][i++] +"=1" + "\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].BatteryRuntimeShutdown) + "\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].SystemShutdownDelay) + "\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].UPSShutdownDelay) + "\r\n" );
                writer.write( LineNames[2][0][i++] +"=" + String.valueOf(GroupParam[i_g].redundancyLevel) + "\r\n" );
                writer.write( "\r\n" );
                writer.write( "[UPS]\r\n" );
                i = 0;
                int index;
                // Only positive UPS entries are written, and the key counter i advances only for
                // those, so gaps close up. Example: Ups {0, 5, 0, 7} is saved as UPS_00=5 and
                // UPS_01=7 and reloads into Ups[0] and Ups[1].
                for (index = 0; index < Constants.MAX_GROUP_UPS; index++) {
                    if (GroupParam[i_g].Ups[index] > 0) {
                        writer.write(LineNames[2][1][i++] + "=" + GroupParam[i_g].Ups[index] + "\r\n");

                    }
                }
                writer.write("\r\n");

                for (index = 0; index < Constants.MAX_GROUP_EVENTS; index++) {
                    // An event is saved only when its first type is positive. Its header keeps the
                    // event's own index, so Event_05 stays Event_05 even when earlier events are
                    // skipped.
                    if (GroupParam[i_g].Events.Event[index].Type[0] > 0) {
                        writer.write("[Event_");
                        if (index < 10) {
                            writer.write("0");
                        }
                        writer.write(("" + index) + "]\r\n");
                        i = 0;
// The event row is written as Type1..6, then Priority1..6, then the 25 job keys, the same
// positions that FillVar reads back.
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[0]) + "\r\n"  );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[1]) + "\r\n"  );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[2]) + "\r\n"  );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[3]) + "\r\n"  );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[4]) + "\r\n"  );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Type[5]) + "\r\n"  );

 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[0]) + "\r\n"  );
 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[1]) + "\r\n"  );
 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[2]) + "\r\n"  );
 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[3]) + "\r\n"  );
 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[4]) + "\r\n"  );
 writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Priority[5]) + "\r\n"  );



writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.log) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.log_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.execute) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.execute_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.execute_interval) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=\"" +GroupParam[i_g].Events.Event[index].Jobs.file+ "\"\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.local) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.local_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.local_interval) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.broadcast) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.broadcast_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.broadcast_interval) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.shutdown) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.shutdown_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.email) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.email_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.sms) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.sms_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.call) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.call_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.fax) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.fax_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.voice) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=" + String.valueOf(GroupParam[i_g].Events.Event[index].Jobs.voice_delay) + "\r\n" );
writer.write( LineNames[2][2][i++] +"=\"" +GroupParam[i_g].Events.Event[index].Jobs.message+ "\"\r\n" );                  
writer.write( "\r\n" );


                    }
                }
                writer.close();

                if (DebugMode > 0) {
                    System.out.println("  saved");
                }
            } else {
                // For an unnamed group any file of this name is deleted, so a later load finds
                // none and compare sees a missing .in$.
                if (inifile.exists()) {
                    if (INI.DebugMode > 0) {
                        System.out.print("\n INI file: " + inifile.getName());
                    }
                    inifile.delete();
                    if (INI.DebugMode > 0) {
                        System.out.println("  deleted");
                    }
                }
            }
        }

        return 0;
   }
   


    /**
     * Maps the two characters at positions 10 and 11 of a key code or model name to a brand
     * number: RN gives 2, RU 0, 55 1, C2 4, B8 5, and anything else 3. A string shorter than 12
     * characters makes substring throw, and the method returns 255. Example: a 12-character string
     * ending in C2 gives 4.
     */
    public static int getBrand(String txt) {
        String s;
        try {
            s = txt.substring(10, 12);
        } catch (IndexOutOfBoundsException e) {
            s = "";
            return 255;
        }


        if (s.equals("RN")) {
            return 2;
        }
        if (s.equals("RU")) {
            return 0;
        }
        if (s.equals("55")) {
            return 1;
        }
        if (s.equals("C2")) {
            return 4;
        }
        
        if (s.equals("B8")) {
            return 5;
        }
        
        return 3;
    }
    
    /**
     * Decodes a 12-character model name into the static FindModel_ fields and returns the name, or
     * resets those fields to defaults and returns an empty string. Characters 0-4 choose the
     * protocol, character 6 the baud rate and characters 10-11 the brand; characters 5 and 7-9 are
     * not examined. Example: GPSERx9xxxRU sets protocol DEV_RIELLOGPSER, address support 1, 9600
     * baud and brand 0. Any other length, an unknown prefix or a baud digit other than 1, 2, 4 or
     * 9 gives the defaults.
     */
    public static String FindUpsModelTxt(String name) {
        char encoded_type = 0;
        char error = 0;

        // Only names of exactly 12 characters are decoded, which keeps the substring and charAt
        // calls below within range.
        if (name.length() == 12) {
            encoded_type = 1;
            INI.FindModel_ModelName = name;
            String s;
            try {
                s = name.substring(0, 5);
            } catch (IndexOutOfBoundsException e) {
                s = "";
            }

            FindModel_Protocol = 255;
            if (s.equals("SENTR")) {
                FindModel_Protocol = Constants.DEV_RIELLOSENTRY;
                FindModel_AddressSupport = 1;
            }
            if (s.equals("GPSER")) {
                FindModel_Protocol = Constants.DEV_RIELLOGPSER;
                FindModel_AddressSupport = 1;
            }
            // An unknown prefix counts as an error even though the baud rate and brand are still
            // decoded; the check at the end then discards them.
            if (FindModel_Protocol == 255) {
                error++;
            }

            switch (name.charAt(6)) {
                case '1':
                    FindModel_Baudrate = 1200;
                    break;
                case '2':
                    FindModel_Baudrate = 2400;
                    break;
                case '4':
                    FindModel_Baudrate = 4800;
                    break;
                case '9':
                    FindModel_Baudrate = 9600;
                    break;
                default:
                    error++;
            }
            // The brand is not checked for errors: an unknown pair gives 3 and the name still
            // decodes.
            FindModel_Brand = getBrand(name);
        }


        if (error > 0) {
            encoded_type = 0;
        }
        // Defaults for any name that was not decoded: protocol 255, no address support, 2400 baud
        // and brand 255.
        if (encoded_type == 0) {
            INI.FindModel_ModelName = "Unknow model";
            FindModel_Protocol = 255;
            FindModel_AddressSupport = 0;
            FindModel_Baudrate = 2400;
            FindModel_Brand = 255;
            return "";
        }

        return FindModel_ModelName;
    }

    /**
     * Derives a number from the text in buffer. Each of the first source.length() entries is
     * masked with 0x8F, which keeps bit 7 and the low four bits; the sum becomes (sum + 33) * 2 *
     * 16823, returned in decimal. The result parameter is overwritten, so the value passed in does
     * not matter. Example: one entry 'A' (0x41) adds 0x41 & 0x8F = 1, giving 1143964; an empty
     * source gives 33 * 2 * 16823 = 1110318.
     */
    static String EncodeFULL(String source, String result) {
        char buffer[] = new char[50];
        long pom = 0;
        CRielloData.stringToArray(buffer, source);
        for (int i = 0; i < source.length(); i++) {
            pom += (long) (buffer[i] & 0x8F);
        }

        pom = (pom + 33) * 2 * 16823;

        result = "" + pom;
        return result;
    }

    /**
     * Returns 1 only when LicenceNumber equals, as exact text, the decimal string EncodeFULL
     * derives from SerialNumber, and 0 otherwise. The initial value of code_str is unused, because
     * EncodeFULL ignores its second argument.
     */
    public static int checkProgramLevel(String SerialNumber, String LicenceNumber) {
        String code_str = "MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM";
        code_str = EncodeFULL(SerialNumber, code_str);
        if (code_str.equals(LicenceNumber)) {
            return 1;
        }
        return 0;
    }

    /**
     * Sums the numeric char values of the first password_str.length() entries of buffer; an empty
     * string gives 0. Example: entries 'a' and 'b' give 97 + 98 = 195. The same characters in any
     * order give the same sum.
     */
    public static int calculatePassword(String password_str) {
        char buffer[] = new char[50];
        int value = 0;
        CRielloData.stringToArray(buffer, password_str);
        for (int i = 0; i < password_str.length(); i++) {
            value += (int) buffer[i];
        }
        return value;
    }
    /**
     * Results of the last FindUpsModelTxt call; every call either sets them from the name or
     * resets them.
     */
    static String FindModel_ModelName;
    static int FindModel_Protocol;
    static int FindModel_AddressSupport;
    static int FindModel_Baudrate;
    static int FindModel_Brand;
    static TScheduleParam ShedAction;
    static TScheduleParam ShedAction1;
    public static byte Language = 0;
    public static String SystemName = "";
    public static String SystemLocation = "";
    public static String SystemContact = "";
    public static byte EventLog;
    public static int DataLog;
    public static int DataLogRate;
    public static int DataLogMin;
    public static int DataLogMax;
    static byte SaveFiles;
    static byte ShutdownType;
    static byte HibernateSupport;
    static byte debugLog;
    public static int delayOfAlarms;
    static byte Reserved;
    public static String KeyCode = "";
    public static String SerialNumber = "";
    public static String LicenceNumber = "";
    public static byte EnabledGroups;
    public static byte DisabledDeviceActions;
    public static byte LostCommRaiseAlarm;
    public static byte DisableShutdownForSingleUPS;
    public static byte AutoClose;
    public static byte DisableJobs;
    public static byte IgnoreRemoteUPSCommands;
    static byte OEMMode;
    static byte NOdemon;
    /**
     * Any value above 0 turns on the console messages of the readers and writers. DebugMode is
     * itself loaded from [System], so a load can switch the messages on or off part way through.
     */
    public static byte DebugMode;
    public static int PasswordProtection;

    /**
     * Inner, not static, class: its instances need an enclosing INI object, which is why only the
     * constructor creates them. A slot counts as used when PortName is non-empty.
     */
    class TPortParam {

        String PortName;        //serial port name
        int Baudrate;          	//speed of serial line
        byte Bits;                  //values 5, 6, 7, 8
        byte Stop;                  // 1 - one stop bit, 2 - two stop bits, 3- one and half stop bits
        byte Parity;                // 0 - None, 1 - Even, 2- Odd
        byte CheckRate;             // in second

        public TPortParam() {
            PortName = "";
        }
    }
    /**
     * Entries are null until an INI object is constructed.
     */
    static TPortParam[] PortParam = new TPortParam[ Constants.MAX_PORTS ];
    public static byte ServerAllowed=0;
    public static byte CheckRate=0;
    public static byte SNMPAllowed=0;
    /**
     * Defaults such as 33000 here hold until a [Network] key overrides them; a later load that
     * lacks the key does not restore them.
     */
    public static int  UDPPort = 33000; 
    public static byte  HTTPAllowed=0;
    public static String  HTTPPath="";
    static String       RemoteIPAddress="127.0.0.1";
    static int          RemoteDevice=1;
    static int          RemoteAutoStart=0;
    static int          RemoteConnection=0;
    static String       BrowseIPAddress="255.255.255.255";   // where browse (GET_BROWSEDATA) is sent

    class TEmailParam {

        String Name;                //Name in non-ASCII encode
        String EmailAddress;        //address in Email format
        public TEmailParam() {
            Name = "";
            EmailAddress = "";
        }
    }
    static TEmailParam[] EmailParam  = new TEmailParam[ Constants.MAX_EMAIL ];

    class TSMSParam {

        public String Name;                 //Name in non-ASCII encode
        public String TelNumber;            //telephone number
        public TSMSParam() {
            Name = "";
            TelNumber = "";
        }
    }
    public static TSMSParam[] SMSParam  = new TSMSParam[ 10 ];

    class TMessParam1 {

        String Name;                 //Name in non-ASCII encode
        public TMessParam1() {
            Name = "";
        }
    }
    static TMessParam1[] MessParam1 = new TMessParam1[ 10 ];

    /**
     * Field order differs from the key order in the file; FillVar and saveINI hold the mapping
     * between LineNames positions and fields. Reserved has no key and is not saved.
     */
    public class TUPSParam {

        public String UPSName;       //name of UPS
        public String Type;          //type of UPS
        public String Serial;        //serial number of UPS
        public int Connection;       //type of communication
        public String Port;          //name of COM or LPT port
        public byte Address;        //address to partyline UPS
        public byte Reserved;       //reserved
        public String IPAddress;    //private IP, if this is private UPS, else empty
        public int Device;          //type of place for connection UPS
        public byte MessageAllowed; //allow sending messages
        public byte MessageDelay;   //delay between sending same messages
        public int MessageRate;     //rate for sending messages
        public byte MessageType;
        public byte SystemShutdown; //allow shudown on this UPS
        public byte SystemShutDelayAllow;       //delaying towards to first system shutdown
        public byte SystemShutLeadAllow;        //lead time to first system shutdown
        public int SystemShutdownDelay; //shutdown delay to first system shutdown
        public int SystemShutdownLead;  //lead time to first system shutdown
        public byte UPSShutdown;        //activation shutdown UPS after system
        public byte UPSReboot;
        public int UPSShutdownDelay;    //delay for shutdown UPS after system
        public int Password;            //password protection
        public byte haveSensor;        //UPS has a sensor
        public int rtgConn=0;
        public int rtgTimeout=0;
        public String snmpGetComm="";
        public String snmpSetComm="";

        public TUPSParam() {
            UPSName = "";
            Type = "";
            Serial = "";
            Port = "";
            IPAddress = "";
        }
    }
    /**
     * Slot n corresponds to section UPS_NN with n padded to two digits.
     */
    public static TUPSParam[] UPSParam  = new TUPSParam[ Constants.MAX_DEV];
    /**
     * The highest loaded UPS slot plus one, kept up to date by FillVar.
     */
    static int numUPSLocali;

    /**
     * Used for JobParam, JobParamSTS and each group event's Jobs. The fields are declared in the
     * same order as the job keys in LineNames, which is also the order the writers save them in.
     */
    public class TJobsParam {

        public int log;
        public int log_delay;

        public int execute;
        public int execute_delay;
        public int execute_interval;
        public String file;

        public int local;
        public int local_delay;
        public int local_interval;

        public int broadcast;
        public int broadcast_delay;
        public int broadcast_interval;

        public int shutdown;
        public int shutdown_delay;

        public int email;
        public int email_delay;

        public int sms;
        public int sms_delay;

        public int call;
        public int call_delay;

        public int fax;
        public int fax_delay;

        public int voice;
        public int voice_delay;

        public String message;


        public TJobsParam() {
            file = "";
            message = "";

        }

    }
/**
 * JobParam is backed by jobs.ini and JobParamSTS by jobsSTS.ini; both hold MAX_JOBS slots, and
 * each save writes every slot.
 */
public static TJobsParam[] JobParam  = new TJobsParam[ Constants.MAX_JOBS];
public static  TJobsParam[] JobParamSTS  = new TJobsParam[ Constants.MAX_JOBS];

/**
 * All 13 fields are saved for every sensor slot, in declaration order.
 */
public class SensorParam {

    public SensorParam() {
        this.name = "";
    }
    public String name = "";
    public int sensorType = 0;
    public int indexUPS = 0;
    public int indexSensor = 0;
    public int humThrUp = 0;
    public int humThrDown = 0;
    public int tempThrUp = 0;
    public int tempThrDown = 0;
    public int dgInputNormalOpen = 0;
    public int dgOutputEnableUps = 0;
    public int dgOutputUps = 0;
    public int dgOutputEnableSensor = 0;
    public int dgOutputSensor = 0;
}

public static SensorParam[] sensorParam = new SensorParam[ Constants.MAX_SENSOR];

    /**
     * Type and Priority hold six entries each, matching Type1..Type6 and Priority1..Priority6. A
     * Type[0] above 0 is what makes saveGroups write the event. Jobs starts null and is filled by
     * the INI constructor.
     */
    public class TGEvent {

        public int Type[] = new int[6];
        public int Priority[] = new int[6];
        public TJobsParam Jobs;
    }

    /**
     * The Event entries start null; the INI constructor fills each one.
     */
    public class TGEvents {

        public TGEvent Event[] = new TGEvent[ Constants.MAX_GROUP_EVENTS ];
    }

    /**
     * An empty Name marks an unused slot: saveGroups writes no file for it and deletes any
     * existing one. Ups entries of 0 or less are not saved.
     */
    public class TGroupsParam {

        public String Name;             //name of group
        public int  Ups[] = new int[Constants.MAX_GROUP_UPS];           //serial numbers of UPS which belonging to this group
        public byte AllowedBatteryShutdown;
        public byte AllowedSystemShutdown;
        public byte AllowedUPSShutdown;
        public int BatteryRuntimeShutdown;
        public int SystemShutdownDelay;
        public int UPSShutdownDelay;
        public byte redundancyLevel;
        public TGEvents Events;

        public TGroupsParam() {
            Name = "";
        }
    }
/**
 * Slot n is read from and written to group_NN.ini, with n padded to two digits.
 */
public static TGroupsParam[] GroupParam  = new TGroupsParam[ Constants.MAX_GROUPS];
    
    
    /**
     * When saved, a port of 0 becomes 25 and a timeout of 0 becomes 5.
     */
    class TSMTPParam {
        byte    allowed;
        byte    timeout;
        String  server;
        String  domain;
        int     port;
        String  name;
        String  address;
        String  subject;

        public TSMTPParam() {
            server = "";
            domain = "";
            name = "";
            address = "";
            subject = "";
        }
    }

    class TModemParam {

      public  byte    Allowed;
      public byte Accept_incomming_calls;   //1-accept    0-decline
      public String  PortName;         	//name of modem port
      public String  Number1;           //first telephone number for dialing
      public String  Number2;           //second telephone number for dialing
      public byte    Repeat;			//number of dialing repeats
      public byte    Delay;			//delay between repeats
      public String  InitString;		//initialization string
      public String  DialString;		//dialing string
      public TModemParam() {
        PortName="";
        Number1="";
        Number2="";
        InitString="";
        DialString="";
      }
    }
    class TSMSModemParam {
      public byte    Allowed;           //1-allowed
      public byte    Type;              //0-NOKIA, 1-SIEMENS
      public String  PortName;          //name of modem port
      public String  Number1;           //telephone number of communication center
      public TSMSModemParam() {
        PortName="";
        Number1="";
      }
    }


    /**
     * Only Data is saved and loaded by this class; the timing fields are not written to any file
     * here.
     */
    public class TScheduleParam {
        String    Data;

        public long       time;             //time of event
        public int       ups_index;        //index of ups
        public int       action_type;      //this constant characterized action to do
        public int       time_type;        //this constant characterized kind event every second, minute, hour, day, month
        public int       time_param;       //parameter for calculation time of event
        int	    Reserved;
        long    last_activated;        //time of last activation

        public TScheduleParam() {
            Data = "";
        }
     }


    public static TScheduleParam[] ScheduleParam  = new TScheduleParam[ Constants.MAX_SCHEDULE];

    class TUpsviewModemParam {
          String  PortName;         //name of modem port
          String  Number;       //number for dialing
          int     DeviceNo;       //serial number device (first is 0)
          String  InitString;      //initialization string
          String  DialString;      //dialing string

          public TUpsviewModemParam() {
            PortName="";
            Number="";
            InitString="";
            DialString="";
          }
    }
    /**
     * These single-object settings are null until the constructor runs; FillVar and saveINI
     * dereference them directly.
     */
    static TSMTPParam           SMTPParam;
    public static TSMSModemParam      SMSModemParam;
    public static TModemParam         ModemParam;
    static TMessParam          MessParam;
    public static TWapParam           WapParam;
    static TFaxParam           FaxParam;
    static TVoiceParam         VoiceParam;
    static TUpsviewModemParam  UpsviewModemParam;

 public static TGroupsParam[]    G_GroupParam  = new TGroupsParam[ Constants.MAX_GROUPS];
                             
      public static byte G_EnabledGroups;
      public static byte G_DisabledDeviceActions;
      public static byte G_LostCommRaiseAlarm;
      public static byte G_DisableShutdownForSingleUPS;
      public static TGroupsParam              INI_G_GroupParam;


    class TMessParam {
        byte Type;
    }

    class TWapParam {
      public  byte    Allowed;
      public int     Port;         //default number for TCP/IP port WAP server = 9200

    }

    class TFaxParam {
      byte    Allowed;
      byte    LocalRemote;	//0-local send, 1-remote send; local send is default
      String  Fax = "";              //string for show fax number
      String  Name = "";            //string for show sender name
      String  Company = "";          //string for show company name
      String  Number = "";       //number for FAX transmission

    }


    class TVoiceParam {
      byte    Allowed;
      byte    ModemID;		//serial number of used modem
      byte    Delay;		//delay between repeats
      byte    Retry;		//# of repeats
      String  Number = "";       //number for calling
 }


   public final static byte MAX_INI_FILES = 3;

    /**
     * 255 means no known section. It starts at 255, so keys that come before any header in the
     * first file read are dropped.
     */
    static int actual_section = 255;
    /**
     * Group slot that ReadINIFile and FillVar fill while a group file is read. loadGroups sets
     * it before each file.
     */
    static int g_index = 0;

    /**
     * Raised by compare_files, by compare on writer errors and by ReadINIFile for an unread file,
     * so it can already be true after load. Within this class only compare clears it.
     */
    public static boolean is_changed = false;
    /**
     * Scratch values shared by ReadINIFile and FillVar. ReadINIFile sets both for the current key
     * line, and FillVar reads line_value instead of taking a parameter, so nothing else may change
     * them between the two calls.
     */
    static String line_name;
    static String line_value;
        
        
    /**
     * Equals the number of key rows in LineNames[0], one for each kind of sollalor.ini section.
     */
    public final static byte MAX_SECTION_TYPES = 16;
    /**
     * The longest key row, the group event row, has 6 + 6 + 25 = 37 names; ReadINIFile tries this
     * many positions for every row.
     */
    public final static byte MAX_LINE_NAMES = 37;
    /**
     * Larger than any SectionNames row, the longest of which has 84 names, so an unknown header
     * always runs past the end of its row in ReadINIFile.
     */
    public final static byte MAX_SECTION_NAMES = 120;
  
    /**
     * Section names per file kind, indexed by the same number ReadINIFile gets as "fileKind": 0
     * sollalor.ini, 1 jobs.ini, 2 group_NN.ini, 3 sensor.ini, 4 jobsSTS.ini. A section's position in
     * its row is the "section" number FillVar switches on, so reordering or inserting names shifts
     * every later section onto other fields. Each writer builds its header text ("[UPS_" plus a
     * two-digit index) and must match an entry here, or the section is skipped on load.
     */
    static String [][] SectionNames = {              
       {"System","Serial_00","Serial_01","Serial_02","Serial_03","Serial_04","Serial_05","Serial_06","Serial_07","Network","EmailConfig",
"SMSConfig","ModemConfig","Email_00","Email_01","Email_02","Email_03","Email_04","Email_05","Email_06","Email_07","Email_08","Email_09","SMS_00","SMS_01",
"SMS_02","SMS_03","SMS_04","SMS_05","SMS_06","SMS_07","SMS_08","SMS_09","Schedule_00","Schedule_01","Schedule_02","Schedule_03","Schedule_04","Schedule_05","Schedule_06",
"Schedule_07","Schedule_08","Schedule_09","Schedule_10","Schedule_11","Schedule_12","Schedule_13","Schedule_14","Schedule_15","Schedule_16","Schedule_17","Schedule_18","Schedule_19","Mess_00","Mess_01",
"Mess_02","Mess_03","Mess_04","Mess_05","Mess_06","Mess_07","Mess_08","Mess_09","UPS_00","UPS_01","UPS_02","UPS_03","UPS_04","UPS_05","UPS_06","UPS_07",
"UPS_08","UPS_09","UPS_10","UPS_11","UPS_12","UPS_13","UPS_14","UPS_15","MessConfig","UpsviewModemConfig","WapConfig","FaxConfig","VoiceConfig"},
        {"Job_00","Job_01","Job_02","Job_03","Job_04","Job_05","Job_06","Job_07","Job_08","Job_09","Job_10","Job_11","Job_12","Job_13","Job_14","Job_15","Job_16","Job_17","Job_18","Job_19","Job_20","Job_21","Job_22","Job_23","Job_24","Job_25","Job_26","Job_27","Job_28","Job_29"},
        {"Common","UPS","Event_00","Event_01","Event_02","Event_03","Event_04","Event_05","Event_06","Event_07","Event_08","Event_09","Event_10","Event_11","Event_12","Event_13","Event_14","Event_15","Event_16","Event_17","Event_18","Event_19","Event_20","Event_21","Event_22","Event_23","Event_24","Event_25","Event_26","Event_27","Event_28","Event_29","Event_30","Event_31","Event_32","Event_33","Event_34","Event_35","Event_36","Event_37","Event_38","Event_39","Event_40","Event_41","Event_42","Event_43","Event_44","Event_45","Event_46","Event_47","Event_48","Event_49","Event_50","Event_51","Event_52","Event_53","Event_54","Event_55","Event_56","Event_57","Event_58","Event_59","Event_60","Event_61","Event_62","Event_63"},
        {"Sensor_00","Sensor_01","Sensor_02","Sensor_03","Sensor_04","Sensor_05","Sensor_06","Sensor_07","Sensor_08","Sensor_09","Sensor_10","Sensor_11","Sensor_12","Sensor_13","Sensor_14","Sensor_15","Sensor_16","Sensor_17","Sensor_18","Sensor_19","Sensor_20","Sensor_21","Sensor_22","Sensor_23","Sensor_24","Sensor_25","Sensor_26","Sensor_27","Sensor_28","Sensor_29","Sensor_30","Sensor_31"},
        {"Job_00","Job_01","Job_02","Job_03","Job_04","Job_05","Job_06","Job_07","Job_08","Job_09","Job_10","Job_11","Job_12","Job_13","Job_14","Job_15","Job_16","Job_17","Job_18","Job_19","Job_20","Job_21","Job_22","Job_23","Job_24","Job_25","Job_26","Job_27","Job_28","Job_29"}};

    /**
     * Key names indexed as [fileKind][row][position]. For sollalor.ini the row comes from
     * ReadINIFile's section-to-row switch; for group files it depends on whether the section is
     * [Common], [UPS] or an event. The position is FillVar's line number and the order in which
     * the writers emit keys. Lookup uses only the current section's row, so a name such as Port
     * can mean different fields in different sections. Example: Message is position 8 of the UPS
     * row and fills UPSParam[n].MessageAllowed.
     */
    static String [][][] LineNames = {
        {
            {
                "Name", "Location", "Contact", "Language", "EventLog", "DataLog", "DataLogRate", "DataLogMin", "DataLogMax", "SaveFiles", "KeyCode", "SerialNumber", "LicenceNumber", "EnabledGroups", "DeviceActions", "LostCommRaiseAlarm", "DisableShutdownForSingleUPS", "AutoClose", "DisableJobs", "IgnoreRemoteUPSCommands", "OEMMode", "DebugMode", "PasswordProtection", "ShutdownType", "HibernateSupport", "DebugLog", "DelayOfAlarms", "DelayApplication", "Nodemon"
            }, {
                "Device", "Baudrate", "Bits", "Stop", "Parity", "CheckRate"
            }, {
                "CheckRate", "Server", "Port", "SNMP", "HTTP", "HTTPPath", "RemoteIPAddress", "RemoteDevice", "RemoteConnection", "RemoteAutoStart", "BrowseIPAddress"
            }, {
                "Allowed", "Server", "Domain", "Port", "Name", "Address", "Timeout", "Subject"
            }, {
                "Allowed", "Port", "SMSCentre", "Type"
            }, {
                "Allowed", "Port", "Number1", "Number2", "Repeat", "Delay", "InitString", "DialString", "IncommingAllowed"
            }, {
                "Name", "EmailAddress"
            }, {
                "Name", "TelNumber"
            }, {
                "Data"
            }, {
                "Name"
            }, {
                "Name", "Type", "Serial", "Connection", "Port", "Address", "IPAddress", "Device", "Message", "MessageDelay", "MessageRate", "MessageType", "SystemShutdown", "SystemShutDelayAllow", "SystemShutLeadAllow", "SystemShutdownDelay", "SystemShutdownLead", "UPSShutdown", "UPSShutdownDelay", "UPSReboot", "Password", "HaveSensor", "RTGConnTime", "RTGTimeout", "SNMPGetComm", "SNMPSetComm"
            }, {
                "Type"
            }, {
                "Port", "Number", "DeviceNo", "InitString", "DialString"
            }, {
                "Allowed", "Port"
            }, {
                "Allowed", "LocalRemote", "Fax", "Name", "Company", "Number"
            }, {
                "Allowed", "ModemID", "Delay", "Retry", "Number"
            }
        }, {
            {
                "Log", "LogDelay", "Execute", "ExecuteDelay", "ExecuteInterval", "File", "LocalMessage", "LocalMessageDelay", "LocalMessageInterval", "NetMessage", "NetMessageDelay", "NetMessageInterval", "Shutdown", "ShutdownDelay", "Email", "EmailDelay","SMS","SMSDelay","Call","CallDelay","Fax","FaxDelay","Voice","VoiceDelay","Message"
            }
        }, {
            {
                "Name", "AllowedBatteryShutdown", "AllowedSystemShutdown", "AllowedUPSShutdown", "AllowedUPSReboot", "BatteryRuntimeShutdown", "SystemShutdownDelay", "UPSShutdownDelay", "RedundancyLevel"
            }, {
                "UPS_00", "UPS_01", "UPS_02", "UPS_03", "UPS_04", "UPS_05", "UPS_06", "UPS_07"
            },{
                "Type1",
      "Type2",
      "Type3",
      "Type4",
      "Type5",
      "Type6",
      "Priority1",
      "Priority2",
      "Priority3",
      "Priority4",
      "Priority5",
      "Priority6",

            "Log", "LogDelay", "Execute", "ExecuteDelay", "ExecuteInterval", "File", "LocalMessage", "LocalMessageDelay", "LocalMessageInterval", "NetMessage", "NetMessageDelay", "NetMessageInterval", "Shutdown", "ShutdownDelay", "Email", "EmailDelay", "SMS", "SMSDelay", "Call", "CallDelay","Fax","FaxDelay","Voice","VoiceDelay","Message"
            }
        }, {
            {
                "Name", "SensorType", "IndexUPS", "IndexSensor", "HumThrUp", "HumThrDown", "TempThrUp", "TempThrDown", "DgInputNormalOpen", "DgOutputEnableUps", "DgOutputUps", "DgOutputEnableSensor", "DgOutputSensor"
            }
        }, {
            {
                "Log", "LogDelay", "Execute", "ExecuteDelay", "ExecuteInterval", "File", "LocalMessage", "LocalMessageDelay", "LocalMessageInterval", "NetMessage", "NetMessageDelay", "NetMessageInterval", "Shutdown", "ShutdownDelay", "Email", "EmailDelay","SMS","SMSDelay","Call","CallDelay","Fax","FaxDelay","Voice","VoiceDelay","Message"
            }
        }
    };


    
}
