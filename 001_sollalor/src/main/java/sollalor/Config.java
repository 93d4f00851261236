/*
 * Keeps the stored password and the Look byte in static fields and moves them between those fields
 * and config.bin in the working directory. The file layout is 32 password characters, one byte
 * each, followed by the Look byte, 33 bytes in all. LoadConfig fills the static fields from the
 * file and SaveConfig writes them back, and both go through the shared PasswordBuffer.
 * EncodePassword produces the form that CheckPassword compares against Password.
 */
package sollalor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

//--------------------------------------------------------------
// class for the config.bin file
//
//--------------------------------------------------------------
public class Config
{
  static String Password;
  static byte Look;
  public static final byte MAX_PASSLEN = (byte) 32; // maximal pass length
  /**
   * Scratch buffer shared by LoadConfig and SaveConfig; both walk all 32 slots of it.
   */
  static char PasswordBuffer[] = new char[MAX_PASSLEN];

  public Config()
  {
    Password = "";
    Look = 0;
  }

  /**
   * Returns str with each char shifted by its index minus '\n'. For example, index 2 gives
   * c - 10 + 2. Strings longer than 50 chars overflow the buffer.
   */
  public static String EncodePassword(String str)
  {
    char buffer[] = new char[50];
    CRielloData.stringToArray(buffer, str);
    // Only the first str.length() slots are shifted; for example, "AB" becomes 'A' - 10 = '7' and
    // 'B' - 10 + 1 = '9'.
    for (int i = 0; i < str.length(); i++)
      buffer[i] = (char) (buffer[i] - '\n' + (char) i);
    return CRielloData.arrayToString(buffer);
  }

  public static int LoadConfig()
  {
    String aktDir = System.getProperty("user.dir");
    File inifile = new File(aktDir, "config.bin");
    // A missing file, or one shorter than 33 bytes, leaves Password and Look unchanged; the method
    // returns 1 in every case.
    if (inifile.exists())
    {
      try (DataInputStream fr = new DataInputStream(new FileInputStream(inifile)))
      {
        byte b;
        for (int i = 0; i < MAX_PASSLEN; i++)
        {
          b = fr.readByte();
          // Each byte goes back to the char 0..255 that SaveConfig wrote.
          PasswordBuffer[i] = (char) (b & 0xff);
        }
        Password = CRielloData.arrayToString(PasswordBuffer);
        Look = fr.readByte();
        return 1;
      }
      catch (IOException e)
      {
      }
    }
    return 1;
  }

  public static int SaveConfig()
  {
    String aktDir = System.getProperty("user.dir");
    File inifile = new File(aktDir, "config.bin");
    try
    {
      DataOutputStream fr = new DataOutputStream(new FileOutputStream(inifile));
      CRielloData.stringToArray(PasswordBuffer, Password);
      for (int i = 0; i < MAX_PASSLEN; i++)
      {
        // writeByte keeps only the low 8 bits of each char, and LoadConfig maps each byte back to
        // 0..255.
        fr.writeByte(PasswordBuffer[i]);
      }
      fr.writeByte(Look);
      fr.close();
      return 1;
    }
    catch (IOException e)
    {
    }
    return 1;
  }
}
