package sollalor;

/**
 * Test helper: a 690-byte GET_DEVDATA reply (offsets as in the shared protocol notes), handed to
 * CommThread's own parser as a reply from the agent is.
 */
public final class DevData {
  public final byte[] reply = new byte[690];

  public DevData(int devType) {
    // Created once for the parser to fill; later instances reuse it.
    if (CommThread.SMDEV == null) {
      CommThread.SMDEV = new CRielloData();
    }
    // Static, so it holds for every parse until another DevData sets it.
    CRielloData.DevType = (short) devType;
    reply[0] = 4;
    reply[14] = 1;
  }

  /** Two-byte little-endian field. */
  public DevData set(int offset, int value) {
    // E.g. set(10, 0x1234) stores 0x34 at 10 and 0x12 at 11.
    reply[offset] = (byte) value;
    reply[offset + 1] = (byte) (value >> 8);
    return this;
  }

  public DevData identif(char phases, char layout) {
    reply[674] = (byte) phases;
    reply[675] = (byte) layout;
    return this;
  }

  /** Sets StatusCode bit n. */
  public DevData statusCode(int n) {
    // E.g. n 10 sets bit 2 of reply[434].
    reply[432 + n / 8] |= 1 << (n % 8);
    return this;
  }

  public void receive() {
    // CommThread.in_buffer must hold at least 690 bytes.
    System.arraycopy(reply, 0, CommThread.in_buffer, 0, reply.length);
    CommThread.in_length = reply.length;
    CommThread.analyze_data(4, 1);
  }
}
