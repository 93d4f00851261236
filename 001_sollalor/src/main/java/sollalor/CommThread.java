/*
 * Polls one remote device over UDP and keeps its communication health in shared static state for
 * the UI. A background loop wakes about every 250 ms. When Upsview.SM_Index is 65534 it sends at
 * most one request per second, cycling through identification, status and device-data requests. It
 * then drains every queued reply through udp_receive, which decodes the little-endian header,
 * checks the password and hands the payload to analyze_data. analyze_data copies decoded fields
 * into CRielloData, resets the timeout counter and, for device data, builds the UPSShutStatus
 * bitmask, while the loop counts 5-second silences and after three marks the link as timed out.
 * Browse requests go to INI.BrowseIPAddress, and their replies fill the BrowseData table, which
 * resetBrowse clears and BadBrowseData filters.
 */
package sollalor;

import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.swing.JOptionPane;

public class CommThread extends Thread {

	/**
	 * Both send methods put all six characters of this string into bytes 16 to 21 of each request,
	 * so it must keep at least six characters or charAt throws.
	 */
	static String  UdpCodeVersion = "**0200";		// permanently 4 digits 

/*------------------------------------------*\
|*                                          *|
|*          Socket Data - Variables         *|
|*                                          *|
\*------------------------------------------*/
	static final int BUFFER_SIZE = 2000;
	/**
	 * Payload that a caller fills, together with datalen, before calling udp_rq_data_send; the
	 * bytes are appended after the 16-byte header.
	 */
	static byte[] data = new byte[BUFFER_SIZE];   			// IN/OUT buffer
   static int datalen;
	/**
	 * Reused by every receive, so the decoded fields are only valid until the next packet arrives;
	 * in_length holds how many bytes the last one carried.
	 */
	static byte[]	in_buffer = new byte[BUFFER_SIZE];		// RCV byte buffer as bytes
   static int in_length;
	static byte[] out_buffer = new byte[BUFFER_SIZE];		// SEND byte buffer as bytes
   static int out_length;
	/**
	 * Opened once in the constructor and stays null if opening fails, in which case each send and
	 * receive method returns 9 without doing anything.
	 */
	static DatagramSocket	active_udp_socket;
	static DatagramPacket	outPacket, inPacket;
	/**
	 * Device-data decoder that analyze_data feeds with the whole receive buffer for every
	 * GET_DEVDATA reply.
	 */
	static CRielloData SMDEV;

   /**
    * Header fields of the last received packet, each built from two little-endian bytes.
    */
   static int in_ident;
   static int in_dev;
   static int in_RR;														// Response/Request field
   static int in_password;
   /**
    * Whole seconds since the epoch, refreshed once per loop pass and used by every timer
    * comparison in this class.
    */
   static long real_time;											// Real time [sec] from 1.1.1970
   static long last_result;
   /**
    * Time of the last response that reached analyze_data, or of the timeout that was last counted;
    * the loop measures silence from this value.
    */
   static long lastcomtime;
   /**
    * Time of the last request sent, used to space requests at least TCPIP_INTERVAL seconds apart.
    */
   static long lastrqtime;
   /**
    * Minimum gap before the frame is repainted, chosen in the constructor from the operating
    * system name.
    */
   static long last_refresh_delay;
   static long last_refresh;
   /**
    * Set to 1 after a device-data reply with no communication error, and cleared on timeouts or
    * when CommStatus goes above 200.
    */
   static char ready_status;
   /**
    * Set to 1 after each GET_DEVDATA reply has been decoded.
    */
   static char ready_udp_data;

   static final byte NUM_OF_RQ = 3;
	/**
	 * Rotation of the requests the loop sends; TCPIP_index selects the entry.
	 */
	byte[] TCIP_RQ = { Constants.TCPIP_GET_IDENTIF, Constants.TCPIP_GET_STATUS, Constants.TCPIP_GET_DEVDATA };					// Array with direct TCIP request's
   /**
    * Incremented before each send, so starting from 0 the first request sent is TCIP_RQ[1],
    * followed by 2, then 0, and so on.
    */
   static byte TCPIP_index;
   /**
    * Derived on every loop pass from both CommStatus values, and reported through this public
    * field to code outside the thread.
    */
   public static byte comm_lost;              // 0- init version, 1- lost comm.
   
   /**
    * A response silence of this many seconds counts as one error, and MAX_TCPIP_ERROR such errors
    * in a row mark the link as timed out, which means 15 seconds with the values here.
    */
   static final byte TCPIP_TIMEOUT = 5;   // Response timeout [sec]
   static final byte MAX_TCPIP_ERROR = 3;
   static final byte TCPIP_INTERVAL = 1;
   /**
    * Consecutive timeout count, capped at 255 in the loop and reset to 0 by every packet that
    * analyze_data handles.
    */
   static int tcpip_errors;
   
   /**
    * Both browse arrays share this size; BrowseDataIndex counts the accepted entries, and those
    * entries occupy slots 0 to BrowseDataIndex − 1.
    */
   public static final	int MAX_BROWSE_UPS = 255;
   static String[] BrowseRemoteIPAddress = new String[MAX_BROWSE_UPS];
   public static TBrowseData [] BrowseData = new TBrowseData[MAX_BROWSE_UPS];
   static int BrowseDataIndex;
 
   /**
    * Host address of the sender of the last received packet, or "unknow" when the packet carries
    * none; browse entries record it as their source.
    */
   static String last_peername;
   
   /**
    * One decoded browse reply. The fixed-width text fields are turned into Strings when the reply
    * is parsed.
    */
   public static class TBrowseData
   {	public 	String Version;            
    	public 	String Platform;           
    	public 	String IPAddress;          
    	public 	String Name;               
    	byte  DevType;                
 		public 	byte  	CommType; 
 		public 	String SerialNumber;
   		public 	int  DeviceNo;                 
       	public 	String TypeTxt;            
       	String CommStatusTxt;      // Network error string    
   		public 	String StatusTxt;          
    	int  TimeToShutdown;
    	public 	byte  Password;
    	byte   Reserved;
   }


  /*-----------------------------------------*\
 |*             constructor                 *|
 \*-----------------------------------------*/
   public CommThread( ) {
        // Binds to any free local port. On failure it shows a dialog and returns before the rest
        // of the constructor, so SMDEV, the refresh delay and the BrowseData slots are left unset.
        try {
                active_udp_socket = new DatagramSocket();  // Open UDP port
             }
             catch (SocketException se) {
    			if (INI.DebugMode > 0)
        			System.out.println("\n Error: Port cannot to be opened!");
                      JOptionPane.showMessageDialog(null,"UDP Port cannot to be opened!",
                                                  Lang.getString(4),JOptionPane.ERROR_MESSAGE);
                return;
				}

	    // With a non-Windows name the frame is repainted less often; the delay is 3 seconds there
	    // and 1 second on Windows.
	    if ( !System.getProperty( "os.name" ).substring(0,3).equals("Win"))
			last_refresh_delay = 3;
		else
			last_refresh_delay = 1;
		last_refresh = 0;
		SMDEV = new CRielloData();

	 	// Every slot gets non-null empty values, so BadBrowseData can call length() and equals()
	 	// on any entry before a browse reply has filled it.
	 	for (int i=0; i<MAX_BROWSE_UPS; i++) {
	 		BrowseData[i] = new TBrowseData();
	 		BrowseData[i].Version = new String();
			BrowseData[i].Platform = new String();
			BrowseData[i].IPAddress = new String();
			BrowseData[i].Name = new String();
			BrowseData[i].DevType = 0;	    	
			BrowseData[i].CommType = 0; 
			BrowseData[i].SerialNumber = new String();
			BrowseData[i].DeviceNo = 0;		   		
	  		BrowseData[i].TypeTxt = new String();          		    
	  		BrowseData[i].CommStatusTxt = new String();    		    
	  		BrowseData[i].StatusTxt = new String();          		    
			BrowseData[i].TimeToShutdown = 0;			
			BrowseData[i].Password = 0;		    	
			BrowseData[i].Reserved = 0;	 
			BrowseRemoteIPAddress[i] = "";   	
		
	 	}
   }

  /*-----------------------------------------*\
 |*    Main function of communication thread *|
 \*-----------------------------------------*/
   public synchronized void run() {
	  // Holds the right-hand status-bar text that is rebuilt on each pass.
	  String status_txt = null; 
	  long sec_counter = 0;
	  
   while (true)			// main thread loop
   {
	   // The timer comparisons below work in whole seconds even though the loop runs several times
	   // per second.
	   real_time = System.currentTimeMillis() / 1000;
	   // Runs once per new wall-clock second, so the remote shutdown countdown drops by one each
	   // second, and only while ready and within 0 to 32767.
	   if (real_time - sec_counter > 0) {	// je nova sekunda?
		 sec_counter = real_time; 
		 if ((CRielloData.ReadyStatus > 0) && (CRielloData.Remote.TimeToShutdown < 32768) 
			&& (CRielloData.Remote.TimeToShutdown >= 0))
			 CRielloData.Remote.TimeToShutdown--;
	   }
			if (INI.DebugMode > 0) System.out.print(".");
   		// Only the 65534 case talks to the network; any other index skips straight to the UI
   		// updates.
   		switch (Upsview.SM_Index)
     	{	case 65534:
		   if ((real_time - lastrqtime) >= TCPIP_INTERVAL) {
        	  		// Cycles the index through 0, 1 and 2. While CRielloData.DevType is 0xFF the
        	  		// index is forced back to 0, so every request sent is TCIP_RQ[0].
        	  		if (TCPIP_index < NUM_OF_RQ - 1)    // Pre rotaciu dokola..
	            	TCPIP_index++;
            	    else
               	TCPIP_index = 0;
            	// Ak odpoveda len raz - vzdy vysle get_devdata
            	if ( CRielloData.DevType == (short) 0xFF)
               	TCPIP_index=0;
           	try {
               // A failed send is only printed in debug mode; lastrqtime is still advanced below,
               // so the next attempt waits a full interval.
               udp_rq_send( active_udp_socket, TCIP_RQ[ TCPIP_index ], Upsview.Actual_IPAddress, Upsview.Actual_Device);
			   }
			   catch (Exception e)	{
                			if (( Upsview.k_monitor1 >= 1) && (INI.DebugMode > 0))  e.printStackTrace();
		       }
        		lastrqtime = real_time;
	        	// Starts the silence timer at the first request; left at 0, real_time − 0 would
	        	// exceed the timeout on the very first pass.
	        	if ( lastcomtime == 0) lastcomtime = real_time;
     			if (( Upsview.k_monitor1 >= 1) && (INI.DebugMode > 0))
	         	System.out.print( "\nTCPIP request ["+  TCIP_RQ[ TCPIP_index] + "] to " +
	            	                   Upsview.Actual_IPAddress + " [" + Upsview.Actual_Device + "]"); }

	        // Vrsi komunikacie neodpovedaju
		   if ((real_time - lastcomtime) >= TCPIP_TIMEOUT) {
        	    	// With no reply, this fires once every 5 seconds, because lastcomtime is moved
        	    	// forward below; for example, silence starting at t=100 is counted at 105, 110
        	    	// and 115.
        	    	if (tcpip_errors < 255) tcpip_errors++;
                 	if (INI.DebugMode > 0)
	                	System.out.print( "\nTCPIP Timeout [CommStatus: " +
	                    CRielloData.CommStatus + "  Error: " + tcpip_errors + "]");
        	        lastcomtime = real_time;
		   }
           	// A bad-password reply makes the count reach the threshold immediately, so the block
           	// below reports the password text at once instead of waiting for timeouts.
           	if ((CRielloData.CommStatus == Constants.COMBADPASSWORD) && (CRielloData.ErrorPacket == 255))
           		tcpip_errors = MAX_TCPIP_ERROR;	// vypni timeout hlasenie
		   // Vrsi komunikaciu nedotekla odpoved na poslaninku										
           	if (tcpip_errors >= MAX_TCPIP_ERROR) {
	            	if ((CRielloData.CommStatus == Constants.COMBADPASSWORD) && (CRielloData.ErrorPacket == 255)) {	
		          	 CRielloData.stringToArray(CRielloData.StatusTxt, Lang.getString(886));	// st = 251 - kod zhroutenia
		           	 CRielloData.stringToArray(CRielloData.CommStatusTxt, Lang.getString(886));	// st = 251
		    	 }	else {																// st = 254
		         	 		CRielloData.CommStatus = Constants.COMTIMEOUT;         
		         	 		CRielloData.stringToArray(CRielloData.StatusTxt, Lang.getString(398));
		         	 		CRielloData.stringToArray(CRielloData.CommStatusTxt, Lang.getString(398));
     			} 
   	        	CRielloData.ReadyStatus = 0;
        	   	ready_status = (char)0;
           	}
           	// Any not-ready state that is not already a timeout or a bad password is also shown as
           	// COMTIMEOUT, with text 448.
           	if (((CRielloData.ReadyStatus == 0) || (ready_status == 0)) && 
		     					( CRielloData.CommStatus != Constants.COMTIMEOUT) && ( CRielloData.CommStatus != Constants.COMBADPASSWORD))	{ 		   
	           	CRielloData.CommStatus = Constants.COMTIMEOUT ;
    	       	CRielloData.stringToArray(CRielloData.StatusTxt, Lang.getString(448));  	           // st = 254                    
        	   	CRielloData.stringToArray(CRielloData.CommStatusTxt,Lang.getString(448));  				// st = 254                   
           	}
			// udp_receive returns 0 for each packet it consumes and 2 when its 100 ms wait ends
			// empty, so this loop takes every queued reply and then stops. Each pass in this mode
			// therefore lasts at least about 350 ms with the sleep below.
			try  {
				while (udp_receive(active_udp_socket) == 0);
            	}
            	catch (Exception e)
            	{
                		e.printStackTrace();
            	}
     		break;
           default:
              break;
		}		// End of main switch //
		// The lost flag is clear only when both status codes are 200 or lower.
		if ((CRielloData.RIELLO.CommStatus <= 200) && (CRielloData.CommStatus <= 200))
			comm_lost = 0;
		else
			comm_lost = 1;		// nebudu sa aktualizovat data na obrazovke
		// Jadro komunikacneho threadu koniec..
            if (CRielloData.ReadyStatus == 0 && comm_lost == 0) 
				CRielloData.stringToArray( CRielloData.StatusTxt, Lang.getString(448));   // status = 254 - Neriesene problemy

		// Alarmove pole na obrazovku.. + CommStatus	
		if ( Upsview.frame != null ) {		   
		   // The countdown text is left out for DEV_XTS devices and whenever the device is not
		   // ready or its countdown is outside 0 to 32767.
		   if (Upsview.SM_Index == 65534) {				
					status_txt = " ";	        		
					if ((CRielloData.ReadyStatus > 0) && (CRielloData.Remote.TimeToShutdown < 32768)
	          				&& (CRielloData.Remote.TimeToShutdown >= 0) && (CRielloData.DevType != Constants.DEV_XTS) ){ 
						        status_txt  = Lang.getString(11) + ": " + CRielloData.Remote.TimeToShutdown + " " + Lang.getString(12);   //  11 - Doba skodvsania, 12 - sekund
           			}
					// Passes the whole Name char array, trailing characters included, whereas the
					// status bar gets the text converted by arrayToString.
					MainFrame.renameRemoteIP(new String(CRielloData.Name), CRielloData.DevType);
					MainFrame.statusBar.setStrings(CRielloData.arrayToString(CRielloData.Name),status_txt);	
		   } else
					MainFrame.statusBar.setStrings( Lang.getString(487),  " ");
		   // The comparison is strict, so with a delay of 1 and last_refresh at 100 the next
		   // repaint happens at 102 at the earliest.
		   if ((real_time - last_refresh) > last_refresh_delay) {
				  last_refresh = real_time;
					Upsview.frame.repaint();
		  }
  		}		if (Upsview.frame != null) {	
			// Povyberal dovolene commandy..
			Upsview.frame.commandEnabler();
		}
		// An interrupt only cuts the pause short; the loop has no exit and carries on.
		try {
            Thread.sleep( 250 );	// Fork low
        }	catch (InterruptedException e) {
		       			if (INI.DebugMode > 0)
        				System.out.println( "Wake up " );
        }
	}	// End of while true
   } // End of thread run function
    

  /*------------------------------------------*\
 |* Funckia vysle UDP REQUEST packet. parameters:
 |* 1. Request ID
 |* 2. IP Address
 |*********************************************/
   static int udp_rq_send (DatagramSocket socket, short rq_id, String ip, int device )       throws Exception
   {
	   // Builds a 22-byte request in the shared out_buffer: a 16-byte header followed by the six
	   // characters of UdpCodeVersion. It returns 9 without a socket, 1 when the host cannot be
	   // resolved, and 0 after sending.
	   InetAddress netaddr;
    	int i, outlength = 16;

        if ( socket == null) return 9;

	    // Clears the whole header, because out_buffer is shared with udp_rq_data_send and may
	    // still hold bytes from an earlier packet.
	    for (i = 0; i < 16; i++ ) out_buffer[i] = 0; // Cistenie vystupneho buffera
        // The request id and the device number are stored low byte first; device 65535 becomes
        // 0xFF, 0xFF.
        out_buffer[0] = (byte) (rq_id % 256);  // Request ID
        out_buffer[1] = (byte) (rq_id / 256);
        // Status
        out_buffer[2] = (byte) (device % 256);  // device number
        out_buffer[3] = (byte) (device / 256);
        out_buffer[6] = (byte) 1;   // RQ Code version
        // A zero RQ/RS word marks the packet as a request; udp_receive ignores any packet whose
        // word is 0.
        out_buffer[14] = (byte)0;   // RQ/RS word
        out_buffer[15] = (byte)0;
	    outlength = 16;
    	out_buffer[16] = (byte)UdpCodeVersion.charAt(0);  // Code version string
    	out_buffer[17] = (byte)UdpCodeVersion.charAt(1);
    	out_buffer[18] = (byte)UdpCodeVersion.charAt(2);
    	out_buffer[19] = (byte)UdpCodeVersion.charAt(3);
   	 	out_buffer[20] = (byte)UdpCodeVersion.charAt(4);
    	out_buffer[21] = (byte)UdpCodeVersion.charAt(5);
    	outlength = 22;

		// Vysielanie na danu IP adresu..
         try {
           // Browse requests always go to INI.BrowseIPAddress, so the ip argument is used only for
           // the other requests.
           if ( rq_id == Constants.TCPIP_GET_BROWSEDATA) netaddr = InetAddress.getByName(INI.BrowseIPAddress);
           else	netaddr = InetAddress.getByName(ip);
    		}
    	catch(UnknownHostException ec )  {
    		return 1;
    	}
        outPacket = new DatagramPacket( out_buffer, outlength, netaddr, INI.UDPPort );
        if ( Upsview.k_monitor1 >= 2) {
		   if (INI.DebugMode > 0) {
			System.out.print( "\nUDP  : Send REQUEST packet type "
	                      + rq_id +" to [" + ip + " - " + device + " ] ... OK " );
			if ( Upsview.k_monitor1 >= 3 ) {
    				System.out.print( "\n" );
    				// Hex dump of the start of the buffer for debug level 3, at most 25 bytes,
    				// with each signed byte shifted into 0 to 255.
    				for (i = 0; i < 25; i++) {
        				if  (outlength >= i) {
        					int k = out_buffer[i];
        					if (k < 0) k = 256 + k;
        					System.out.print( " " + Integer.toHexString(k));
			}		}
	} 	}	}
      // Socket errors from send are not caught here; they propagate to the caller.
      socket.send( outPacket );
      return 0;
    }  // End of function udp_rq_send
    
    //----------------------------------------------------------------------------
   static int udp_rq_data_send (DatagramSocket socket, byte rq_id, String ip, int device )
   								throws Exception {
   // Same header layout and return codes as udp_rq_send, but the payload is the first datalen
   // bytes of the shared data buffer rather than the version string.
   int i, outlength = 16;

       if ( socket == null) return 9;
      
	    for (i = 0; i < 16; i++ ) out_buffer[i] = 0; // Cistenie vystupneho buffera
        out_buffer[0] = (byte) (rq_id % 256);  // Request ID
        out_buffer[1] = (byte) (rq_id / 256);
        // Status
        out_buffer[2] = (byte) (device % 256);  // device number
        out_buffer[3] = (byte) (device / 256);
        out_buffer[6] = (byte) 1;   // RQ Code version
        out_buffer[14] = (byte)0;   // RQ/RS word
        out_buffer[15] = (byte)0;
		outlength = 16;
        // datalen must not exceed BUFFER_SIZE − 16 = 1984, or writing into out_buffer throws.
        for (i=0; i < datalen; i++ ) out_buffer[i+16] = data[i];
        outlength += datalen;
		// Vysielanie na danu IP adresu.. OK
		InetAddress netaddr;
         try {
           if ( rq_id == Constants.TCPIP_GET_BROWSEDATA) netaddr = InetAddress.getByName(INI.BrowseIPAddress);
           else	netaddr = InetAddress.getByName(ip);
    		}
    	catch(UnknownHostException ec )  {
    		return 1;
    	}
        outPacket = new DatagramPacket( out_buffer, outlength, netaddr, INI.UDPPort );  
        if ( Upsview.k_monitor1 >= 2) {
		   if (INI.DebugMode > 0) {
			System.out.print( "\nUDP  : Send REQUEST DATA packet type "
	                      + rq_id +" to [" + ip + " - " + device + " ] ... OK " );
			if ( Upsview.k_monitor1 >= 3 ) {
    				System.out.print( "\n" );
    				for (i = 0; i < 25; i++) {
        				if  (outlength >= i) {
        					int k = out_buffer[i];
        					if (k < 0) k = 256 + k;
        					System.out.print( " " + Integer.toHexString(k));
			}	}		}
	}	}
      
      socket.send( outPacket );
      return 0;
    }
//----------------------------------------------------------------------------
//*	         Funckia na prijmutie packetu		Spusti aj analyze_data() 
//*********************************************
  static int udp_receive (DatagramSocket socket)         throws Exception
  {
    	// Waits at most 100 ms for one datagram. It returns 2 when nothing arrives and 0 for each
    	// packet it handles, whether that packet is a request it ignores or a reply it decodes.
    	if ( socket == null) return 9;

        try {
            // A new packet object lets receive use the full buffer length again, since a previous
            // receive may have shortened it.
            inPacket = new DatagramPacket( in_buffer, BUFFER_SIZE);  // Clear array
          	socket.setSoTimeout( 100 );   // miliseconds
          	socket.receive( inPacket );
          	in_length =  inPacket.getLength();  // Number of bytes received
          }
          catch (InterruptedIOException e)
          {
          		in_length = 0;
          }
          catch (SocketException e)
          {
          		in_length = 0;
          }
          // Timeouts and socket errors both end here with a length of 0.
          if ( in_length <= 0) return 2;

	// Start processing data... Get IDENT and CODE:
       in_ident =  BYTE(in_buffer[0]) + (256 * BYTE(in_buffer[1]));
       in_dev =    BYTE(in_buffer[2]) + (256 * BYTE(in_buffer[3]));
       in_password = BYTE(in_buffer[12]) + (256 * BYTE(in_buffer[13]));
	   in_RR =     BYTE(in_buffer[14]) + (256 * BYTE(in_buffer[15]));   // RQ/RS word !
	   InetAddress address = inPacket.getAddress();
	   if ( address != null)
		   last_peername = address.getHostAddress();   // Get last remote device IP
	   else
		   last_peername = "unknow";
	   // A request echoed back, or sent by another client, is skipped but still returns 0, so the
	   // drain loop in run keeps reading.
	   if (in_RR == 0) {
		  if ( Upsview.k_monitor1 >= 2) {
		      if (INI.DebugMode > 0)
		      		System.out.print( "\nUDP  : !!!!! Receive REQUEST from [" + last_peername + "] ... Ignored ! " );
		  }
	      return 0;
	   }
	   if ( Upsview.k_monitor1 >= 2) {
		      if (INI.DebugMode > 0)
		      		System.out.print( "\nUDP  : Receive RESPONSE from [" + last_peername + "] ... OK " );
            
	   }
       // Skontrolujem password..
       if ((in_password != 0) && (CRielloData.Password != in_password)) 
       {	CRielloData.CommStatus = Constants.COMBADPASSWORD;
      	// A nonzero packet password that differs from CRielloData.Password skips analyze_data, so
      	// neither the error count nor the silence timer is reset. The run loop then detects the
      	// 255 marker.
      	CRielloData.ErrorPacket = 255;
       	if (INI.DebugMode >= 2)
       		System.out.print( "\nUDP  : Bad UDP password ");
       }
       else {
        // Vola analyzu prijateho packetu..
        analyze_data(in_ident, in_dev);
      }
	  // Runs after the password check whichever way it went; ident 5 calls GetDirectTCPIPRS.
	  switch (in_ident) {
         case 0:     // Remote server status data
           if (( Upsview.k_monitor1 >= 2) && (INI.DebugMode > 0))
          		System.out.print( "<- RS \n" );
           break;
         case 5:
           if (( Upsview.k_monitor1 >= 2) && (INI.DebugMode > 0))
          		System.out.print( " <- RS \n" );
           GetDirectTCPIPRS();
           break;
		}		
       return 0;
  }  // End of function udp_receive
  
 //*****************************************************************************
  
 static int analyze_data( int ident, int device ) {
	// Decodes a reply payload that starts at byte 16, according to the request id. Every id,
	// including error and unknown ones, ends by clearing the timeout counter and restarting the
	// silence timer.
	int i, k;
 	 if ( Upsview.k_monitor1 >= 3 ) {
		if (INI.DebugMode > 0) {
    			System.out.print( "\nHeader-> ID: [" + ident +
                             			"]   Device: [" + device + "]  Length: [" +
                             			in_length + "] \n");
    			for (i = 0; i < 25; i++) {
    		    		if  (in_length >= i) {
        		    		k = in_buffer[i];
        		    		if (k < 0) k = 256 + k;
	    	    	    		System.out.print( " " + Integer.toHexString(k));
    	    			}   	}
    	}  	}

   	k = 16;	// Move to data..
   	switch( ident ) {
         case Constants.TCPIP_GET_IDENTIF:     					// Get IDENTIF
	        	if ( Upsview.k_monitor1 >= 2  	&& (INI.DebugMode > 0))
	        		System.out.print( "\nReceive RS UDP GET_IDENTIF packet ... " );

        		// Field widths come from the lengths of the CRielloData.Remote arrays, so the
        		// offsets of every later field depend on those lengths.
        		for (i=0; i < CRielloData.Remote.Name.length; i++)
					CRielloData.Remote.Name[i] = (char) BYTE(in_buffer[k++]);
        		for (i=0;i < CRielloData.Remote.IPAddress.length; i++)
               	CRielloData.Remote.IPAddress[i] = (char) BYTE(in_buffer[k++]);
        		// Packet length selects the width of DeviceNo: 143 to 499 bytes gives two bytes,
        		// so a 150-byte packet reads a 16-bit number, while a 100-byte packet reads one
        		// byte.
        		if ((in_length >= 143) && (in_length < 500)) { 		      			
					CRielloData.Remote.DeviceNo = BYTE(in_buffer[k]) + (256 * BYTE(in_buffer[k+1]));
               	k += 2;
	         }	else {
               		CRielloData.Remote.DeviceNo = BYTE(in_buffer[k]);
      	         k++;
           	}
       	 	CRielloData.Remote.Address = in_buffer[k++];
       	 for (i=0; i < CRielloData.Remote.TelNumber.length; i++)
       	 		CRielloData.Remote.TelNumber[i] = (char) BYTE(in_buffer[k++]);
    		 // Device type
			 CRielloData.Remote.DevType = in_buffer[k++];			
	         // The device type read just above also decides below whether 14 more bytes are
	         // skipped before the shutdown countdown.
	         CRielloData.Remote.CommType = in_buffer[k++];		
    		 CRielloData.Remote.Type = BYTE(in_buffer[k]) + (256 * BYTE(in_buffer[k+1]));
             k += 2;
			 switch (CRielloData.Remote.DevType) {
				case Constants.DEV_RIELLOSENTRY:
    	     	case Constants.DEV_RIELLOGPSER:
					k += 14;
					break;
			 default: break;
			 }
             // The countdown is stored here as received and is then decremented once per second by
             // the run loop.
             CRielloData.Remote.TimeToShutdown = (BYTE(in_buffer[k]) + (256 * BYTE(in_buffer[k+1])));
             k += 2;
             if ( Upsview.k_monitor1 >= 4 )
           			if (INI.DebugMode > 0)
        				System.out.print( "\n   Received TimeToShutdown is " + CRielloData.Remote.TimeToShutdown + "sec." );
             // Skips 14 bytes that are not decoded, to reach the type text.
             k += 14;		
             for (i=0; i < CRielloData.Remote.TypeTxt.length; i++)
            		  CRielloData.Remote.TypeTxt[i] = (char) BYTE(in_buffer[k++]);
        		 // Makes the newly decoded identity the current one; CopyRemote also copies Remote
        		 // fields that this parse does not set.
        		 CopyRemote();
                 break;
        case Constants.TCPIP_GET_STATUS:     // Get status
				if (( Upsview.k_monitor1 >= 2) && (INI.DebugMode > 0))
					System.out.print( "\nReceive RS UDP GET_STATUS packet ... " );
	           break;
        case Constants.TCPIP_GET_DEVDATA:     // Get device data
   		        if ( Upsview.k_monitor1 >= 2 && (INI.DebugMode > 0))
        			System.out.print( "\nReceive RS UDP GET_DEVDATA packet ... " );
				// The decoder gets the whole buffer and the received length, not just the payload
				// from offset 16.
				SMDEV.fillFromBuffer( in_buffer, in_length );
                // Only the three listed device types take their status and texts from the decoded
                // RIELLO data; any other type is set to 255.
                switch(CRielloData.DevType) {  // Osetrene UPS Modely
    	     	      case Constants.DEV_RIELLOSENTRY:
        	     	  case Constants.DEV_RIELLOGPSER:
        	     	  case Constants.DEV_XTS:
        			          CRielloData.CommStatus = CRielloData.RIELLO.CommStatus;
                 		  for (i=0; i < CRielloData.RIELLO.CommStatusTxt.length; i++)
                 		  		CRielloData.CommStatusTxt[i] = CRielloData.RIELLO.CommStatusTxt[i];
                 		  for (i=0;i < CRielloData.RIELLO.StatusTxt.length; i++)
                     						CRielloData.StatusTxt[i] = CRielloData.RIELLO.StatusTxt[i];
                    		  break;
                     default:  CRielloData.CommStatus = 255;
						break;
		        }
        		// Ak bez chyby komunikacie -----   
           	if (CRielloData.RIELLO.CommStatus == 0) { 
		          	// A clean reply makes the device ready; fill_status also rebuilds the shutdown
		          	// status.
		          	ready_status = (char)1;
           		fill_status();
    	       	      	}
		        // Above 200 the shutdown status is filled with its fault values instead.
		        if ( CRielloData.RIELLO.CommStatus > 200)
					upravaUPSShutStatus();           
           	ready_udp_data = (char)1;
    		     break;
        case Constants.TCPIP_SET_SHUTDOWN:     // Shutdown
   		        if ( Upsview.k_monitor1 >= 2  && (INI.DebugMode > 0))
		       		System.out.print( "\nReceive RS UDP SET_SHUTDOWN packet ... " );
                 break;
        case Constants.TCPIP_SET_UPSSHUTDOWN:     // UPS Shutdown
   		        if ( Upsview.k_monitor1 >= 2  && (INI.DebugMode > 0))
	            	System.out.print( "\nReceive RS UDP SET_UPSSHUTDOWN packet ... " );
                 break;
        case Constants.TCPIP_SET_UPSCOMMAND:     // UPS command
                 if ( Upsview.k_monitor1 >= 2  && (INI.DebugMode > 0))
	            	System.out.print( "\nReceive RS UDP SET_UPSCOMMAND packet ... " );
                 break;
         case Constants.TCPIP_GET_BROWSEDATA:     // Browse
  	        if ( Upsview.k_monitor1 >= 2  && (INI.DebugMode > 0))
		       		System.out.print( "\nReceive RS UDP GET_BROWSEDATA packet ... " );
			// When all 255 slots are used, further replies are dropped and only logged.
			if (BrowseDataIndex < MAX_BROWSE_UPS) {
				// The fields are fixed-width: 32, 72, 20, 20, 1, 1, 16, 2, 20, 30, 30, 2, 1 and 1
				// bytes, which makes 248 bytes from offset 16. A '\0' is written after each text
				// field inside this 250-char scratch array.
				char [] PomTxt = new char[250];
                	for( i =0; i < 32; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[32] = '\0';            
                	BrowseData[BrowseDataIndex].Version = CRielloData.arrayToString(PomTxt);            
                	for( i =0; i < 72; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[72] = '\0';                 	
                	BrowseData[BrowseDataIndex].Platform = CRielloData.arrayToString(PomTxt);            
                	for( i =0; i < 20; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[20] = '\0';                 	 
                	BrowseData[BrowseDataIndex].IPAddress = CRielloData.arrayToString(PomTxt);            
                	for( i =0; i < 20; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[20] = '\0';                 	 
                	BrowseData[BrowseDataIndex].Name = CRielloData.arrayToString(PomTxt);            
               	BrowseData[BrowseDataIndex].DevType = in_buffer[k++];                    				        
               	BrowseData[BrowseDataIndex].CommType = in_buffer[k++];  
              	for( i =0; i < 16; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[16] = '\0';                 	
              	BrowseData[BrowseDataIndex].SerialNumber = CRielloData.arrayToString(PomTxt);
              	BrowseData[BrowseDataIndex].DeviceNo =  BYTE(in_buffer[k]) + (256 * BYTE(in_buffer[k+1]));
               	k += 2;                                                                                   	               
                  for( i =0; i < 20; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[20] = '\0';                                    	       
               	BrowseData[BrowseDataIndex].TypeTxt = CRielloData.arrayToString(PomTxt);          		    
               	for( i =0; i < 30; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[30] = '\0';                                     	       
               	BrowseData[BrowseDataIndex].CommStatusTxt = CRielloData.arrayToString(PomTxt);  		    
               	for( i =0; i < 30; i++ ) { PomTxt[i] = (char)BYTE(in_buffer[k++]); } PomTxt[30] = '\0';                                     	       
               	BrowseData[BrowseDataIndex].StatusTxt = CRielloData.arrayToString(PomTxt);            		    
                	// Time to shutdown in seconds
                BrowseData[BrowseDataIndex].TimeToShutdown = BYTE(in_buffer[k]) + (256 * BYTE(in_buffer[k+1]));
            		k += 2; 
                 BrowseData[BrowseDataIndex].Password = in_buffer[k++];
                BrowseData[BrowseDataIndex].Reserved = in_buffer[k++];
                // The address the packet came from is recorded next to the address the device
                // reports about itself.
                BrowseRemoteIPAddress[BrowseDataIndex] = last_peername;       // IP address
    		    // The slot index only advances when the entry passes every check, so a rejected
    		    // entry is overwritten by the next reply.
    		    if ((BadBrowseData(BrowseDataIndex)) == 0) ++BrowseDataIndex;  					    
			}
			else	{
              	 if ( Upsview.k_monitor1 >= 2 && (INI.DebugMode > 0))
		          		System.out.print( "\nError: Browse incoming buffer is full! " );
			}							
   	        break;
   	    case Constants.TCPIP_ERROR:
            	// Vypis chyby..
            	int error = BYTE(in_buffer[17]) + (256 * BYTE(in_buffer[18]));
            	// The error code is read from bytes 17 and 18, low byte first.
            	String out_txt_net = "\nRS UDP ERROR ["+ error +"] : ";
            	switch( error ){
                 case Constants.TCPIP_RQ_OK: out_txt_net += "No error";                            // "No error"
                              break;
                 case Constants.TCPIP_RQ_BADDEVNUMBER: out_txt_net += "Bad device number";                   // "Bad device number"
                              break;
                 case Constants.TCPIP_RQ_BADDEVICE: out_txt_net += "Bad device";                          // "Bad device"
                              break;
                 case Constants.TCPIP_RQ_INCOMPATIBLE: out_txt_net += "Incompatible";                        // "Incompatible"
                              break;
                 case Constants.TCPIP_RQ_WRONGPASSWORD: out_txt_net += "Wrong password";                      // "Wrong password"
                              break;
                 case Constants.TCPIP_RQ_RQLOCK: out_txt_net += "RQ Lock";
                              break;
                 case Constants.TCPIP_RQ_BADBLOCK: out_txt_net += "Bad block number";                      // "Bad block number";
                              break;
                 case Constants.TCPIP_RQ_BADIPADD: out_txt_net += "Bad IP address";                    // "Bad IP address";
                              break;
                 case Constants.TCPIP_RQ_FILEERROR: out_txt_net += "File error";                      // "File error";
                              break;
                 default:  out_txt_net += "Unknow error";                      // "Unknow error";
                              break;
                  }
            	if ( Upsview.k_monitor1 >= 2  && (INI.DebugMode > 0))
        			System.out.print( out_txt_net );
            	CRielloData.LastCommTime = real_time;
            	// Only a status that is still 200 or lower is replaced, so an earlier timeout or
            	// bad-password state is kept.
            	if (CRielloData.CommStatus < 200) {                            // Ak bol bez chyby...
       	      	CRielloData.CommStatus = 255;
               	CRielloData.stringToArray(CRielloData.CommStatusTxt, "TCPIP Error");  		    
       	       	CRielloData.stringToArray(CRielloData.StatusTxt, "Communication error!");
            	}
                 break;
        default    :
                 break;
  	}                 // End of switch( ident )
	// Any handled reply proves the link is alive, which clears the error count.
	tcpip_errors = 0;
	lastcomtime = real_time;	// Vzdy znuluj casovac, inak je TIMEOUT
	// A failure status left by the decoding above also clears the local ready flag, so the run
	// loop shows the device as not ready.
	if (CRielloData.CommStatus > 200) 
			ready_status = 0;
	return 0;
} // *******************************************************************

 /*-----------------------------------------*\
|*                                           *|
|*  Remote server functions                  *|
|*                                           *|
 \*-----------------------------------------*/
 static int GetDirectTCPIPRS() {
 	// Called by udp_receive for ident 5, and only returns 0.
 	return 0;
 }
 
 /*************************************************************************
 *                         Converts byte to int                           * 
 *************************************************************************/
 static short BYTE(byte b) {
		// Unsigned value of a byte as a short; for example (byte)0xF0, which is −16, gives 240.
		return (short) BYTE1(b);
 }                    
 
 /**
  * Adds 256 to negative bytes so the result lies in 0 to 255.
  */
 static int BYTE1(byte b) { 
  int x = b;
  if (x < 0)
     x += 256;
  return(x);
 }    
 
 /*----------------------------------------------*\
 |*  uprava pola UPSshut structury                   *|
 |*----------------------------------------------*/
 static void upravaUPSShutStatus() {
 	// Builds CRielloData.UPSShutStatus from the decoded device data. Above a CommStatus of 200 it
 	// writes fixed fault values; otherwise it writes a per-type status bitmask, the battery
 	// figures and the on-battery timer.
 	int status;

	// Fault values are status 0x8000, capacity 255 and battery time 65535, with no on-battery
	// time.
	if ( CRielloData.CommStatus > 200) {
      CRielloData.UPSShutStatus.Status = 0x8000;
   	CRielloData.UPSShutStatus.TimeOnBattery = 0;
      CRielloData.UPSShutStatus.BatCapacity = 255;
      CRielloData.UPSShutStatus.Battime = 65535;
	}	else	{
	 switch (CRielloData.DevType) {
		case Constants.DEV_RIELLOSENTRY:		// - Prva generacia Smart Modu ****************************
		// A missing nominal power is derived from Model, and Model itself from BinarySentry bytes
		// 2 and 3 when it is 0. Model 1500 gives 150, and Model 3100 gives (3100 − 3000)/10 = 10.
		if (CRielloData.RIELLO.NomPowerKVA == 0) {
			if (CRielloData.RIELLO.Model == 0) CRielloData.RIELLO.Model = CRielloData.RIELLO.BinarySentry[2] + (256 * CRielloData.RIELLO.BinarySentry[3]) ;
			if ( CRielloData.RIELLO.Model < 3000) { 
				CRielloData.RIELLO.NomPowerKVA = CRielloData.RIELLO.Model/10;
			}
			else { 
				CRielloData.RIELLO.NomPowerKVA = (CRielloData.RIELLO.Model-3000)/10;
			}
		}
		// Each condition below ORs one bit into the mask, so several can be set at the same time.
		status = 0;
		if ((CRielloData.RIELLO.MainAlarmCode & (1 << 7)) > 0) status |= 0x01; 		// Off			0
		// Any of these overload or temperature alarms sets 0x08, unless AlarmCode bit 19 is also
		// set.
		if (((CRielloData.RIELLO.MainAlarmCode & (1 << 1)) > 0) 		// Overload	1 
        	||
           (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 0)) 
           ||
           (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 12))    // Przetÿona temperatura
           ||
           (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 13))     // Przetÿony falownik
           ||
           (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 14))    // Przetÿony prostownik
		) 
		if (!MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 19))  // motor razy.. ???
			status |= 0x08;
		if ((CRielloData.RIELLO.MainAlarmCode & (1 << 3)) > 0) status |= 0x04;			// OnLine	2
		// Sets 0x02 only when MainAlarmCode bits 4 and 3 are both set.
		if (((CRielloData.RIELLO.MainAlarmCode & (1 << 4)) > 0) &&
	    		((CRielloData.RIELLO.MainAlarmCode & (1 << 3)) > 0)) status |= 0x02; 	// AVR			3
    	 	// Sets 0x20 when StatusCode[3] bit 1 is set or AlarmCode[2] has either bit of 0x0C
    	 	// set.
    	 	if (((CRielloData.RIELLO.StatusCode[3] & (1 << 1)) > 0) || ((CRielloData.RIELLO.AlarmCode[2] & (0x0C)) > 0))  
				status |= 0x20;    		            												//Bypass		5
		 if ((CRielloData.RIELLO.MainAlarmCode & (1 << 6)) > 0) status |= 0x100;				//MustReplaceBatt	8
		 if ((CRielloData.RIELLO.MainAlarmCode & (1 << 2)) > 0) status |= 0x200;				//BatLow			9
		 if (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 16)) status |= 0x40; 				//OverCharge		6
   		// Sets 0x800 when any one of AlarmCode bits 19, 20 and 23 is set.
   		if (MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 19) ||			// Motor
      		MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 20) || 		// Brake
      		MainWindow.test_bit(CRielloData.RIELLO.AlarmCode, 23)) 	     	// Stator
         		status |= 0x800;
     		// Sets 0x10 when any of the masked alarm bits in AlarmCode[0] or AlarmCode[1] is set.
     		if (((CRielloData.RIELLO.AlarmCode[0] & 0xFC) > 0) || 	//
     			((CRielloData.RIELLO.AlarmCode[1] & 0x0F) > 0)) 	//
        			status |= 0x10;			//Charge					4
        			// Ak je bypass je to preetazeny..
          if (((CRielloData.RIELLO.StatusCode[3] & (1 << 1)) <= 0) || (CRielloData.RIELLO.AlarmCode[2] & (1 << 2)) > 0) {	// Nie  je bypass..
     			// Reached only when StatusCode[3] bit 1 is clear or AlarmCode[2] bit 2 is set; in
     			// that case any of the top six bits of StatusCode[3] sets 0x80.
     			if ((CRielloData.RIELLO.StatusCode[3] & 0xFC) > 0) status |= 0x80;  	// Overload	7
 			}
          CRielloData.UPSShutStatus.Status = status;
    	 	CRielloData.UPSShutStatus.BatCapacity = CRielloData.RIELLO.BatCap;       	
    	 	// Battery time is multiplied by 60, so a value of 12 becomes 720.
    	 	CRielloData.UPSShutStatus.Battime = CRielloData.RIELLO.BatTime * 60;       	
		break;
		case Constants.DEV_RIELLOGPSER:		//*** Druha generacia na UPS Express ******************************************************
      // Keeps the low seven bits of RIELLO.Status and then ORs in the StatusCode bits below.
      status = (CRielloData.RIELLO.Status & 0x00007F);
      if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode, 16)) status |= 0x100; 		// Warming
      if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode, 19)) status |= 0x200;   			// Engine	
      if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode, 25)) status |= 0x2000;					// Engine
      if (MainWindow.test_bit(CRielloData.RIELLO.StatusCode, 10)) status |= 0x1000;		// Update			
      // These three tests check single bytes of StatusCode, not bit numbers counted across the
      // whole array.
      if (MainWindow.test_bit((short) CRielloData.RIELLO.StatusCode[3], 2)) status |= 0x800;			// Overload	7
      if (MainWindow.test_bit((short) CRielloData.RIELLO.StatusCode[4], 3)) status |= 0x10;				// Charge	4
      if (MainWindow.test_bit((short) CRielloData.RIELLO.StatusCode[4], 1)) status |= 0x40;				// overcharge	4
      CRielloData.UPSShutStatus.Status = status;
      // Capacity is capped at 0xFF.
      if (CRielloData.RIELLO.BatCap < 0xFF) 
      		CRielloData.UPSShutStatus.BatCapacity = CRielloData.RIELLO.BatCap;
      else
      	CRielloData.UPSShutStatus.BatCapacity = 0xFF;

      // Values of 0xFFF or more become 0xFFFF instead of being scaled; 4095 gives 0xFFFF, while
      // 100 gives 6000.
      if (CRielloData.RIELLO.BatTime < 0xFFF) 
      		CRielloData.UPSShutStatus.Battime = CRielloData.RIELLO.BatTime * 60;       	
      	else
      		CRielloData.UPSShutStatus.Battime = 0xFFFF;
      		
		break;
		default:
		       // Other device types get an empty mask but keep their earlier battery values.
		       CRielloData.UPSShutStatus.Status = 0x0000;
		break;
	}

	// Bit 0x0004 of RIELLO.Status drives the on-battery timer; when it is clear, the timer and its
	// start are reset.
	if ((CRielloData.RIELLO.Status & 0x0004) == 0) {
		CRielloData.UPSShutStatus.TimeOnBattery = 0;
		CRielloData.UPSShutStatus.StartBattery = 0;
	}	else {
		// The start time is set only on the first pass with the bit set, so one continuous battery
		// period counts as one AC failure.
		if (CRielloData.UPSShutStatus.StartBattery == 0) {
			CRielloData.UPSShutStatus.StartBattery =  real_time;
			CRielloData.UPSShutStatus.NumberOfACFail++;
		}
		// Elapsed seconds since the start; for example, a start at 1000 and a current time of 1045
		// give 45.
		CRielloData.UPSShutStatus.TimeOnBattery =  (int) ( real_time - CRielloData.UPSShutStatus.StartBattery);		 
	}
 }
}
 /*************************************************************************
 *  Fills variables with status data 
 *************************************************************************/
 static void fill_status() {
	// Marks the device ready with an OK status and copies the decoded status in. CommStatus is set
	// to 0 before upravaUPSShutStatus runs, so that call builds the bitmask instead of the fault
	// values.
	String real_timet = "";   
 	
    CRielloData.ReadyStatus = (byte) 1;
    CRielloData.ErrorPacket = (byte) 0;
    CRielloData.CommStatus = (byte) 0;
    CRielloData.stringToArray( CRielloData.CommStatusTxt, "OK"); 	    	// Comminication Status
    CRielloData.LastCommTime = real_time; 
    CRielloData.stringToArray( CRielloData.LastCommTimeT, real_timet);		// Last Communication Date/Time
	  // Only the three listed device types copy status text and status code from the decoded data.
	  switch (CRielloData.DevType) {
      case Constants.DEV_RIELLOSENTRY:      		// Prva generacia Smart Modu ****************************
    	 case Constants.DEV_RIELLOGPSER:     		// Druha generacia na UPS Express *****************************
       case Constants.DEV_XTS:          // Riello TCPIP.. ************************ 
       		for (int i=0; i < CRielloData.StatusTxt.length; i++)
       				CRielloData.StatusTxt[i] = CRielloData.RIELLO.StatusTxt[i];   		// Text reprezentujuce status..
    	    CRielloData.Status = CRielloData.RIELLO.Status;
			break;
		default:
			break;
	  }
     upravaUPSShutStatus();   
 	// Flags that the shared data has new content.
 	CRielloData.DataChanged = (byte) 1;
}

 /**
  * Copies the identity fields from CRielloData.Remote into the current device fields, element by
  * element, using the lengths of the destination arrays.
  */
 static void CopyRemote() {
 	int i;
    for(i=0; i<CRielloData.Name.length; i++)
     	CRielloData.Name[i] = CRielloData.Remote.Name[i];
    CRielloData.Address = CRielloData.Remote.Address;      
    CRielloData.Node = CRielloData.Remote.Node;
    for(i=0; i<CRielloData.IPAddress.length; i++)
    	CRielloData.IPAddress[i] = CRielloData.Remote.IPAddress[i];
    for(i=0; i<CRielloData.TelNumber.length; i++)
    	CRielloData.TelNumber[i] = CRielloData.Remote.TelNumber[i];
    CRielloData.DevType = CRielloData.Remote.DevType;
    CRielloData.CommType = CRielloData.Remote.CommType;
    CRielloData.MapStatus = CRielloData.Remote.MapStatus;
    for(i=0; i<CRielloData.SerialNumber.length; i++)
    	CRielloData.SerialNumber[i] = CRielloData.Remote.SerialNumber[i];
    CRielloData.DeviceNo = CRielloData.Remote.DeviceNo;
    CRielloData.Type = CRielloData.Remote.Type;
    for(i=0; i<CRielloData.TypeTxt.length; i++)
    		CRielloData.TypeTxt[i] = CRielloData.Remote.TypeTxt[i];
 }
 
 
 /**
  * Sends one browse request to INI.BrowseIPAddress with device 65535, then blocks the calling
  * thread for 900 ms. Replies are parsed by analyze_data when udp_receive picks them up. It always
  * returns 0, even when sending fails.
  */
 static int BrowseRemoteUPS()
 {
 	 try {
 	 		// The empty ip argument has no effect, because udp_rq_send sends browse requests to
 	 		// INI.BrowseIPAddress.
 	 		udp_rq_send( active_udp_socket, Constants.TCPIP_GET_BROWSEDATA, "", 65535 );
	    	Thread.sleep( 900 );
 	  }
     catch (Exception e)	{
				if (( Upsview.k_monitor1 >= 1) && (INI.DebugMode > 0))  e.printStackTrace();
		  }
	return 0;
 }
 
  
 /**
  * Empties all 255 slots and sets the count back to 0, so the next browse fills the table from
  * slot 0 and duplicate checks start fresh.
  */
 static void resetBrowse() {
    for (int i =0; i < MAX_BROWSE_UPS; i++) {
			BrowseData[i].Version = "";            
			BrowseData[i].Platform = "";           
			BrowseData[i].IPAddress = "";          
			BrowseData[i].Name = "";               
			BrowseData[i].DevType = 0;           
			BrowseData[i].CommType = 0;            
			BrowseData[i].SerialNumber = "";   
			BrowseData[i].DeviceNo = 0;                 
			BrowseData[i].TypeTxt = "";         
			BrowseData[i].CommStatusTxt = "";    		    
			BrowseData[i].StatusTxt = "";          		    
			BrowseData[i].TimeToShutdown = 0;
			BrowseData[i].Password = 0;             
			BrowseData[i].Reserved = 0;   
			BrowseRemoteIPAddress[i] = "";   	
		}
		BrowseDataIndex = 0; 
 }
 
 
 /**
  * Returns 0 to accept an entry, or the code of the first failed check: 1 for an empty address, 2
  * for an empty name, 3 for device number 0, 4 for an unlisted device type and 99 for a duplicate.
  */
 static int BadBrowseData(int i) {		// Neviem na co je napisana ale hlavne na testovanie
 	
 	if ((BrowseData[i].IPAddress.length()) == 0) {
		if (INI.DebugMode > 0)
   		System.out.print("\n\rBrowse - IPAddress is zero !  From:[" + last_peername + "]\n\r");
		return 1;
	}
 	if ((BrowseData[i].Name.length()) == 0) {
		if (INI.DebugMode > 0)
    		System.out.print("\n\rBrowse - Name is zero !  From:" + BrowseData[i].IPAddress + "\n\r");
		return 2;
	}
 	if ((BrowseData[i].DeviceNo) == 0) {
		if (INI.DebugMode > 0)
    			System.out.print("\n\rBrowse - DeviceNo is zero !  From:" + BrowseData[i].IPAddress + "\n\r");
		return 3;
	}
	// Besides the three named device types, only the raw type 0x08 is accepted.
	if ((BrowseData[i].DevType != Constants.DEV_RIELLOGPSER) && (BrowseData[i].DevType != Constants.DEV_RIELLOSENTRY) && 
	    			(BrowseData[i].DevType != Constants.DEV_XTS) && (BrowseData[i].DevType != 0x08)) {
		if (INI.DebugMode > 0)
   		{
       		System.out.println("\n\rBrowse - UPS with old protocol !  From:" + BrowseData[i].IPAddress + " \n\r");
		}
  		return 4;
	}
	// Este testujem ci to uz nemam.. toto prechadzam
	for (int u = 0; u < BrowseDataIndex; u++) {
		// Only the already accepted slots below BrowseDataIndex are compared, and a duplicate
		// needs both the same reported address and the same device number.
		if (( BrowseData[u].IPAddress.equals(BrowseData[i].IPAddress) ) && 
		    ( BrowseData[u].DeviceNo ==  BrowseData[i].DeviceNo ) )	{
		if (INI.DebugMode > 0)
       		System.out.print("\n\rBrowse - Duplicate response from " + BrowseData[i].IPAddress + " [" +
						    BrowseData[i].DeviceNo + "]" + "\n\r");
						return  99;
		}
	}
 	// Inak vrat ze je v poriadku
	return 0;
 }
}   // End of CommThread.java
