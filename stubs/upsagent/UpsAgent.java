// Stand-in for the UPS agent / local service that the monitor (sollalor.Upsview) polls over UDP,
// and, through SimUps, for the UPS devices it talks to. Neither can be had here. Started in the
// run folder with `java -cp upsview.jar upsagent.UpsAgent`, it reads sollalor.ini and sensor.ini
// there with the project's INI class, listens on UDP [Network] Port on all local addresses and
// serves each [UPS_NN] entry as device NN+1, in the layouts CommThread and CRielloData read.
package upsagent;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import sollalor.INI;

public class UpsAgent extends Thread {
  final DatagramSocket socket;
  final SimUps[] ups = new SimUps[16];   // by device - 1
  volatile boolean running = true;

  public static void main(String[] args) throws Exception {
    new INI();
    if (INI.load() > 0) {
      System.err.println("Cannot load sollalor.ini from " + System.getProperty("user.dir"));
      System.exit(1);
    }
    UpsAgent agent = new UpsAgent();
    System.out.println("UPS agent stand-in: UDP port " + INI.UDPPort);
    for (SimUps u : agent.ups) {
      if (u != null) System.out.println("  device " + u.device + ": " + u.name + " (" + u.type + ")");
    }
    agent.run();
  }

  /** Builds the UPS from the loaded INI and opens INI.UDPPort. */
  public UpsAgent() throws SocketException {
    super("UPS agent stand-in");
    setDaemon(true);
    int withSensor = 0;
    for (int nn = 0; nn < 16; nn++) {
      INI.TUPSParam p = INI.UPSParam[nn];
      if (p.UPSName.length() == 0 && p.Type.length() == 0) continue;
      ups[nn] = new SimUps(nn, withSensor);
      if (p.haveSensor > 0) withSensor++;
    }
    socket = new DatagramSocket(INI.UDPPort);
    socket.setSoTimeout(200);
  }

  public void close() {
    running = false;
    socket.close();
  }

  public void run() {
    byte[] in = new byte[2000];
    long next = System.currentTimeMillis() + 1000;
    int seconds = 0;
    while (running) {
      DatagramPacket p = new DatagramPacket(in, in.length);
      try {
        socket.receive(p);
        answer(p);
      } catch (SocketTimeoutException e) {
        // tick below
      } catch (IOException e) {
        if (!running) break;
        e.printStackTrace();
      }
      for (; System.currentTimeMillis() >= next; next += 1000) {
        seconds++;
        for (SimUps u : ups) {
          if (u == null) continue;
          u.tick();
          if (INI.DataLogRate > 0 && seconds % INI.DataLogRate == 0) u.sample();
        }
      }
    }
  }

  void answer(DatagramPacket p) throws IOException {
    byte[] b = p.getData();
    if (p.getLength() < 16 || (b[14] | b[15]) != 0) return;        // not a request
    int id = (b[0] & 0xFF) + 256 * (b[1] & 0xFF);
    int device = (b[2] & 0xFF) + 256 * (b[3] & 0xFF);
    String ip = localAddressFor(p.getAddress());
    if (id == 16) {
      for (SimUps u : ups) {
        if (u != null) send(u.browse(ip), p);
      }
      return;
    }
    SimUps u = device >= 1 && device <= 16 ? ups[device - 1] : null;
    if (u == null) {
      byte[] e = new byte[19];
      SimUps.word(e, 0, 250);
      SimUps.word(e, 2, device);
      SimUps.word(e, 14, 1);
      SimUps.word(e, 17, 1);                                        // bad device number
      send(e, p);
      return;
    }
    switch (id) {
      case 1: send(u.identif(ip), p); break;
      case 3: send(u.status(), p); break;
      case 4: send(u.devdata(), p); break;
      case 14: u.shutdown((b[16] & 0xFF) + 256 * (b[17] & 0xFF), (b[18] & 0xFF) + 256 * (b[19] & 0xFF)); break;
      case 15: u.command(b[16] & 0xFF); break;
      default: break;
    }
  }

  void send(byte[] reply, DatagramPacket request) throws IOException {
    socket.send(new DatagramPacket(reply, reply.length, request.getAddress(), request.getPort()));
  }

  /** This machine's address as the requester reaches it (127.0.0.1 for a local one). */
  static String localAddressFor(InetAddress peer) {
    try (DatagramSocket s = new DatagramSocket()) {
      s.connect(peer, 9);                                          // UDP connect sends nothing
      return s.getLocalAddress().getHostAddress();
    } catch (IOException e) {
      return "127.0.0.1";
    }
  }
}
