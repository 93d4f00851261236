/*
 * Static helpers that report whether one bit is set in a 16-bit value or in a byte array.
 */
package sollalor;

import javax.swing.JViewport;

public class MainWindow extends JViewport
{
   /**
    * Tests bit pos (0 to 15) of sNumber.
    */
   public static boolean test_bit(short sNumber, int pos)  
   {       
      boolean value;
      byte[] b = new byte[12];  
      
      b[0] = (byte)(sNumber % 256);    
      b[1] = (byte)(sNumber >> 8);
      value = test_bit(b, pos);
      
      return value;
   }
   
   /**
    * Bit pos is read from b[pos / 8] at offset pos % 8, so pos 10 tests bit 2 of b[1]; a null
    * array gives false.
    */
   public static boolean test_bit(byte[] b, int pos) 
   {
      int posuv = 0;  
      int offset = 0;
      boolean value;  
   
      if(b == null) return false;
      
      posuv = pos / 8;  
      offset = pos % 8;

      if( (b[posuv] & (1 << offset))>0 )      
         value = true;
      else      
         value = false;       
      
      return value; 
   }
   
}
