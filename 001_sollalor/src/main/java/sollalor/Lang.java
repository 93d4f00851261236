/*
 * Holds the user-interface strings in a fixed table of 1100 slots, filled from a language file and
 * read back by number. load first puts a placeholder in every slot, then opens lang_NN.ini in the
 * working directory, finds the line equal to the given section name and reads the following lines
 * into the table. It returns 0 when the section was found, 1 when the file is missing and 2 when
 * the section is absent. load must run before getString, otherwise every slot is still null.
 */
package sollalor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Lang 
{
   static final int MAX_STRINGS = 1100;
   
   static String[] LangText = new String[MAX_STRINGS];
   
   public static String getString(int number)
   {
      // Numbers at or above MAX_STRINGS give the marker "????" instead of a table lookup.
      if(number < MAX_STRINGS) 
         return LangText[number];
      else
         return "????";
   } 

   public static int load(String SectionName) throws IOException
   {
      int i;
      String aktDir;
      String FileName;
      // Placeholders such as "Text 7" remain in any slot the file does not supply.
      for(i = 0; i < MAX_STRINGS; i++)
      {
         LangText[i] = new String("Text " + i);
      }
      
      //----------------------------------------------- Actual directory name
      aktDir = System.getProperty("user.dir");

      //----------------------------------------------- Language file name
      FileName = new String("lang_");
      // Language is zero-padded to two digits: 3 gives lang_03.ini, 12 gives lang_12.ini.
      if(INI.Language < 10)
      {
         FileName = FileName + "0";
      }
      FileName =  FileName + INI.Language;
      FileName =  FileName + ".ini";

      //----------------------------------------------- open language file
      File inifile = new File(aktDir, FileName);
      if(!inifile.exists())
      {
         if(INI.DebugMode > 0) System.out.println("  cannot found !");
         return 1; 
      }
      BufferedReader fr = new BufferedReader(new FileReader(inifile));       
      if(INI.DebugMode > 0) System.out.print("\n Language file: " + inifile.getName());
      
      boolean found = false;
      String s;
      
      while(!found && ((s = fr.readLine()) != null))
      { 
         if(s.equals(SectionName))          
            found = true;                  
      }
      
      if(found)
      {
         i = 0;
         // lines that are skipped with continue do not use up a string index
         while(i < MAX_STRINGS && found)
         {
            String line;
            String name;
            String value;
            String Strname = "String";
            
            // Key expected for slot i, padded to three digits: 5 gives String005, 42 gives
            // String042, 150 gives String150.
            if(i < 10) Strname = Strname + "0";
            if(i < 100) Strname = Strname + "0";
            Strname = Strname + i;
        
            if((line = fr.readLine()) != null)
            {
               // The value skips the '=' and one more character and drops the last character, so
               // the line String005="Yes" yields name String005 and value Yes.
               int index = line.indexOf('=');
               if(index < 0) continue;
               //-------------------------------------------- Get Name
               try { name = line.substring(0, index); } catch(Exception e) { e.printStackTrace(); continue; }
               //-------------------------------------------- Get Value
               try { value = line.substring(index + 2, line.length() - 1); } catch(Exception e) { e.printStackTrace(); i++; continue; }    
               
               //-------------------------------------------- TEXT
               if(name.equals(Strname))                     
               {
                  LangText[i] = value.substring(0);
               } 
            }          
            else
               found = false;           
            i++;
         } 
         
         fr.close();        
  
         if(INI.DebugMode > 0) System.out.println("  loaded."); 
         return 0;
      }
      else
      {
         fr.close();
         if(INI.DebugMode > 0) System.out.println("  cannot find section [Upsview] !"); 
         return 2; 
      }
   }    
}
