package qr.decode;

/**
 * <p>The four error correction levels of a QR code.</p>
 */
public enum CorrectionLevel {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  // Indexed by the level's bits value
  public static final CorrectionLevel[] VALUES = new CorrectionLevel[]{M, L, H, Q};

  /**
   * This is the two-bit value. VALUES[bits] maps it back, for example VALUES[0x03] is Q.
   */
  public final int bits;

  CorrectionLevel(int bits) {
    this.bits = bits;
  }

}
