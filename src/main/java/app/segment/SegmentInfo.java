/*
 * Builds one link in a chain of segments, each holding its predecessor and a running cost total in
 * size. The total starts from the predecessor's size and adds a header of mode.a(version) + 4 when
 * the chain starts, when the mode changes or when the encoder index changes. A payload cost chosen
 * by the mode's ordinal is then added. Non-BYTE segments with a predecessor inherit its encoder
 * index, so only BYTE segments can change it.
 */
package app.segment;

import cc.q_2;

import qr.decode.d_2;
import qr.decode.f_2;
import yc.e_2;

public final class SegmentInfo {
    public final SegmentInfo previous;
    public final int start;
    public final int encoderIndex;
    public final int length;
    public final d_2 mode;
    public final int size;

    public SegmentInfo(q_2 encoder, d_2 mode, int start, int encoderIndex, int length, SegmentInfo previous, f_2 version) {
        this.mode = mode;
        this.start = start;
        // Example: a non-BYTE segment after one with index 2 keeps index 2 whatever index is
        // passed in, while a first segment or a BYTE segment keeps the passed index.
        this.encoderIndex = mode != d_2.BYTE && previous != null ? previous.encoderIndex : encoderIndex;
        this.length = length;
        this.previous = previous;
        int numericBits = 4;
        int total = previous != null ? previous.size : 0;
        // The first case is a BYTE segment with no predecessor and an index other than 0. The
        // second is any segment whose index differs from its predecessor's, which the inheritance
        // above limits to BYTE segments.
        boolean needsEci = mode == d_2.BYTE && previous == null && this.encoderIndex != 0 || previous != null && this.encoderIndex != previous.encoderIndex;
        if (previous == null || mode != previous.mode || needsEci) {
            total += mode.a(version) + 4;
        }
        // payload bits, chosen by the mode's ordinal
        int ordinal = mode.ordinal();
        if (ordinal != 1) {
            int alphaBits = 6;
            if (ordinal != 2) {
                if (ordinal != 4) {
                    if (ordinal == 6) {
                        total += 13;
                    }
                } else {
                    // Counts the bytes of the slice of encoder.b under the charset at encoderIndex
                    // in encoder.c's array, times 8. Example: 3 bytes add 24, or 36 when needsEci.
                    // The slice must lie within the string, or substring throws.
                    String string = (String) encoder.b;
                    byte[] bytes =
                            string.substring(start, length + start).getBytes((((e_2) encoder.c).a[encoderIndex]).charset());
                    total += 8 * bytes.length;
                    if (needsEci) {
                        total += 12;
                    }
                }
            } else {
                // A length of 1 adds 6; any other length adds 11.
                if (length != 1) {
                    alphaBits = 11;
                }
                total += alphaBits;
            }
        } else {
            // A length of 1 adds 4, a length of 2 adds 7, and any other length adds 10. Example: a
            // length of 3 adds 10.
            if (length != 1) {
                numericBits = length == 2 ? 7 : 10;
            }
            total += numericBits;
        }
        this.size = total;
    }
}
