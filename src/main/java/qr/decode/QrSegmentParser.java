/*
 * Static helpers that read one QR data segment at a time from a BitSource and append the decoded
 * text to a caller-owned StringBuilder, throwing FormatException when bits run short or a value is
 * out of range. Numeric and alphanumeric modes map values through ALPHANUMERIC_CHARS. Kanji and
 * hanzi modes rebuild two-byte codes and decode them with charsets from CharsetConstants, failing
 * when those are null. Byte mode takes its charset from an ECI, a hint or guessCharset, and also
 * records the raw bytes. Each method advances the shared BitSource, so calls must follow segment
 * order with the right count.
 */
package qr.decode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;

import charsets.CharsetConstants;

public abstract class QrSegmentParser {

  /**
   * Characters of the alphanumeric mode, indexed by their value; digits come first.
   */
  public static final char[] ALPHANUMERIC_CHARS =
      "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

  /**
   * Reads count characters: each pair is packed as first*45+second in 11 bits, and an odd last one
   * takes 6 bits. E.g. 11 bits holding 461 give 461/45=10 ('A') and 461%45=11 ('B'). Values of
   * 2025 or more make the first index 45 or more, which getAlphanumericChar rejects.
   */
  public static void decodeAlphanumeric(BitSource bits,
                                        StringBuilder result,
                                        int count,
                                        boolean fc1InEffect) throws FormatException {
    // Only the characters appended by this call are rewritten for FNC1; text already in result is
    // left alone.
    int start = result.length();
    while (count > 1) {
      if (bits.available() < 11) {
        throw FormatException.getFormatInstance();
      }
      int nextTwoCharsBits = bits.readBits(11);
      result.append(getAlphanumericChar(nextTwoCharsBits / 45));
      result.append(getAlphanumericChar(nextTwoCharsBits % 45));
      count -= 2;
    }
    if (count == 1) {
      // special case: one character left
      if (bits.available() < 6) {
        throw FormatException.getFormatInstance();
      }
      result.append(getAlphanumericChar(bits.readBits(6)));
    }
    // With FNC1 in effect, % is converted to the GS character 0x1D
    if (fc1InEffect) {
      // E.g. appended "A%%B%" becomes "A%B" followed by GS: the pair collapses to one literal %,
      // and the lone trailing % turns into GS. Deleting shortens the builder, so the loop re-reads
      // the length on each pass.
      for (int i = start; i < result.length(); i++) {
        if (result.charAt(i) == '%') {
          if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
            // If we are not the end of the string and %% is encountered then just
            // delete the second % rather than converting the pair to GS
            result.deleteCharAt(i + 1);
          } else {
            result.setCharAt(i, (char) 0x1D); // GS character
          }
        }
      }
    }
  }

  /**
   * Reads count raw bytes of 8 bits each. It decodes them with the active ECI's charset, else the
   * CHARACTER_SET hint, else guessCharset, then appends the text and keeps the raw bytes in
   * byteSegments in the order read.
   */
  public static void decodeByte(BitSource bits,
                                StringBuilder result,
                                int count,
                                CharacterSetECI eci,
                                ArrayList<byte[]> byteSegments,
                                Map<DecodeHintType, ?> hints) throws FormatException {
    // Checked up front so a short stream fails before any bits are consumed.
    if (8 * count > bits.available()) {
      throw FormatException.getFormatInstance();
    }
    byte[] readBytes = new byte[count];
    for (int i = 0; i < count; i++) {
      readBytes[i] = (byte) bits.readBits(8);
    }
    Charset encoding;
    if (eci == null) {
      // Without an ECI, take the charset from the hints or guess it from the bytes
      if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
        encoding = Charset.forName(hints.get(DecodeHintType.CHARACTER_SET).toString());
      } else {
        encoding = guessCharset(readBytes);
      }
    } else {
      encoding = Charset.forName(eci.name());
    }
    result.append(new String(readBytes, encoding));
    byteSegments.add(readBytes);
  }

  /**
   * Runs three candidate checks in one pass (ISO-8859-1, the kanji charset, UTF-8), and each drops
   * out at the first byte it cannot accept. It then picks by priority: UTF-8 if it survived and
   * saw a BOM or a multi-byte sequence, kanji if it saw a run of 3 or more kana or double-byte
   * characters or forceCheck is set, then ISO-8859-1 or kanji, and fallbackCharset when all three
   * were ruled out.
   */
  private static Charset guessCharset(byte[] bytes) {
    int length = bytes.length;
    // A UTF-16 byte order mark in either byte order
    if (length > 2 && ((bytes[0] == (byte) 0xFE && bytes[1] == (byte) 0xFF) ||
            (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xFE))) {
      return StandardCharsets.UTF_16;
    }
    boolean guessAscii = true;
    // Kanji is never a candidate when its charset is unavailable.
    boolean guessKanji = CharsetConstants.kanjiCharset != null;
    boolean guessUTF8 = true;
    boolean maybeBOM = length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;
    int utf8States = 0;
    int utf8TwoBytes = 0, utf8ThreeBytes = 0, utf8FourBytes = 0;
    int rareHighBytes = 0;
    int kanjiBytesLeft = 0;
    int singleByteKanaCount = 0;
    int currentKanaRun = 0;
    int maxKanaRun = 0;
    int currentDoubleByteRun = 0;
    int maxDoubleByteRun = 0;
    // The scan stops early once all three candidates are ruled out.
    for (int i = 0; i < length && (guessAscii || guessKanji || guessUTF8); i++) {
      byte value = bytes[i];
      int intValue = value & 0xFF;
      // Check ISO-8859-1
      if (guessAscii) {
        if (intValue > 0x7F && intValue < 0xA0) {
          guessAscii = false;
        } else if (intValue > 0x9F && ((intValue < 0xC0 || intValue == 0xD7 || intValue == 0xF7))) {
          rareHighBytes++;
        }
      }
      // Check the double-byte kanji charset
      if (guessKanji) {
        // kanjiBytesLeft is 1 while a trailing byte is due; that byte must fall in the accepted
        // range or kanji is dropped.
        if (kanjiBytesLeft > 0) {
          if (intValue < 0x40 || intValue == 0x7F || intValue > 0xFC) {
            guessKanji = false;
          } else {
            kanjiBytesLeft--;
          }
        } else if (intValue == 0x80 || intValue == 0xA0 || intValue > 0xEF) {
          guessKanji = false;
        } else if (intValue > 0xA0 && intValue < 0xE0) {
          // single-byte katakana
          singleByteKanaCount++;
          currentKanaRun++;
          maxKanaRun = Math.max(maxKanaRun, currentKanaRun);
          currentDoubleByteRun = 0;
        } else if (intValue > 0x7F) {
          // first byte of a double-byte character
          kanjiBytesLeft++;
          currentDoubleByteRun++;
          maxDoubleByteRun = Math.max(maxDoubleByteRun, currentDoubleByteRun);
          currentKanaRun = 0;
        } else {
          currentDoubleByteRun = 0;
          currentKanaRun = 0;
        }
      }
      // Check UTF-8
      if (guessUTF8) {
        // utf8States counts the continuation bytes still owed, and a lead byte adds one for each
        // extra leading 1 bit. E.g. 0xE2 adds 2 and counts as a three-byte sequence, then 0x82 and
        // 0xAC each pay one back down to 0. Any byte with the high bit set is counted as a
        // continuation.
        if (utf8States > 0) {
          if ((value & 0x80) != 0) {
            utf8States--;
          } else {
            guessUTF8 = false;
          }
        } else if ((value & 0x80) != 0) {
          if ((value & 0x40) != 0) {
            utf8States++;
            if ((value & 0x20) == 0) {
              utf8TwoBytes++;
            } else {
              utf8States++;
              if ((value & 0x10) == 0) {
                utf8ThreeBytes++;
              } else {
                utf8States++;
                if ((value & 0x08) == 0) {
                  utf8FourBytes++;
                } else {
                  // five- or six-byte sequences are treated as malformed
                  guessUTF8 = false;
                }
              }
            }
          } else {
            // The first byte of a UTF-8 sequence can not be a UTF-8 continuation byte
            guessUTF8 = false;
          }
        }
      }
    }
    if (guessUTF8 && utf8States > 0) {
      // At the end of the data there was an unfinished sequence
      guessUTF8 = false;
    }
    if (guessKanji && kanjiBytesLeft > 0) {
      // At the end of the data there was an unfinished sequence
      guessKanji = false;
    }
    if (guessUTF8 && (maybeBOM || utf8TwoBytes + utf8ThreeBytes + utf8FourBytes > 0)) {
      return StandardCharsets.UTF_8;
    } else if (guessKanji && (CharsetConstants.forceCheck || maxKanaRun >= 3 || maxDoubleByteRun >= 3)) {
      return CharsetConstants.kanjiCharset;
    } else if (guessAscii && guessKanji) {
      // When both single-byte readings fit, two things tip the choice to kanji: exactly two kana
      // forming one run, or rare high bytes making up at least a tenth of the data (e.g. 2 of 20).
      if ((maxKanaRun == 2 && singleByteKanaCount == 2) || rareHighBytes * 10 >= length) {
        return CharsetConstants.kanjiCharset;
      }
      return StandardCharsets.ISO_8859_1;
    } else if (guessAscii) {
      return StandardCharsets.ISO_8859_1;
    } else if (guessKanji) {
      return CharsetConstants.kanjiCharset;
    } else if (guessUTF8) {
      return StandardCharsets.UTF_8;
    }
    return CharsetConstants.fallbackCharset;
  }

  /**
   * Each character is a 13-bit value first*0xC0+second, and splitting it back and adding a base
   * offset rebuilds the two bytes. E.g. 192 gives 0x0100, which is below 0x1F00, so adding 0x8140
   * makes 0x8240, stored as bytes 0x82 and 0x40.
   */
  public static void decodeKanji(BitSource bits,
                                 StringBuilder result,
                                 int count) throws FormatException {

    if (CharsetConstants.kanjiCharset == null) {
      // Does not support shift_jis
      throw FormatException.getFormatInstance();
    }

    // All 13*count bits are checked before reading, so a short stream fails without partial
    // output.
    if (count * 13 > bits.available()) {
      throw FormatException.getFormatInstance();
    }

    byte[] buffer = new byte[2 * count];
    int offset = 0;
    while (count > 0) {
      // Each 13 bits encodes a 2-byte character
      int twoBytes = bits.readBits(13);
      int assembledTwoBytes = (twoBytes / 0x0C0) << 8 | (twoBytes % 0x0C0);
      if (assembledTwoBytes < 0x01F00) {
        // In the 0x8140 to 0x9FFC range
        assembledTwoBytes += 0x08140;
      } else {
        // In the 0xE040 to 0xEBBF range
        assembledTwoBytes += 0x0C140;
      }
      buffer[offset] = (byte) (assembledTwoBytes >> 8);
      buffer[offset + 1] = (byte) assembledTwoBytes;
      offset += 2;
      count--;
    }
    result.append(new String(buffer, CharsetConstants.kanjiCharset));
  }

  /**
   * Same scheme as decodeKanji with 0x60 as the divisor: 96 gives 0x0100, which is below 0x0A00,
   * so adding 0xA1A1 makes 0xA2A1.
   */
  public static void decodeHanzi(BitSource bits,
                                 StringBuilder result,
                                 int count) throws FormatException {

    if (CharsetConstants.hanziCharset == null) {
      // Does not support specified charset
      throw FormatException.getFormatInstance();
    }

    if (count * 13 > bits.available()) {
      throw FormatException.getFormatInstance();
    }

    byte[] buffer = new byte[2 * count];
    int offset = 0;
    while (count > 0) {
      // Each 13 bits encodes a 2-byte character
      int twoBytes = bits.readBits(13);
      int assembledTwoBytes = (twoBytes / 0x060) << 8 | (twoBytes % 0x060);
      if (assembledTwoBytes < 0x00A00) {
        // In the 0xA1A1 to 0xAAFE range
        assembledTwoBytes += 0x0A1A1;
      } else {
        // In the 0xB0A1 to 0xFAFE range
        assembledTwoBytes += 0x0A6A1;
      }
      buffer[offset] = (byte) (assembledTwoBytes >> 8);
      buffer[offset + 1] = (byte) assembledTwoBytes;
      offset += 2;
      count--;
    }
    result.append(new String(buffer, CharsetConstants.hanziCharset));
  }

  /**
   * Digits are looked up through getAlphanumericChar because indexes 0 to 9 of ALPHANUMERIC_CHARS
   * are the digits. Groups of three take 10 bits, a trailing pair 7 and a single digit 4. E.g. 10
   * bits holding 123 give '1', '2', '3', while a group value of 1000 or more, a pair value of 100
   * or more, or a single value of 10 or more is rejected.
   */
  public static void decodeNumeric(BitSource bits,
                                   StringBuilder result,
                                   int count) throws FormatException {
    while (count >= 3) {
      // Each 10 bits encodes three digits
      if (bits.available() < 10) {
        throw FormatException.getFormatInstance();
      }
      int threeDigitsBits = bits.readBits(10);
      if (threeDigitsBits >= 1000) {
        throw FormatException.getFormatInstance();
      }
      result.append(getAlphanumericChar(threeDigitsBits / 100));
      result.append(getAlphanumericChar(threeDigitsBits / 10 % 10));
      result.append(getAlphanumericChar(threeDigitsBits % 10));
      count -= 3;
    }
    if (count == 2) {
      // Two digits left over to read, encoded in 7 bits
      if (bits.available() < 7) {
        throw FormatException.getFormatInstance();
      }
      int twoDigitsBits = bits.readBits(7);
      if (twoDigitsBits >= 100) {
        throw FormatException.getFormatInstance();
      }
      result.append(getAlphanumericChar(twoDigitsBits / 10));
      result.append(getAlphanumericChar(twoDigitsBits % 10));
    } else if (count == 1) {
      // One digit left over to read
      if (bits.available() < 4) {
        throw FormatException.getFormatInstance();
      }
      int digitBits = bits.readBits(4);
      if (digitBits >= 10) {
        throw FormatException.getFormatInstance();
      }
      result.append(getAlphanumericChar(digitBits));
    }
  }

  /**
   * Guards only the upper end; callers pass values from readBits or quotients and remainders of
   * them, which are never negative.
   */
  public static char getAlphanumericChar(int code) throws FormatException {
    if (code >= ALPHANUMERIC_CHARS.length) {
      throw FormatException.getFormatInstance();
    }
    return ALPHANUMERIC_CHARS[code];
  }

}
