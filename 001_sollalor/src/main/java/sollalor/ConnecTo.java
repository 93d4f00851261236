/*
 * Switches the remote target to a given IP address and device number, and asks for a password
 * first when the device requires one. The prompt repeats until SelectUPS.CheckUDPPassword returns
 * 0 for the value derived by INI.calculatePassword. Cancelling returns without touching any
 * connection state. Otherwise the shared Upsview, CRielloData and CommThread fields are reset for
 * the new TCP/IP device, and Upsview.frame.commandEnabler is called.
 */
package sollalor;

import javax.swing.JOptionPane;

public class ConnecTo
{
  public static void connecTo(String ipAddress, int device)
  {
    int pom = 0;
    // check UDP socket
    if (SelectUPS.CheckUDPPassword(ipAddress, device, 0) == 1)
    { // UDP password needed
      int loop = 1;
      while (loop != 0)
      {
        String buffer = "";
        CheckPassword dlg1 = new CheckPassword(null, Lang.getString(67));
        dlg1.type = 1;
        dlg1.setModal(true);
        dlg1.show();
        buffer = dlg1.password;
        if (buffer == null)
        {
          loop = 0;
          return;
        }
        pom = INI.calculatePassword(buffer);

        loop = SelectUPS.CheckUDPPassword(ipAddress, device, pom);
        if (loop != 0)
          JOptionPane.showMessageDialog(null, Lang.getString(69), "Upsview", JOptionPane.ERROR_MESSAGE);
      }
    }
    Upsview.Actual_IPAddress = ipAddress;
    Upsview.Actual_Device = device;
    // An empty address sets SM_Index to 0xFFFF and skips the remote device setup.
    if (Upsview.Actual_IPAddress.length() != 0)
    {
      Upsview.SM_Index = 0xFFFE;
      CommThread.SMDEV.clear();
      // pom is still 0 when no password was asked for, so 0 is stored in that case.
      CRielloData.Password = pom;
      CRielloData.SName = "Remote UPS";
      CRielloData.stringToArray(CRielloData.Name, CRielloData.SName);
      CRielloData.SIPAddress = Upsview.Actual_IPAddress;
      CRielloData.DeviceNo = Upsview.Actual_Device;
      CRielloData.CommType = Constants.TTCPIP;
      CRielloData.DevType = (short) 0xff;
      CRielloData.ReadyStatus = 0;
      CommThread.lastcomtime = 0;
      CommThread.tcpip_errors = 0;
      Upsview.frame.commandEnabler();
    }
    else
      Upsview.SM_Index = 0xFFFF;
  }
}
