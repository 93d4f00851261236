/*
 * Copies thirteen sensor settings from the second INI.SensorParam argument into the first, so the
 * destination comes first. The source is left untouched, and any field holding an object reference
 * ends up shared by both.
 */
package sollalor;

public class Remote
{
   public static void copy(INI.SensorParam SA1, INI.SensorParam SA2)
   {
      SA1.name             = SA2.name;
      SA1.sensorType       = SA2.sensorType;
      SA1.indexUPS         = SA2.indexUPS;
      SA1.indexSensor      = SA2.indexSensor;
      
      SA1.humThrUp         = SA2.humThrUp;        
      SA1.humThrDown       = SA2.humThrDown;      
      SA1.tempThrUp        = SA2.tempThrUp;       
      SA1.tempThrDown      = SA2.tempThrDown;     
      SA1.dgInputNormalOpen = SA2.dgInputNormalOpen;

      SA1.dgOutputEnableSensor = SA2.dgOutputEnableSensor;
      SA1.dgOutputEnableUps = SA2.dgOutputEnableUps;    
      SA1.dgOutputSensor   = SA2.dgOutputSensor;     
      SA1.dgOutputUps      = SA2.dgOutputUps; 
   }
}
